/*
 * ResponseException subtype for server errors, built from a code and a message or from a cause.
 */
package com.rentedex.app.http.exception;

/**
 * 服务器异常
 */

public class ServerException extends ResponseException {

    public ServerException(int code, String message) {
        super(code, message);
    }

    public ServerException(Throwable cause, int code) {
        super(cause, code);
    }
}
