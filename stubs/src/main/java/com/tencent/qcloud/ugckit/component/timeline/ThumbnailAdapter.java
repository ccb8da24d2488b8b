// Stand-in for Tencent UGCKit (not served by any registry): the thumbnail strip's adapter: a spacer at each end
// (view types 1 and 2) around one cell per bitmap (view type 3).
package com.tencent.qcloud.ugckit.component.timeline;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
    protected int mViewWidth;
    protected List<Bitmap> mThumbnailList;

    public ThumbnailAdapter(int width, List<Bitmap> data) {
        mViewWidth = width;
        mThumbnailList = data != null ? data : new ArrayList<Bitmap>();
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ThumbnailViewHolder holder = new ThumbnailViewHolder(image);
            holder.ivThumbnail = image;
            return holder;
        }
        View spacer = new View(parent.getContext());
        spacer.setLayoutParams(new ViewGroup.LayoutParams(mViewWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
        spacer.setBackgroundColor(Color.TRANSPARENT);
        return new ThumbnailViewHolder(spacer);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        if (getItemViewType(position) == 3 && holder.ivThumbnail != null) {
            holder.ivThumbnail.setImageBitmap(mThumbnailList.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        if (position == getItemCount() - 1) return 2;
        return 3;
    }

    @Override
    public int getItemCount() {
        return mThumbnailList.size() + 2;
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
