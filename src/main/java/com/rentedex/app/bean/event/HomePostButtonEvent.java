/*
 * Event carrying one int state; this class defines no state values.
 */
package com.rentedex.app.bean.event;

/**
 * 首页发布按钮状态
 */
public class HomePostButtonEvent {
    public int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
