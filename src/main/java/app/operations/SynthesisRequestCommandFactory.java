/*
 * Static factory for ReadVehicleDataCommand that passes the context, listener, BLE client, vehicle
 * data source and both vehicle implementations through. The primary implementation is placed
 * first, so it is tried before the secondary when the read matches the key's vehicle type.
 */
package app.operations;

import ble.BleClient;

import execution.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;

import ka.VehicleImplementation;


import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class SynthesisRequestCommandFactory {

    @NonNull
    public static ReadVehicleDataCommand create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                                 @NonNull SessionStore store, @NonNull BleClient connections,
                                                 @NonNull VehicleDataSource gateway,
                                                 @NonNull VehicleImplementation primaryImplementation,
                                                 @NonNull VehicleImplementation secondaryImplementation) {
        // The command is built without the session store, so reads created here are not gated on
        // an open session by the command itself.
        return new ReadVehicleDataCommand(context, listener, connections, gateway, primaryImplementation,
                secondaryImplementation);
    }

}
