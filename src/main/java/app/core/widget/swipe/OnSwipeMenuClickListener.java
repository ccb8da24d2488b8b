package app.core.widget.swipe;

/**
 * A tap on a menu button: the row (to close it), the row's adapter position, the menu's side and the
 * button's position in that menu.
 */
public interface OnSwipeMenuClickListener {
    void onMenuClick(MenuCloseable menu, int position, int direction, int subPosition);
}
