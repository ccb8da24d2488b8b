/*
 * Binds RecyclerView items to the rows of a Cursor. swapCursor is where every cursor comes in: it
 * moves the DataSetObserver, and with FLAG_REGISTER_CONTENT_OBSERVER the ContentObserver, from the
 * old cursor to the new one. It also finds the _ID column for stable ids and sets mDataValid.
 * After that, the DataSetObserver tracks changes by flipping mDataValid and refreshing the list,
 * and getItemCount, getItemId and onBindViewHolder all depend on that flag.
 */
package com.evvator.android.radui.imagepicker.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one item per row, item ids from the _ID column.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * With this flag the adapter hears about changes to the cursor's content through
     * onContentChanged.
     */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;

    protected Context mContext;
    protected Cursor mCursor;
    /**
     * False when there is no cursor or it was invalidated; while false the list shows no items and
     * binding throws.
     */
    protected boolean mDataValid;
    /**
     * Index of the _ID column in mCursor, or -1 when there is no cursor.
     */
    protected int mRowIdColumn;
    protected final boolean mObserveContent;

    /**
     * Content changes arrive through a main-looper Handler, so onContentChanged runs on the main
     * thread.
     */
    private final ContentObserver mChangeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetChanged();
        }
    };

    public CursorAdapter(Context context, Cursor c, int flags) {
        mContext = context;
        mObserveContent = (flags & FLAG_REGISTER_CONTENT_OBSERVER) != 0;
        // Stable ids come from the _ID column, so every cursor passed in must have one.
        setHasStableIds(true);
        // Going through swapCursor gives the first cursor the same observers and column lookup as
        // later ones.
        swapCursor(c);
    }

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull Cursor cursor);

    /**
     * Called when the cursor's content changes, if the adapter was made with
     * FLAG_REGISTER_CONTENT_OBSERVER.
     */
    protected void onContentChanged() {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor is shared, and moving it here is what places it on the row the subclass
        // binds.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mDataValid && mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // This also moves the shared cursor; a position the cursor cannot reach gives NO_ID.
        if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Puts in a new cursor and returns the old one, which is not closed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing and returns null rather than the cursor, so a
        // caller closing the result does not close the live cursor.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            // Removing the observers stops the old cursor from refreshing this adapter. The caller
            // gets it back and keeps it, open.
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
            if (mObserveContent) {
                oldCursor.unregisterContentObserver(mChangeObserver);
            }
        }
        mCursor = newCursor;
        if (newCursor != null) {
            newCursor.registerDataSetObserver(mDataSetObserver);
            if (mObserveContent) {
                newCursor.registerContentObserver(mChangeObserver);
            }
            // Throws IllegalArgumentException when the new cursor has no _ID column. By then
            // mCursor has already been replaced and its observers registered.
            mRowIdColumn = newCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            mDataValid = true;
        } else {
            mRowIdColumn = -1;
            mDataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }
}
