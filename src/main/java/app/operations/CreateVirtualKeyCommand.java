/*
 * Creates a virtual key on the backend. It casts the raw parameter to CreateVirtualKeyParams and
 * refuses to run unless the session store holds the open-session flag. It then builds a JSON
 * request from the params and maps the repository's reply through the virtual-key mapper. The
 * close-session command is handed to the base class together with the context.
 */
package app.operations;

import execution.OperationContext;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import ea.CreateVirtualKeyParams;

import io.reactivex.Single;

import sync.VirtualKeyRepository;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

import z9.VirtualKeyMapper;

@SuppressWarnings("ReturnValueIgnored")
public class CreateVirtualKeyCommand extends BaseOperation {
    private final SessionStore store;
    private final VirtualKeyMapper mapper;
    private final VirtualKeyRepository repository;

    public CreateVirtualKeyCommand(OperationContext context
            , OperationListener listener
            , SessionStore store
            , VirtualKeyMapper mapper
            , VirtualKeyRepository repository
            , CloseSessionCommand closeSessionCommand
    ) {
        super(context, closeSessionCommand);
        this.store = store;
        this.mapper = mapper;
        this.repository = repository;
    }

    @NonNull
    @Override
    protected String operationName() {
        return "CreateVirtualKey";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single doExecute(@NonNull Object aParams) {
        // The class is raw-typed, so a parameter of any other type fails here with a
        // ClassCastException, before the session check.
        CreateVirtualKeyParams params = (CreateVirtualKeyParams) aParams;
        // Without an open session, the Single fails with SessionClosedException, and no request is
        // built or sent.
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The builder takes the params in this fixed order: vehicle, user, start and end of
        // validity, rights, label, metadata.
        CreateVirtualKeyJsonRequest request = new CreateVirtualKeyJsonRequest.Builder(params.vehicleId(),
                params.userId(),
                params.validFrom(),
                params.validUntil(),
                params.rights(),
                params.label(),
                params.metadata()
        ).build();
        // Only successful repository results go through the mapper; errors pass through to the
        // caller untouched.
        return repository.createVirtualKey(request)
                .map(mapper::map);
    }

}
