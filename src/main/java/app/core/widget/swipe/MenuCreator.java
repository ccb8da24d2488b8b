package app.core.widget.swipe;

import com.rentedex.app.view.swipe.SwipeMenu;

/**
 * Fills the left and right menus of a row of the given view type.
 */
public interface MenuCreator {
    void createMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
