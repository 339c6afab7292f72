package app.operations;

import aa.OperationContext;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.SessionClosedException;

import ea.SelectedVirtualKey;

import fa.VehicleDataSource;

import qo.w_2;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

import z9.VirtualKeyMapper;

public class GetSelectedVirtualKeyCommand extends BaseOperation<SelectedVirtualKey, Object> {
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
    protected w_2<SelectedVirtualKey>
    execute(@NonNull Object aParams) {

        if (!store.has(SessionKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return gateway.data().E(mapper::map);
    }

}
