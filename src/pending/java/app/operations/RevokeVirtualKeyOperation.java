package app.operations;

import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import core.ApiClient;
import core.RevokeStatus;

import execution.OperationContext;

import io.reactivex.Single;

import model.RevocationResult;
import model.RevokeRequest;

import sdk.OperationSettings;

import session.SessionState;
import session.VirtualKeyStore;

/**
 * This operation is built with a reauthenticator, so an unauthorized response closes the session.
 */
public class RevokeVirtualKeyOperation extends BaseOperation<RevocationResult, RevokeRequest> {

    private final SessionState sessionState;
    private final ApiClient api;
    private final VirtualKeyStore keyStore;

    public RevokeVirtualKeyOperation(OperationContext context, OperationSettings settings, SessionState sessionState, ApiClient api, CloseSessionCommand reauthenticator, VirtualKeyStore keyStore) {
        super(context, reauthenticator);
        this.sessionState = sessionState;
        this.api = api;
        this.keyStore = keyStore;
    }

    @Override
    protected final String operationName() {
        return "RevokeVirtualKey";
    }

    @Override
    protected final Single<RevocationResult> doExecute(RevokeRequest revokeRequest) {
        final Single<RevocationResult> result;
        // The session status is checked when doExecute is called, not when the result is
        // subscribed. A closed session yields SessionClosedException without contacting the API.
        if (sessionState.hasStatus(SessionState.Status.SESSION_OPEN)) {
            final RevokeVirtualKeyJsonRequest request = new RevokeVirtualKeyJsonRequest.Builder(revokeRequest.getVirtualKeyId()).build();
            final String virtualKeyId = revokeRequest.getVirtualKeyId();
            result = api.revokeVirtualKey(request)
                    .map(status -> handleRevocation(virtualKeyId, status));
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * Only SUCCESSFUL removes the key from the local store. Any other status, including newly
     * added ones, yields REVOCATION_FAILED and keeps the key.
     */
    private RevocationResult handleRevocation(String virtualKeyId, RevokeStatus status) {
        final RevocationResult result;
        switch (status) {
            case SUCCESSFUL:
                keyStore.remove(virtualKeyId);
                result = RevocationResult.OK;
                break;
            default:
                result = RevocationResult.REVOCATION_FAILED;
                break;
        }
        return result;
    }
}
