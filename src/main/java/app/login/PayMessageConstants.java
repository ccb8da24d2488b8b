/*
 * Holds the message codes posted to the shared handler that reports pay and auth outcomes.
 */
package app.login;

import android.annotation.SuppressLint;
import android.os.Handler;

public class PayMessageConstants {
    public static final int MSG_PAY = 1;
    public static final int MSG_AUTH = 2;

    @SuppressLint("HandlerLeak")
    public static final Handler handler = new PayResultHandler();
}
