/*
 * A CountDownTimer that forwards its tick and finish callbacks to one optional Listener, and drops
 * them while none is set.
 */
package app.countdown;

import android.os.CountDownTimer;

import androidx.annotation.Nullable;

public class ListenableCountDown extends CountDownTimer {

    /**
     * onTick receives the milliseconds still remaining at each tick.
     */
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }


    @Nullable
    public Listener listener;

    public ListenableCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onFinish() {
        // Copying the field to a local keeps a setListener(null) made between the check and the
        // call from causing a NullPointerException; onTick does the same.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }
}
