/*
 * Event carrying only the id of the deleted date, set at construction.
 */
package com.rentedex.app.bean.event;

/**
 * 约会已删除
 */
public class DeleteDateEvent {
    public String id;

    public DeleteDateEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
