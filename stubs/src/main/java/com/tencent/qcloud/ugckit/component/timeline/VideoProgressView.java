// Stand-in for Tencent UGCKit (not served by any registry): the scrollable strip of video thumbnails the timeline
// moves over.
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VideoProgressView extends FrameLayout {
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mViewWidth;
    protected List<Bitmap> mThumbnailList;
    protected ThumbnailAdapter mThumbnailAdapter;

    public VideoProgressView(Context context) {
        super(context);
        init(context);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setViewWidth(int width) {
        mViewWidth = width;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public float getSingleThumbnailWidth() {
        return 50 * getResources().getDisplayMetrics().density;
    }

    public int getThumbnailCount() {
        return mThumbnailList == null ? 0 : mThumbnailList.size();
    }

    public void setThumbnailData(List<Bitmap> data) {
        mThumbnailList = data;
        mThumbnailAdapter = new ThumbnailAdapter(mViewWidth, mThumbnailList);
        mRecyclerView.setAdapter(mThumbnailAdapter);
        mThumbnailAdapter.notifyDataSetChanged();
    }
}
