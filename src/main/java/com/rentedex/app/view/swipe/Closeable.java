package com.rentedex.app.view.swipe;

/**
 * A row whose open swipe menu can be closed.
 */
public interface Closeable {
    void smoothCloseMenu();
}
