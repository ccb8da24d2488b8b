/*
 * Supplies the views of the thumbnail strip: spacer views at both ends and inflated thumbnail
 * cells in between.
 */
package com.tencent.qcloud.ugckit.component.timeline;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.R;

import java.util.List;

public class ThumbnailAdapterZ extends ThumbnailAdapter {
    public ThumbnailAdapterZ(int width, @Nullable List<Bitmap> data) {
        super(width,data);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // 首尾占位
            case 1:
            // Types 1 and 2 share one spacer, transparent and half of mViewWidth wide, so on a
            // full-width strip the first and last thumbnails can scroll to the middle of the view.
            case 2:
                View emptyView = new View(parent.getContext());
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(mViewWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                emptyView.setBackgroundColor(Color.TRANSPARENT);
                return new ThumbnailViewHolder(emptyView);
            // 缩略图
            case 3:
                // Type 3 inflates the thumbnail cell and stores its ImageView in the holder for
                // binding.
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ugckit_item_video_progress_thumbnailz, null);
                ThumbnailViewHolder holder = new ThumbnailViewHolder(contentView);
                holder.ivThumbnail = (ImageView) contentView.findViewById(R.id.iv_video_progress_thumbnail);
                return holder;
        }
        // Any other view type yields null.
        return null;
    }
}
