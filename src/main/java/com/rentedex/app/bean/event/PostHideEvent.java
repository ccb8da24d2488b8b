/*
 * Has no fields, so a receiver can only tell it apart by its type.
 */
package com.rentedex.app.bean.event;

public class PostHideEvent {
}
