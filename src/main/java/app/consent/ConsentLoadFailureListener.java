/*
 * Single-method listener that receives a ConsentError when a consent form load fails.
 */
package app.consent;

public interface ConsentLoadFailureListener {
    void onConsentFormLoadFailure(ConsentError error);
}
