package com.evvator.android.radlib.countdown;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer callbacks to an optional listener. The field is read on each callback,
 * so the listener can be set or replaced while running.
 */
public class MyCountDownTimer extends CountDownTimer {

    private OnCountDownListener listener;

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnCountDownListener {

        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();
    }

}
