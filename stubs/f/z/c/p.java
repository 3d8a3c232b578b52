// Stands in for kotlin.jvm.functions.Function2 (shrunk to f.z.c.p); the decompiled Firebase code
// names the type only.
package f.z.c;

public interface p<P1, P2, R> {
}
