/*
 * Forwards timer create, get and delete calls to a CountDownTimerService supplied through
 * setTimerService. Until one is set, each call does nothing and returns null where a value is
 * expected. Only the application context is kept, and init does nothing.
 */
package com.evvator.android.radlib.countdown;

import android.content.Context;

public class CountDownManager {

    private CountDownTimerService timerService;
    private Context context;

    public CountDownManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {

    }

    public MyCountDownTimer createTimer(String group, String name, long duration, long interval) {
        if (timerService == null) return null;
        return timerService.createTimer(group, name, duration, interval);
    }

    public void deleteTimer(String group, String name) {
        if (timerService == null) return;
        timerService.deleteTimer(group, name);
    }

    public MyCountDownTimer getTimer(String group, String name) {
        if (timerService == null) return null;
        return timerService.getTimer(group, name);
    }

    public void setTimerService(CountDownTimerService timerService) {
        this.timerService = timerService;
    }
}
