// Stands in for kotlin.coroutines.Continuation (shrunk to f.w.d_2); the decompiled Firebase code
// names the type only.
package f.w;

public interface d_2<T> {
}
