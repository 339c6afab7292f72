package app.operations;

import a8.ConnectionRegistry;

import aa.OperationContext;

import androidx.annotation.NonNull;

import fa.VehicleDataSource;

import ka.VehicleImplementation;

import rp.a_2;

import x9.OperationListener;

import y9.SessionStore;

@SuppressWarnings("unused")
public final class SynthesisRequestCommandFactory implements a_2 {

    @NonNull
    public static SynthesisRequestCommand create(@NonNull OperationContext context, @NonNull OperationListener listener,
                                                 @NonNull SessionStore store, @NonNull ConnectionRegistry connections,
                                                 @NonNull VehicleDataSource gateway,
                                                 @NonNull VehicleImplementation primaryImplementation,
                                                 @NonNull VehicleImplementation secondaryImplementation) {
        return new SynthesisRequestCommand(context, listener, store, connections, gateway, primaryImplementation,
                secondaryImplementation);
    }

}
