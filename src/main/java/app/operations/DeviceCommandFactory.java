/*
 * Static factory that builds a ScanVehicleOperation from the context, listener, session store, BLE
 * client and vehicle data source, passing each one through unchanged and returning a new instance
 * on every call.
 */
package app.operations;

import ble.BleClient;

import execution.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;


import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class DeviceCommandFactory {

    @NonNull
    public static ScanVehicleOperation create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                              @NonNull SessionStore store, @NonNull BleClient connections,
                                              @NonNull VehicleDataSource gateway) {
        return new ScanVehicleOperation(context, listener,store, connections, gateway);
    }

}
