package app.core.base.util.tag;

/**
 * Log tags of the app's parts.
 */
public final class LogTag {
    public static final String DB = "DB";
    public static final String HTTP = "HTTP";

    private LogTag() {
    }
}
