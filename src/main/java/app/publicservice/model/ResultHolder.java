/*
 * Mutable result with a code and data. It counts as successful only when the code is 0, and the
 * message comes from app.common.ErrorCode.
 */
package app.publicservice.model;

import app.common.ErrorCode;

public class ResultHolder<T> {
    public int code;

    public T data;

    /**
     * Leaves code at 0, so the holder reports success until setCode changes it.
     */
    public ResultHolder(){}

    public ResultHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return ErrorCode.fromCode(code).getMessage();
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
