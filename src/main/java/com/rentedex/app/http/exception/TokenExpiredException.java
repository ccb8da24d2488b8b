/*
 * ResponseException subtype for expired-token errors, built from a code with a message or cause.
 */
package com.rentedex.app.http.exception;

/**
 * token过期异常处理
 */

public class TokenExpiredException extends ResponseException {

    public TokenExpiredException(int code, String message) {
        super(code, message);
    }

    public TokenExpiredException(Throwable cause, int code) {
        super(cause, code);
    }
}
