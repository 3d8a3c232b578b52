/*
 * Declares no methods itself; it only nests a listener that takes a ConsentError.
 */
package app.consent;

public interface ConsentFormCallback {
    interface FormLoadedListener {
        void onLoaded(ConsentError error);
    }
}
