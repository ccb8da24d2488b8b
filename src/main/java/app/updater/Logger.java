package app.updater;

import android.util.Log;

/**
 * The updater's own log: off until AppUpdater.setLogEnabled(true).
 */
public class Logger {
    private static final String TAG = "AppUpdater";
    private static final Logger INSTANCE = new Logger();
    private boolean enabled;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebugEnabled() {
        return enabled;
    }

    public void log(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
