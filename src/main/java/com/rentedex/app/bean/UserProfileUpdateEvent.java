/*
 * Empty marker event; receivers act on its type alone.
 */
package com.rentedex.app.bean;

public class UserProfileUpdateEvent {

    public UserProfileUpdateEvent() {
    }

}
