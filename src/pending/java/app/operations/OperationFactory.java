package app.operations;

import push.PushTokenProvider;

import inject.OperationProvider;

import execution.OperationContext;

import keys.KeyStore;

import sdk.OperationSettings;

/**
 * Each call builds a new GetSessionTokenRequest, and nothing is cached.
 */
public final class OperationFactory implements OperationProvider {

    public static GetSessionTokenRequest create(OperationContext context,
                                                OperationSettings operationSettings,
                                                PushTokenProvider pushTokenProvider, KeyStore keyStore) {
        return new GetSessionTokenRequest(context, operationSettings, pushTokenProvider, keyStore);
    }
}
