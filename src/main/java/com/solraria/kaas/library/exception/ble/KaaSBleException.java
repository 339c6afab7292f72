/*
 * An unchecked exception that ConnectionHelper.ensureReady emits when the Bluetooth state is not
 * READY.
 */
package com.solraria.kaas.library.exception.ble;

public class KaaSBleException extends RuntimeException {

    public KaaSBleException(String message) {
        super(message);
    }
}
