/*
 * ResponseException subtype for errors meant to show a toast, built from a code with a message or
 * cause.
 */
package com.rentedex.app.http.exception;

/**
 * @Desc 显示toast的异常处理
 */

public class ShowToastException extends ResponseException {

    public ShowToastException(int code, String message) {
        super(code, message);
    }

    public ShowToastException(Throwable cause, int code) {
        super(cause, code);
    }
}
