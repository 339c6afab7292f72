/*
 * Static factory that builds a new GetSessionTokenRequest on each call from the given context,
 * settings, push token provider and key store. The factory keeps no state between calls.
 */
package app.operations;

import push.PushTokenProvider;

import inject.OperationProvider;

import execution.OperationContext;

import security.SessionKeyStore;

import x9.OperationListener;

public final class OperationFactory implements OperationProvider {

    public static GetSessionTokenRequest create(OperationContext context,
                                                OperationListener operationSettings,
                                                PushTokenProvider pushTokenProvider, SessionKeyStore keyStore) {
        return new GetSessionTokenRequest(context, operationSettings, pushTokenProvider, keyStore);
    }
}
