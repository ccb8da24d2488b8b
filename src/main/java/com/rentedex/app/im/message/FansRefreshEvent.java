package com.rentedex.app.im.message;

/**
 * Posted to have the main screen reload the unread fans count.
 */
public class FansRefreshEvent {
}
