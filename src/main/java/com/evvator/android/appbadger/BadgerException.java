package com.evvator.android.appbadger;

/**
 * No launcher took the badge update.
 */
public class BadgerException extends Exception {

    public BadgerException(String message) {
        super(message);
    }
}
