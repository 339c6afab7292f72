package app.operations;

import a8.ConnectionRegistry;

import aa.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;

import rp.a_2;

import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class DeviceCommandFactory implements a_2 {

    @NonNull
    public static ScanVehicleOperation create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                              @NonNull SessionStore store, @NonNull ConnectionRegistry connections,
                                              @NonNull VehicleDataSource gateway) {
        return new ScanVehicleOperation(context, listener,store, connections, gateway);
    }

}
