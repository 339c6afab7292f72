/*
 * Revokes a virtual key on the server and, when the server reports success, deletes the key's
 * local copy. It passes a reauthenticator to BaseOperation, so an unauthorized response runs it
 * and ends in SessionClosedException. With no open session it fails before any request is sent.
 */
package app.operations;

import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import com.solraria.kaas.core.repository.net.RestApi;
import core.RevokeStatus;

import execution.OperationContext;

import io.reactivex.Single;

import model.RevocationResult;
import model.RevokeRequest;

import x9.OperationListener;

import y9.SessionStore;
import local.VirtualKeyLocalSource;

public class RevokeVirtualKeyOperation extends BaseOperation<RevocationResult, RevokeRequest> {

    private final SessionStore sessionState;
    private final RestApi api;
    /**
     * Local store whose entry is removed only after a SUCCESSFUL revoke.
     */
    private final VirtualKeyLocalSource keyStore;

    public RevokeVirtualKeyOperation(OperationContext context, OperationListener settings, SessionStore sessionState, RestApi api, CloseSessionCommand reauthenticator, VirtualKeyLocalSource keyStore) {
        super(context, reauthenticator);
        this.sessionState = sessionState;
        this.api = api;
        this.keyStore = keyStore;
    }

    @Override
    protected final String operationName() {
        return "RevokeVirtualKey";
    }

    /**
     * The key id is read from revokeRequest once for the request and kept for the local removal.
     * With an open session, a null revokeRequest throws here, when executeSingle is called.
     */
    @Override
    protected final Single<RevocationResult> doExecute(RevokeRequest revokeRequest) {
        final Single<RevocationResult> result;
        if (sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            final RevokeVirtualKeyJsonRequest request = new RevokeVirtualKeyJsonRequest.Builder(revokeRequest.getVirtualKeyId()).build();
            final String virtualKeyId = revokeRequest.getVirtualKeyId();
            result = api.revokeVirtualKey(request)
                    .map(response -> handleRevocation(virtualKeyId, response.getStatus()));
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * SUCCESSFUL removes the key locally and returns OK. Every other status returns
     * REVOCATION_FAILED and leaves the local key in place. The removal runs inside map, on
     * whichever thread delivers the response.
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
