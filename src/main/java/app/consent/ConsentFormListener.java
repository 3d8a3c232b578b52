/*
 * Single-method listener that receives a ConsentError reported for a form.
 */
package app.consent;

public interface ConsentFormListener {
    void onFormError(ConsentError error);
}
