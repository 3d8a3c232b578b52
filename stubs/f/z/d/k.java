// Stands in for kotlin.jvm.internal.Intrinsics (shrunk to f.z.d.k): a(x, y) is its null-safe
// areEqual.
package f.z.d;

public final class k {

    private k() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
