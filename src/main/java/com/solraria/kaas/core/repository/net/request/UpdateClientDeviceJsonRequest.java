/*
 * Carries a device id for a client-device update in one public final field, set only through the
 * Builder.
 */
package com.solraria.kaas.core.repository.net.request;

public final class UpdateClientDeviceJsonRequest {

    public final String deviceId;

    private UpdateClientDeviceJsonRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    public static final class Builder {
        private final String deviceId;

        public Builder(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Each build makes a new request with the same id.
         */
        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(deviceId);
        }
    }
}
