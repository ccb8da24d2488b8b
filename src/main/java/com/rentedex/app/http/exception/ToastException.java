/*
 * ResponseException subtype carrying a code with either a message or a cause.
 */
package com.rentedex.app.http.exception;

public class ToastException extends ResponseException {

    public ToastException(int code, String message) {
        super(code, message);
    }

    public ToastException(Throwable cause, int code) {
        super(cause, code);
    }
}
