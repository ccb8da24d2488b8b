/*
 * Pairs a payload with an integer code. The profile list uses that code as the layout id and the
 * RecyclerView view type.
 */
package app.publicservice.model;

public class DataHolder <T> {

    public T data;
    public int code;

    public DataHolder(T data, int code) {
        this.data = data;
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
