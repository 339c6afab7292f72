/*
 * An unchecked exception whose only constructor takes a message but no cause.
 */
package com.solraria.kaas.library.exception;

public class SessionClosedException extends RuntimeException {

    public SessionClosedException(String message) {
        super(message);
    }
}
