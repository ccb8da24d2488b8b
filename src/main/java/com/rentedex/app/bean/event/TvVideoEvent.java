/*
 * Holds one boolean flag, false until set, with a getter and setter.
 */
package com.rentedex.app.bean.event;

public class TvVideoEvent {

    public boolean isFloow;


    public boolean isFloow() {
        return isFloow;
    }

    public void setFloow(boolean floow) {
        isFloow = floow;
    }
}
