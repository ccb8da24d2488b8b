/*
 * Wraps a value with a load status and an error code, deriving the readable message from ErrorCode
 * when it is built. The success, error and loading factories fix the status, and only error takes
 * a caller-chosen code.
 */
package com.rentedex.app.im.model;

import com.rentedex.app.im.common.ErrorCode;

/**
 * 统一的结果定义，对数据进行一次包装，同时展示了异常情况
 */
public class Resource<T> {

    public final Status status;
    public final T data;
    public final int code;
    public final String message;

    public Resource(Status status, T data, int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        // The message is looked up once here, so message always matches code as ErrorCode maps it.
        final ErrorCode errorMessage = ErrorCode.fromCode(code);
        this.message = errorMessage.getMessage();
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    public static <T> Resource<T> error(int code, T data) {
        return new Resource<>(Status.ERROR, data, code);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * Equality and hashing compare status, message and data but not code, so two errors whose
     * codes map to the same message are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) {
            return false;
        }
        if (message != null ? !message.equals(resource.message) : resource.message != null) {
            return false;
        }
        // Data comparison delegates to data.equals, with two null data values counting as equal.
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
