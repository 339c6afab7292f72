package com.solraria.kaas.core.repository.net.request;

/**
 * Asks the key server for a command that sets a key module's clock.
 */
public final class RtcSyncJsonRequest {

    public final String sharedDeviceId;

    public RtcSyncJsonRequest(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }
}
