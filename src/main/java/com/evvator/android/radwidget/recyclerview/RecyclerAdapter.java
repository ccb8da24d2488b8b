/*
 * Subclass of BaseRecyclerAdapter whose onCreateViewHolder passes the item view and view type
 * straight to newViewHolder, which subclasses implement.
 */
package com.evvator.android.radwidget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;

/**
 * The widget library's name for {@link BaseRecyclerAdapter}: its lists give their holders through {@link #newViewHolder}.
 */
public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Receives the itemView given to onCreateViewHolder and returns the holder that wraps it.
     */
    public abstract RecyclerView.ViewHolder newViewHolder(View itemView, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return newViewHolder(itemView, viewType);
    }

    /**
     * Both nested classes only pass a RecyclerView to BaseRecyclerAdapter.ClickableHolder's
     * constructor.
     */
    public abstract static class ClickableHolder extends BaseRecyclerAdapter.ClickableHolder {
        public ClickableHolder(RecyclerView recyclerView) {
            super(recyclerView);
        }
    }

    public abstract static class OnItemClickListener extends BaseRecyclerAdapter.ClickableHolder {
        public OnItemClickListener(RecyclerView recyclerView) {
            super(recyclerView);
        }
    }
}
