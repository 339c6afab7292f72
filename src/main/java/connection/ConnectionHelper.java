package connection;

import ble.BleClient;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import model.VirtualKey;

public final class ConnectionHelper {

    private ConnectionHelper() {
    }

    /**
     * Passes the key on when the phone's Bluetooth is ready, and fails with KaaSBleException
     * otherwise.
     */
    public static Function<VirtualKey, SingleSource<VirtualKey>> ensureReady(BleClient bleClient) {
        return key -> bleClient.observeState().firstOrError().flatMap(state -> state == BleClient.State.READY
                ? Single.just(key)
                : Single.<VirtualKey>error(new KaaSBleException("Bluetooth is not ready: " + state)));
    }
}
