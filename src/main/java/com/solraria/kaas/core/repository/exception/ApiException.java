/*
 * Unchecked exception carrying only a message; ApiUnauthorizedException extends it.
 */
package com.solraria.kaas.core.repository.exception;

public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
