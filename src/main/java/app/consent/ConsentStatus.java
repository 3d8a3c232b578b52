package app.consent;

/**
 * Holds no state, and each query throws instead of returning a value.
 */
public class ConsentStatus {

    // Placeholder body: calling it throws a NullPointerException
    public boolean isEligible() {
        throw null;
    }

    // Placeholder body: calling it throws a NullPointerException
    public int getStatus() {
        throw null;
    }
}
