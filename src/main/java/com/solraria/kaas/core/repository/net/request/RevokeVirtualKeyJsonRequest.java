/*
 * Carries the id of the virtual key to revoke. Unlike the other requests, it keeps the id private
 * behind a getter.
 */
package com.solraria.kaas.core.repository.net.request;

public final class RevokeVirtualKeyJsonRequest {

    private final String id;

    private RevokeVirtualKeyJsonRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static final class Builder {
        /**
         * The builder's virtualKeyId becomes the request's id.
         */
        private final String virtualKeyId;

        public Builder(String virtualKeyId) {
            this.virtualKeyId = virtualKeyId;
        }

        public RevokeVirtualKeyJsonRequest build() {
            return new RevokeVirtualKeyJsonRequest(virtualKeyId);
        }
    }
}
