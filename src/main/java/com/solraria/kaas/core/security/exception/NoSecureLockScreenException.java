/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.solraria.kaas.core.security.exception;

public class NoSecureLockScreenException extends RuntimeException {

    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
