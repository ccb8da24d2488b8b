package app.core.widget.swipe;

/**
 * A row whose open swipe menu can be closed.
 */
public interface MenuCloseable {
    void smoothCloseMenu();
}
