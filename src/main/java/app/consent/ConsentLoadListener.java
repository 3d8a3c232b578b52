/*
 * Single-method listener that receives a ConsentFormCallback once a form load succeeds.
 */
package app.consent;

public interface ConsentLoadListener {
    void onConsentFormLoadSuccess(ConsentFormCallback callback);
}
