/*
 * Streams Bluetooth readiness changes from the BLE client as the model's BluetoothState values,
 * and only while a session is open.
 */
package app.operations;

import ble.BleClient;

import com.solraria.kaas.library.exception.SessionClosedException;

import execution.OperationContext;

import io.reactivex.Flowable;

import model.BluetoothState;

import x9.OperationListener;

import y9.SessionStore;

public class BluetoothStateOperation extends BaseOperation<BluetoothState, Object> {

    /**
     * Read once per executeObservable call for the SESSION_OPEN key.
     */
    private final SessionStore sessionState;
    private final BleClient bleClient;

    public BluetoothStateOperation(OperationContext context,
                                   OperationListener settings,
                                   SessionStore sessionState,
                                   BleClient bleClient) {
        super(context);
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "BluetoothStateChanged";
    }

    /**
     * The session check runs when executeObservable calls this, not on subscription, and is not
     * repeated, so closing the session later does not end a stream that was already built. With no
     * session the stream fails with SessionClosedException. No reauthenticator is passed, so
     * unauthorized errors are not remapped.
     */
    @Override
    protected final Flowable<BluetoothState> doExecuteObservable(final Object o) {
        final Flowable<BluetoothState> result;
        if (sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            result = bleClient.observeState().map(BluetoothStateOperation::mapBluetoothState);
        } else {
            result = Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * Maps each client state to the model state of the same name. An unlisted state throws inside
     * map, and RxJava turns that into an onError that ends the stream.
     */
    private static BluetoothState mapBluetoothState(final BleClient.State state) {
        final BluetoothState result;
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
                result = BluetoothState.BLUETOOTH_NOT_AVAILABLE;
                break;
            case LOCATION_PERMISSION_NOT_GRANTED:
                result = BluetoothState.LOCATION_PERMISSION_NOT_GRANTED;
                break;
            case BLUETOOTH_NOT_ENABLED:
                result = BluetoothState.BLUETOOTH_NOT_ENABLED;
                break;
            case LOCATION_SERVICES_NOT_ENABLED:
                result = BluetoothState.LOCATION_SERVICES_NOT_ENABLED;
                break;
            case READY:
                result = BluetoothState.READY;
                break;
            default:
                throw new UnsupportedOperationException(String.format("State %s not handled", state));
        }
        return result;
    }
}
