/*
 * Message-only subtype, catchable on its own or as the base throwable.
 */
package app.exceptions;

public class ValidationException extends SdkException {
    public ValidationException(String message) {
        super(message);
    }
}
