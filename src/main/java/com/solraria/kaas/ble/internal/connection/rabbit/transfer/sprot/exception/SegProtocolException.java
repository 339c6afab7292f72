/*
 * Carries a SegProtocolError as an unchecked exception whose message is taken from that error.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception;

import segprotocol.SegProtocolError;

public class SegProtocolException extends RuntimeException {

    private final SegProtocolError error;

    public SegProtocolException(SegProtocolError error) {
        super(error.getMessage());
        this.error = error;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SegProtocolException) {
            // Two instances are equal when they hold the identical error object, which stays
            // consistent with hashCode using that same error.
            return error == ((SegProtocolException) obj).error;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return error.hashCode();
    }
}
