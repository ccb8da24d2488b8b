/*
 * Checked exception whose message is always "timer is out of date".
 */
package com.evvator.android.radlib.countdown.exception;

public class TimerOutOfDateException extends Exception {

    public TimerOutOfDateException() {
        super("timer is out of date");
    }

}
