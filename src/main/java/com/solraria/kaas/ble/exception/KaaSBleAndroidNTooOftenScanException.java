package com.solraria.kaas.ble.exception;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

/**
 * Android refused a scan because scans were started too often.
 */
public class KaaSBleAndroidNTooOftenScanException extends KaaSBleException {

    public KaaSBleAndroidNTooOftenScanException(Throwable cause) {
        super("Scans started too often");
        initCause(cause);
    }
}
