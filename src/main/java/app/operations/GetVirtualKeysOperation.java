/*
 * Checks the session, then maps each key list the repository emits into the VirtualKey type this
 * operation returns, with one mapped key per stored key in the same order. Being a Flowable, it
 * emits a fresh list each time the repository emits again.
 */
package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import ea.VirtualKey;

import execution.OperationContext;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import sync.VirtualKeyRepository;

import x9.OperationListener;

import y9.SessionStore;

import z9.VirtualKeyMapper;

/**
 * Lists the user's virtual keys: the key server's list, merged into the keys kept on the device.
 */
public class GetVirtualKeysOperation extends BaseOperation<List<VirtualKey>, Object> {

    private final SessionStore sessionState;
    private final VirtualKeyRepository repository;
    private final VirtualKeyMapper mapper;

    public GetVirtualKeysOperation(OperationContext context, OperationListener settings, SessionStore sessionState,
                                   VirtualKeyRepository repository, VirtualKeyMapper mapper,
                                   CloseSessionCommand reauthenticator) {
        super(context, reauthenticator);
        this.sessionState = sessionState;
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    protected final String operationName() {
        return "GetVirtualKeys";
    }

    @Override
    protected final Flowable<List<VirtualKey>> doExecuteObservable(final Object o) {
        // A closed session yields an error Flowable at once, and the repository is never
        // subscribed.
        if (!sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return repository.getAllVirtualKeys().map(keys -> {
            // A new list is built for each emission, so an empty repository list maps to an empty
            // result.
            List<VirtualKey> result = new ArrayList<>();
            // Repository items are model.VirtualKey and results are ea.VirtualKey; the mapper
            // converts each one.
            for (model.VirtualKey key : keys) {
                result.add(mapper.map(key));
            }
            return result;
        });
    }
}
