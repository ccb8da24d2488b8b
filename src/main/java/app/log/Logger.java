/*
 * A static logging facade. Every method forwards its tag, message and optional throwable to one
 * shared LogDelegate at the matching level: error, info, verbose, warn or debug. The delegate is a
 * DefaultLogDelegate created by JVM class initialization the first time any Logger method touches
 * LoggerHolder.
 */
package app.log;

import android.content.Context;

public class Logger {
    /**
     * Passes the Context to the shared delegate; the first call here or to any log method creates
     * that delegate.
     */
    public static void init(Context context) {
        LoggerHolder.instance.init(context);
    }

    public static void error(String tag, String message) {
        LoggerHolder.instance.e(tag, message);
    }

    public static void info(String tag, String message) {
        LoggerHolder.instance.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        LoggerHolder.instance.v(tag, message);
    }

    public static void warn(String tag, String message) {
        LoggerHolder.instance.w(tag, message);
    }

    public static void debug(String tag, String message) {
        LoggerHolder.instance.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        LoggerHolder.instance.e(tag, message, throwable);
    }

    public static void info(String tag, String message, Throwable throwable) {
        LoggerHolder.instance.i(tag, message, throwable);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        LoggerHolder.instance.v(tag, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        LoggerHolder.instance.w(tag, message, throwable);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        LoggerHolder.instance.d(tag, message, throwable);
    }

    /**
     * Holder idiom: the delegate is built only when this nested class is first used, and it is
     * built once.
     */
    private static class LoggerHolder {
        public static final LogDelegate instance = new DefaultLogDelegate();

        public LoggerHolder() {
        }
    }
}
