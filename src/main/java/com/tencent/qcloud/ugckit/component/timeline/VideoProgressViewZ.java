/*
 * Specializes VideoProgressView so that thumbnails take their size from the
 * ugckit_video_thumbnailz_width dimension and are shown through ThumbnailAdapterZ.
 */
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.R;

import java.util.List;

public class VideoProgressViewZ extends VideoProgressView {


    public VideoProgressViewZ(@NonNull Context context) {
        super(context);
    }

    public VideoProgressViewZ(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoProgressViewZ(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getSingleThumbnailWidth() {
        float dimension = mContext.getResources().getDimension(R.dimen.ugckit_video_thumbnailz_width);
        return  dimension;
    }

    @Override
    public void setThumbnailData(List<Bitmap> data) {
        mThumbnailList = data;
        // A new adapter is built on every call and reads mViewWidth as it is now, so setViewWidth
        // must come first for the end spacers to get the right width. TimeLineViewZ calls them in
        // that order.
        mThumbnailAdapter = new ThumbnailAdapterZ(mViewWidth, mThumbnailList);
        mRecyclerView.setAdapter(mThumbnailAdapter);
        mThumbnailAdapter.notifyDataSetChanged();
    }
}
