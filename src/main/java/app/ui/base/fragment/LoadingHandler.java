/*
 * Handler that routes LoadingController's message codes to its static show and dismiss entry
 * points; any other code is ignored.
 */
package app.ui.base.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class LoadingHandler extends Handler {

    public final LoadingController owner;

    public LoadingHandler(LoadingController owner, Looper looper) {
        // Runs on the looper it is given; LoadingController passes the main looper, so dialog
        // transactions happen on the UI thread.
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoadingController.MSG_SHOW_PROGRESS:
                Log.d(LoadingController.getTag(), "on message: MSG_SHOW_PROGRESS");
                LoadingController.handleShow(owner);
                break;
            case LoadingController.MSG_DISMISS_PROGRESS:
                Log.d(LoadingController.getTag(), "on message: MSG_DISMISS_PROGRESS");
                LoadingController.handleDismiss(owner);
                break;
            default:
                // do nothing
                break;
        }
    }
}
