package app.operations;

import a8.ConnectionRegistry;

import aa.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;

import rp.a_2;

import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class SessionResetCommandFactory implements a_2 {

    @NonNull
    public static DisconnectVehicleOperation create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                                    @NonNull SessionStore store, @NonNull ConnectionRegistry connections,
                                                    @NonNull VehicleDataSource gateway) {
        return new DisconnectVehicleOperation(context, listener,store, connections, gateway);
    }

}
