/*
 * Speaks a vehicle protocol by handing each call straight to the BLE connection. The two synthesis
 * requests are first turned into a DataRequest that holds each requested item's value, in order.
 * MouseImplementation and RabbitImplementation add nothing, so both protocols behave the same
 * here.
 */
package ka;

import ble.BleConnection;

import ea.Command;
import ea.SynthesisChangedRequest;
import ea.SynthesisRequest;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import model.DataItemType;
import model.DataRequest;
import model.DataResponse;

/**
 * Speaks one vehicle protocol over a connection: reads data items, follows their changes and sends
 * commands.
 */
public abstract class VehicleImplementation {

    public Single<DataResponse> readData(BleConnection connection, DataRequest request) {
        return connection.read(request);
    }

    public Single<DataResponse> prepareRead(BleConnection connection, SynthesisRequest request) {
        return readData(connection, toDataRequest(request.items()));
    }

    /**
     * Unlike prepareRead, this follows the items' changes as a stream instead of reading them
     * once.
     */
    public Flowable<DataResponse> prepare(BleConnection connection, SynthesisChangedRequest request) {
        return connection.changes(toDataRequest(request.items()));
    }

    /**
     * Emits the vehicle's receipt of the command.
     */
    public Single<String> send(BleConnection connection, Command command) {
        return connection.send(command);
    }

    /**
     * An empty item list gives an empty request.
     */
    private static DataRequest toDataRequest(List<DataItemType> items) {
        DataRequest request = new DataRequest();
        for (DataItemType item : items) {
            request.add(item.getValue());
        }
        return request;
    }
}
