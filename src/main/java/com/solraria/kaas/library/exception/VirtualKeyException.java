/*
 * A checked exception, so each method that throws it must declare it.
 */
package com.solraria.kaas.library.exception;

public class VirtualKeyException extends Exception {

    public VirtualKeyException(String message) {
        super(message);
    }
}
