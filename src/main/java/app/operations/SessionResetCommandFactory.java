/*
 * Static factory that builds a DisconnectVehicleOperation from the context, listener, session
 * store, BLE client and vehicle data source. That operation type is the reset step run by
 * CloseSessionCommand and SelectVirtualKeyCommand.
 */
package app.operations;

import ble.BleClient;

import execution.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;


import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class SessionResetCommandFactory {

    @NonNull
    public static DisconnectVehicleOperation create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                                    @NonNull SessionStore store, @NonNull BleClient connections,
                                                    @NonNull VehicleDataSource gateway) {
        return new DisconnectVehicleOperation(context, listener,store, connections, gateway);
    }

}
