package com.solraria.kaas.core.repository.exception;

/**
 * The key server refused the call's credentials.
 */
public class ApiUnauthorizedException extends ApiException {

    public ApiUnauthorizedException(String message) {
        super(message);
    }
}
