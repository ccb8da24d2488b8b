/*
 * Immutable result wrapper that combines a status, optional data and an error code. The message is
 * looked up from the code at construction. The factory methods fix the status and, for loading and
 * success, use the NONE_ERROR code.
 */
package app.publicservice.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.im.common.ErrorCode;

public class Resource<T> {

    @NonNull
    public final Status status;
    @Nullable
    public final String message;
    @Nullable
    public final T data;

    public final int code;

    /**
     * The message is always derived from the code through ErrorCode.fromCode. It cannot be passed
     * in directly.
     */
    public Resource(@NonNull Status status, @Nullable T data, @Nullable int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = ErrorCode.fromCode(code).getMessage();
    }

    /**
     * Carries optional data, such as a cached value, while the request is still in progress.
     */
    public static <T>  Resource<T> loading( @Nullable T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * The caller supplies the code, and the message follows from it.
     */
    public static <T> Resource<T> error(int code, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, code);
    }


    /**
     * Compares status, message and data but not code. Two errors with different codes that map to
     * the same message are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Resource.class != o.getClass()) return false;
        Resource<?> resource = (Resource<?>) o;
        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null) return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }


    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal resources hash alike.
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
