/*
 * Holds a static RxJava function for flatMap chains over virtual keys. It looks up the BLE
 * connection by the key's Bluetooth name and emits the key only when that connection exists and
 * reports connected.
 */
package ca;

import ble.BleClient;
import ble.BleConnection;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import model.VirtualKey;

public final class ConnectionFunctions {

    /**
     * The class only holds static functions.
     */
    private ConnectionFunctions() {
    }

    /**
     * Passes the key on when its vehicle is connected, and fails with KaaSBleException otherwise.
     */
    public static Function<VirtualKey, SingleSource<VirtualKey>> ensureConnected(BleClient bleClient) {
        // The check runs each time the function is applied to a key, not when ensureConnected is
        // called.
        return key -> {
            BleConnection connection = bleClient.getConnection(key.bluetoothName());
            if (connection == null || !connection.getState().isConnected()) {
                return Single.error(new KaaSBleException("No active connection or device not scanned"));
            }
            return Single.just(key);
        };
    }
}
