/*
 * Wraps a revoke call's RevokeStatus result in an immutable response read through getStatus.
 */
package com.solraria.kaas.core.repository.net.response;

import core.RevokeStatus;

public final class RevokeVirtualKeyJsonResponse {

    private final RevokeStatus status;

    public RevokeVirtualKeyJsonResponse(RevokeStatus status) {
        this.status = status;
    }

    public RevokeStatus getStatus() {
        return status;
    }
}
