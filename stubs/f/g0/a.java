// Stands in for kotlin.time.Duration (shrunk to f.g0.a); the decompiled Firebase code names the
// type only.
package f.g0;

public final class a {
}
