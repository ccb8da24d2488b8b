// Stand-in for the RongCloud IM SDK (not served by any registry): told when a link in a message text is tapped.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** True when the tap was handled. */
    boolean onLinkClick(String link);
}
