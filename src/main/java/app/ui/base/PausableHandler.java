/*
 * Handler that holds back messages while paused. While paused, each message the subclass accepts
 * through shouldQueue is copied into a pending list. resume() resends the pending messages in
 * arrival order, and after that dispatch to onMessage goes on as usual.
 */
package app.ui.base;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Vector;

public abstract class PausableHandler extends Handler {

    public final Vector<Message> pending = new Vector<>();
    public boolean paused;

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        while (pending.size() > 0) {
            Message msg = pending.elementAt(0);
            pending.removeElementAt(0);
            sendMessage(msg);
        }
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        if (paused) {
            // while paused, keep a copy of the message to resend on resume
            if (shouldQueue(msg)) {
                // The Looper recycles the original message once handleMessage returns, so keeping
                // msg itself would hold an object that gets reused.
                Message message = new Message();
                message.copyFrom(msg);
                pending.add(message);
            }
        } else onMessage(msg);
    }

    /**
     * Returning false drops the message for good while paused; it never reaches onMessage.
     */
    public abstract boolean shouldQueue(Message msg);
    public abstract void onMessage(Message message);
}
