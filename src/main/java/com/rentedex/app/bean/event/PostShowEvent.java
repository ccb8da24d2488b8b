/*
 * Event holding one long delay in milliseconds; no bound is checked, so zero or negative values
 * pass through unchanged.
 */
package com.rentedex.app.bean.event;

/**
 * 延迟 delay 毫秒后显示发布按钮
 */
public class PostShowEvent {
    public long delay;

    public PostShowEvent(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
