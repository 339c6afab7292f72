/*
 * Immutable request naming one virtual key to revoke. toString quotes the id and prints 'null'
 * when the id is null.
 */
package model;

public final class RevokeRequest {

    private final String virtualKeyId;

    public RevokeRequest(String virtualKeyId) {
        this.virtualKeyId = virtualKeyId;
    }

    public String getVirtualKeyId() {
        return virtualKeyId;
    }

    @Override
    public String toString() {
        return "RevokeRequest{virtualKeyId='" + virtualKeyId + "'}";
    }
}
