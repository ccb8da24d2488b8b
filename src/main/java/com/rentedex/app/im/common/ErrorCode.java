package com.rentedex.app.im.common;

/**
 * Result codes of the chat's data loads, each with the message shown for it.
 */
public enum ErrorCode {
    NONE_ERROR(0, ""),
    UNKNOWN_ERROR(-1, "未知错误"),
    NETWORK_ERROR(1002, "无网络，请连接网络");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The constant of this code; UNKNOWN_ERROR for a code not listed. */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
