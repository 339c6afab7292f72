package app.operations;

import a8.ConnectionRegistry;

import androidx.annotation.NonNull;

import ea.SynthesisChangedRequest;

import java.util.List;

import uo.g_2;

public final class VehicleDataChangedFunction implements g_2 {
    public final ConnectionRegistry connections;
    public final List implementations;

    public VehicleDataChangedFunction(
            @NonNull ConnectionRegistry connections,
            @NonNull List implementations,
            SynthesisChangedRequest request) {
        this.connections = connections;
        this.implementations = implementations;
    }

    @Override
    public ov.a_2 apply(Object virtualKey) {
        return VehicleDataChangedCommand.resolve(connections, implementations, null, (w8.VirtualKey) virtualKey);
    }
}
