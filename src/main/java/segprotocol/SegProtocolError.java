package segprotocol;

/**
 * A failure of the segmented transfer over a vehicle connection.
 */
public final class SegProtocolError {

    private final String message;

    public SegProtocolError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
