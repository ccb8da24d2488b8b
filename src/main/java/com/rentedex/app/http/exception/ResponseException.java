package com.rentedex.app.http.exception;

/**
 * A failed request: the server's or a local error code, and the message to show.
 */
public class ResponseException extends Exception {

    public int code;
    public String msg;

    /**
     * Built from a response code and its message.
     */
    public ResponseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /**
     * Wraps an underlying failure together with a response code.
     */
    public ResponseException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.msg = cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
