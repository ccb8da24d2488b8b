/*
 * Delays the loading dialog. scheduleShow posts a show message 250 ms later on the main looper,
 * and cancelPending removes any pending show and posts a dismiss. LoadingHandler routes both
 * messages to showDialog and dismissDialog, which keep at most one dialog. For example, a show at
 * 0 ms cancelled at 100 ms never shows a dialog, and the dismiss finds none.
 */
package app.ui.base.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.ui.base.dialog.LoadingDialog;

public class LoadingController {

    public static final String TAG = "i";
    public static final int SHOW_DELAY_MS = 250;
    public static final int MSG_SHOW_PROGRESS = 1;
    public static final int MSG_DISMISS_PROGRESS = 2;

    public final FragmentManager fragmentManager;
    public LoadingDialog dialog;
    public final Handler handler = new LoadingHandler(this, Looper.getMainLooper());

    public LoadingController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static String getTag() {
        return TAG;
    }

    public void scheduleShow() {
        Log.d(TAG, "send message: MSG_SHOW_PROGRESS");
        Message msg = handler.obtainMessage(MSG_SHOW_PROGRESS);
        handler.sendMessageDelayed(msg, SHOW_DELAY_MS);
    }

    public static void handleShow(LoadingController owner) {
        owner.showDialog();
    }

    public static void handleDismiss(LoadingController owner) {
        owner.dismissDialog();
    }

    public void cancelPending() {
        Log.d(TAG, "remove message: MSG_SHOW_PROGRESS");
        Log.d(TAG, "send message: MSG_DISMISS_PROGRESS");
        handler.removeMessages(MSG_SHOW_PROGRESS);
        // Dismissal is posted rather than run directly, so it happens on the main thread, after
        // any show message already delivered.
        handler.obtainMessage(MSG_DISMISS_PROGRESS).sendToTarget();
    }

    public void cancel() {
        cancelPending();
    }

    private void dismissDialog() {
        if (null != dialog) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    private void showDialog() {
        // A second show while a dialog is up does nothing; only dismissDialog clears the field.
        if (null == dialog) {
            dialog = LoadingDialog.newInstance();
            dialog.show(fragmentManager, "loadingDialog");
        }
    }
}
