/*
 * Shows a loading dialog only when the work lasts longer than a short delay, so brief operations
 * never flash it. Show requests are posted to a main-thread Handler with a delay. A dismiss
 * cancels any pending show and posts its own message, and the handler creates or closes the dialog
 * on the main thread. The single loadingDialog field keeps at most one dialog open.
 */
package com.evvator.android.radui.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.ui.base.dialog.LoadingDialog;

/**
 * Loading Dialog 显示辅助类
 * 解决了 progress dialog 闪动的问题
 */
public class LoadingDialogHelper {

    private static final String TAG = LoadingDialogHelper.class.getSimpleName();
    private final FragmentManager fragmentManager;
    private LoadingDialog loadingDialog;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    Log.d(TAG, "on message: MSG_SHOW_PROGRESS");
                    showProgressDialogImmediately();
                    break;
                case MSG_DISMISS_PROGRESS:
                    Log.d(TAG, "on message: MSG_DISMISS_PROGRESS");
                    disProgressDialogImmediately();
                    break;
                default:
                    break;
            }
        }
    };
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_DISMISS_PROGRESS = 2;
    /**
     * The delay is in milliseconds. For example, show at 0 and dismiss at 100 cancels the pending
     * show, so nothing appears; dismiss at 400 closes the dialog that was shown at 250.
     */
    private static final int SHOW_DIALOG_DELAY = 250;

    public LoadingDialogHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void onDestroy() {
        dismissProgressDialog();
    }

    /**
     * 显示 progress dialog
     * 并且有一定的延时, 防止dialog闪动
     */
    public void showProgressDialog() {
        Log.d(TAG, "send message: MSG_SHOW_PROGRESS");
        Message message = handler.obtainMessage(MSG_SHOW_PROGRESS);
        handler.sendMessageDelayed(message, SHOW_DIALOG_DELAY);
    }

    /**
     * 隐藏 progress dialog
     */
    public void dismissProgressDialog() {
        Log.d(TAG, "remove message: MSG_SHOW_PROGRESS");
        Log.d(TAG, "send message: MSG_DISMISS_PROGRESS");
        handler.removeMessages(MSG_SHOW_PROGRESS);
        // The dismiss is posted rather than run inline, so it always happens on the main thread,
        // even when called from another thread.
        handler.obtainMessage(MSG_DISMISS_PROGRESS).sendToTarget();
    }

    /**
     * 显示LoadingDialog
     */
    private void showProgressDialogImmediately() {
        // Several queued show messages still create only one dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.show(fragmentManager, BaseView.TAG_LOADING_DIALOG);
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    private void disProgressDialogImmediately() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

}
