// Stand-in for the RongCloud IM SDK (not served by any registry): the kit's utility class (imported by the app, no member used).
package io.rong.imkit.utilities;

public class RongUtils {
    private RongUtils() {
    }
}
