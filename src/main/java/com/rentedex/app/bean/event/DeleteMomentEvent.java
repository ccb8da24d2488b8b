/*
 * Event carrying only the id of the deleted post, set when it is constructed.
 */
package com.rentedex.app.bean.event;

/**
 * 动态已删除
 */
public class DeleteMomentEvent {
    public String id;

    public DeleteMomentEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
