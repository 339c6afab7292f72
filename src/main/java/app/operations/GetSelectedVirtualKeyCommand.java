/*
 * Returns the currently selected virtual key as an ea.VirtualKey. Once the session store shows an
 * open session, it takes the key emitted by the vehicle data source and converts it with the
 * mapper.
 */
package app.operations;

import execution.OperationContext;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.SessionClosedException;

import ea.VirtualKey;

import fa.VehicleDataSource;

import io.reactivex.Single;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

import z9.VirtualKeyMapper;

public class GetSelectedVirtualKeyCommand extends BaseOperation<VirtualKey, Object> {
    private final SessionStore store;
    private final VirtualKeyMapper mapper;
    private final VehicleDataSource gateway;

    public GetSelectedVirtualKeyCommand(OperationContext context
            , OperationListener listener
            , SessionStore store
            , VirtualKeyMapper mapper
            , VehicleDataSource gateway) {
        super(context);
        this.store = store;
        this.mapper = mapper;
        this.gateway = gateway;
    }

    @NonNull
    @Override
    protected String operationName() {
        return "GetSelectedVirtualKey";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single<VirtualKey>
    doExecute(@NonNull Object aParams) {

        // A closed session yields a SessionClosedException error without touching the data source.
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Whatever key the data source emits is mapped; if the data source fails, that error
        // reaches the caller unchanged.
        return gateway.data().map(mapper::map);
    }

}
