// Stand-in for Tencent UGCKit (not served by any registry): the picker's grid of pictures and videos. Tapping a cell
// reports it to the item-add listener; cells in the selected list show their place in it.
package com.tencent.qcloud.ugckit.module.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * Keeps the item and selection lists it is handed by reference and redraws the whole grid after
 * any change; a tap passes the item to the listener and redraws, but the stub never changes the
 * selected list, so the numbers change only when the caller's list does. A selected cell shows its
 * 1-based place in the selection, an unselected video its duration as mm:ss (125000 ms gives 125
 * s, so 02:05), and a picture nothing.
 */
public class PickerListLayout extends FrameLayout {
    private static final int SPAN_COUNT = 4;

    public interface onItemAddListener {
        void addListener(TCVideoFileInfo fileInfo);
    }

    private final RecyclerView mRecyclerView;
    private final Adapter mAdapter = new Adapter();
    private ArrayList<TCVideoFileInfo> mItems = new ArrayList<>();
    private ArrayList<TCVideoFileInfo> mSelected = new ArrayList<>();
    private onItemAddListener mListener;

    public PickerListLayout(Context context) {
        this(context, null);
    }

    public PickerListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void updateItems(ArrayList<TCVideoFileInfo> items) {
        mItems = items != null ? items : new ArrayList<TCVideoFileInfo>();
        mAdapter.notifyDataSetChanged();
    }

    public void setSeleteDFile(ArrayList<TCVideoFileInfo> selected) {
        mSelected = selected != null ? selected : new ArrayList<TCVideoFileInfo>();
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemAddListener(onItemAddListener listener) {
        mListener = listener;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        Holder(FrameLayout cell, ImageView image, TextView mark) {
            super(cell);
            this.image = image;
            this.mark = mark;
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / SPAN_COUNT : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            cell.addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            return new Holder(cell, image, mark);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final TCVideoFileInfo info = mItems.get(position);
            if (info.isVideo()) {
                holder.image.setImageBitmap(info.getFilePath() == null ? null
                        : ThumbnailUtils.createVideoThumbnail(info.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND));
            } else {
                holder.image.setImageURI(info.getFileUri());
            }
            int index = mSelected.indexOf(info);
            if (index >= 0) {
                holder.mark.setText(String.valueOf(index + 1));
            } else if (info.isVideo()) {
                long seconds = info.getDuration() / 1000;
                holder.mark.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            } else {
                holder.mark.setText("");
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.addListener(info);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
