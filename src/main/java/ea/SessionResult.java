/*
 * Outcome of a session call; isSuccessful is true only for SUCCESSFUL.
 */
package ea;

public enum SessionResult {
    SUCCESSFUL, UNKNOWN_ERROR, INVALID_SESSION_RESPONSE_TOKEN;

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }
}
