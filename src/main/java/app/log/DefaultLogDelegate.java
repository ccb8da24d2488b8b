/*
 * Maps each LogDelegate method one-to-one onto the android.util.Log method of the same letter,
 * passing tag, message and throwable through unchanged.
 */
package app.log;

import android.content.Context;
import android.util.Log;

/**
 * The LogDelegate that Logger uses: writes each call to android.util.Log at its level.
 */
public class DefaultLogDelegate implements LogDelegate {
    /**
     * android.util.Log needs no setup, so the context is not used.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * In the three-argument forms, Log appends the throwable's stack trace after the message.
     */
    @Override
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }
}
