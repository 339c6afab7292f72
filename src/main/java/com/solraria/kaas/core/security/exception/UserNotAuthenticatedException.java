/*
 * An unchecked, message-only exception, so throwing methods need no throws clause for it.
 */
package com.solraria.kaas.core.security.exception;

public class UserNotAuthenticatedException extends RuntimeException {

    public UserNotAuthenticatedException(String message) {
        super(message);
    }
}
