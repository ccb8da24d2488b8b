// Stand-in for Toaster (com.hjq:toast; not served by any registry): shows the text as a short
// android.widget.Toast on the main thread, using the running application as context.
package com.hjq.toast;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(application(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int id) {
        show(application().getText(id));
    }

    private static Application application() {
        return ActivityThread.currentApplication();
    }
}
