/*
 * Base checked throwable for app errors, carrying only a message.
 */
package app.exceptions;

public class SdkException extends Throwable {
    public SdkException(String message) {
        super(message);
    }
}
