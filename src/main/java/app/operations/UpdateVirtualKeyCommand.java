/*
 * Updates an existing virtual key on the backend. After casting the parameter and requiring an
 * open session, it builds an UpdateVirtualKeyJsonRequest that identifies the key either by the
 * full VirtualKey or by its id. The request also carries user, validity window, rights, label and
 * metadata, and the repository reply is mapped through the mapper. As with creation, the
 * close-session command is passed to the base class.
 */
package app.operations;

import execution.OperationContext;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import ea.UpdateVirtualKeyParams;

import io.reactivex.Single;

import sync.VirtualKeyRepository;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

import z9.VirtualKeyMapper;

@SuppressWarnings("ReturnValueIgnored")
public class UpdateVirtualKeyCommand extends BaseOperation {
    private final SessionStore store;
    private final VirtualKeyMapper mapper;
    private final VirtualKeyRepository repository;

    public UpdateVirtualKeyCommand(OperationContext context
            , OperationListener listener
            , SessionStore store
            , VirtualKeyMapper mapper
            , VirtualKeyRepository repository
            , CloseSessionCommand closeSessionCommand) {
        super(context, closeSessionCommand);
        this.store = store;
        this.mapper = mapper;
        this.repository = repository;
    }

    @NonNull
    @Override
    protected String operationName() {
        return "UpdateVirtualKey";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single doExecute(@NonNull Object aParams) {
        UpdateVirtualKeyParams params = (UpdateVirtualKeyParams) aParams;
        // A closed session fails at once with SessionClosedException, and nothing is sent.
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        UpdateVirtualKeyJsonRequest request;
        // A supplied VirtualKey object wins over the id, and virtualKeyId is used only when it is
        // null; both branches fill the remaining fields in the same order.
        if (params.virtualKey() != null) {
            request = new UpdateVirtualKeyJsonRequest.Builder(
                    params.virtualKey(),
                    params.userId(),
                    params.validFrom(),
                    params.validUntil(),
                    params.rights(),
                    params.label(),
                    params.metadata())
                    .build();
        } else {
            request = new UpdateVirtualKeyJsonRequest.Builder(
                    params.virtualKeyId(),
                    params.userId(),
                    params.validFrom(),
                    params.validUntil(),
                    params.rights(),
                    params.label(),
                    params.metadata())
                    .build();
        }

        // Repository errors reach the caller unchanged; only successful replies are mapped.
        return repository.updateVirtualKey(request).map(mapper::map);
    }
}
