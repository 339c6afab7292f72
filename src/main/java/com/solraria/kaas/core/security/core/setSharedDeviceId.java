/*
 * Adapts RestApi to SharedDeviceIdUpdater by handing each request to RestApi.updateClientDevice
 * and returning its Single<Boolean> as is. This class adds no retries, scheduling or error mapping
 * of its own.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import sync.SharedDeviceIdUpdater;

/**
 * Sends the client device's id to the key server.
 */
public class setSharedDeviceId implements SharedDeviceIdUpdater {

    private final RestApi restApi;

    public setSharedDeviceId(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        return restApi.updateClientDevice(request);
    }
}
