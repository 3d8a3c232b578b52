/*
 * Single-method callback invoked with no arguments; it carries no data.
 */
package app.consent;

public interface ConsentDismissCallback {
    void onDismissed();
}
