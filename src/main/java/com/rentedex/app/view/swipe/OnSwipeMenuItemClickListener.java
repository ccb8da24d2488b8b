package com.rentedex.app.view.swipe;

/**
 * A tap on a menu button: the row (to close it), the row's adapter position, the button's position
 * in its menu and the menu's side ({@link SwipeMenuLayout#RIGHT_DIRECTION} for the right one).
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
