package app.log;

import android.content.Context;

/**
 * What Logger passes each call to: one method per level, each with and without a Throwable.
 */
public interface LogDelegate {
    void init(Context context);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void d(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void d(String tag, String message, Throwable throwable);
}
