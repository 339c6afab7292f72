/*
 * Adapts VehicleDataChangedCommand.resolve to an RxJava Function, so the command's flatMap can
 * turn each emitted VirtualKey into the change publisher of the matching implementation. It uses
 * the BLE client, implementation list and request captured at construction.
 */
package app.operations;

import ble.BleClient;

import androidx.annotation.NonNull;

import ea.SynthesisChangedRequest;

import java.util.List;

import io.reactivex.functions.Function;

import model.VirtualKey;

import org.reactivestreams.Publisher;

public final class VehicleDataChangedFunction implements Function<VirtualKey, Publisher<?>> {
    public final BleClient connections;
    public final List implementations;
    private final SynthesisChangedRequest request;

    public VehicleDataChangedFunction(
            @NonNull BleClient connections,
            @NonNull List implementations,
            SynthesisChangedRequest request) {
        this.connections = connections;
        this.implementations = implementations;
        this.request = request;
    }

    @Override
    public Publisher<?> apply(VirtualKey virtualKey) {
        // Every key is resolved anew against the same captured client, list and request; nothing
        // is cached between calls.
        return VehicleDataChangedCommand.resolve(connections, implementations, request, virtualKey);
    }
}
