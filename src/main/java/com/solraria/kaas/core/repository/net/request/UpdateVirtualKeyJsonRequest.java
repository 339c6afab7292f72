/*
 * Holds the fields of an update-virtual-key call in public final fields, filled only through its
 * Builder. The Builder takes either a VirtualKey, from which it reads only the id, or the id
 * itself. Both forms also take the same six values as the create request, and build copies all
 * seven into a new request.
 */
package com.solraria.kaas.core.repository.net.request;

import ea.VirtualKey;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class UpdateVirtualKeyJsonRequest {

    public final String virtualKeyId;
    public final String userId;
    public final Date validFrom;
    public final Date validUntil;
    public final List<String> rights;
    public final String label;
    public final Map<String, String> metadata;

    /**
     * Stores the builder's references to the dates, list and map as they are.
     */
    private UpdateVirtualKeyJsonRequest(Builder builder) {
        this.virtualKeyId = builder.virtualKeyId;
        this.userId = builder.userId;
        this.validFrom = builder.validFrom;
        this.validUntil = builder.validUntil;
        this.rights = builder.rights;
        this.label = builder.label;
        this.metadata = builder.metadata;
    }

    public static final class Builder {
        private final String virtualKeyId;
        private final String userId;
        private final Date validFrom;
        private final Date validUntil;
        private final List<String> rights;
        private final String label;
        private final Map<String, String> metadata;

        public Builder(VirtualKey virtualKey, String userId, Date validFrom, Date validUntil, List<String> rights,
                       String label, Map<String, String> metadata) {
            // Reads only the key's id, so a null virtualKey throws NullPointerException here; no
            // other property of the key is used.
            this(virtualKey.id(), userId, validFrom, validUntil, rights, label, metadata);
        }

        public Builder(String virtualKeyId, String userId, Date validFrom, Date validUntil, List<String> rights,
                       String label, Map<String, String> metadata) {
            this.virtualKeyId = virtualKeyId;
            this.userId = userId;
            this.validFrom = validFrom;
            this.validUntil = validUntil;
            this.rights = rights;
            this.label = label;
            this.metadata = metadata;
        }

        /**
         * Each call makes a new request from the builder's final values.
         */
        public UpdateVirtualKeyJsonRequest build() {
            return new UpdateVirtualKeyJsonRequest(this);
        }
    }
}
