/*
 * When a menu creator is set, wraps each row's content in a SwipeMenuLayout; otherwise hands the
 * bare content to the subclass. onCreateViewHolder is final, so this order always holds: content
 * from the subclass, fresh menus filled by the creator for the view type, then the layout, then
 * the holder from the subclass. Taps on the right menu's buttons reach the item-click listener
 * together with the holder's current adapter position.
 */
package com.rentedex.app.view.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.widget.swipe.MenuCreator;
import app.core.widget.swipe.OnSwipeMenuClickListener;

/**
 * A list adapter whose rows carry a swipe menu: subclasses give each row's content view and the
 * holder for the row (built around the {@link SwipeMenuLayout} that holds the content), and the
 * creator fills the menus.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuCreator(MenuCreator creator) {
        this.swipeMenuCreator = creator::createMenu;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuClickListener listener) {
        // Adapts the other listener type to this class's own interface. The cast holds because the
        // rows built here pass themselves as the Closeable.
        this.swipeMenuItemClickListener = (closeable, adapterPosition, menuPosition, direction) ->
                listener.onMenuClick((SwipeMenuLayout) closeable, adapterPosition, direction, menuPosition);
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (swipeMenuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), content);
        // The RecyclerView needs its own LayoutParams type on its children: full width here, and
        // the content's height.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final VH holder = onCompatCreateViewHolder(layout, viewType);
        layout.setRightMenu(rightMenu, (row, menuPosition) -> {
            if (swipeMenuItemClickListener != null) {
                // The position is read when the button is tapped, not when the row is bound, so it
                // follows rows that have moved. RecyclerView returns NO_POSITION (-1) while the
                // row is being removed.
                swipeMenuItemClickListener.onItemClick(row, holder.getAdapterPosition(), menuPosition, SwipeMenuLayout.RIGHT_DIRECTION);
            }
        });
        return holder;
    }
}
