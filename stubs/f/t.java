// Stands in for kotlin.Unit (shrunk to f.t), the one value the decompiled Firebase code returns.
package f;

public final class t {

    public static final t a = new t();

    private t() {
    }
}
