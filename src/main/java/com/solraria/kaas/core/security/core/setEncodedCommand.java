/*
 * Adapts RestApi to the EncodedCommandFetcher interface. Each request goes straight to
 * RestApi.getEncodedCommand and its Single is returned as is, so subscribing, scheduling and error
 * handling stay with the caller.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import command.EncodedCommand;

import io.reactivex.Single;

import sync.EncodedCommandFetcher;

/**
 * Fetches the key server's clock command for a key module.
 */
public class setEncodedCommand implements EncodedCommandFetcher {

    private final RestApi restApi;

    public setEncodedCommand(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Single<EncodedCommand> getEncodedCommand(RtcSyncJsonRequest request) {
        return restApi.getEncodedCommand(request);
    }
}
