/*
 * Holds an integer code and a message, both fixed once by the constructor.
 */
package app.consent;

public class ConsentError {
    private final int code;
    private final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
