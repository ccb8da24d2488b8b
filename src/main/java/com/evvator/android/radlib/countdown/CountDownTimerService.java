/*
 * Contract for creating, looking up and deleting count-down timers keyed by a group and name pair.
 */
package com.evvator.android.radlib.countdown;

public interface CountDownTimerService {

    MyCountDownTimer createTimer(String group, String name, long duration, long interval);

    void deleteTimer(String group, String name);

    MyCountDownTimer getTimer(String group, String name);

}
