// Stand-in for Tencent UGCKit (not served by any registry): the join screen's view: it lists the chosen videos and
// startJoin reports the result to the join listener. The stand-in cannot join videos: one video is passed on as it
// is, several end in an error.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class UGCKitVideoJoin extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final LinearLayout mList;
    private ArrayList<TCVideoFileInfo> mVideos = new ArrayList<>();
    private IVideoJoinKit.OnVideoJoinListener mListener;

    public UGCKitVideoJoin(Context context) {
        this(context, null);
    }

    public UGCKitVideoJoin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar);
        mList = new LinearLayout(context);
        mList.setOrientation(VERTICAL);
        addView(mList);
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onJoinCanceled();
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public void setVideoJoinList(ArrayList<TCVideoFileInfo> videos) {
        mVideos = videos != null ? videos : new ArrayList<TCVideoFileInfo>();
        mList.removeAllViews();
        for (TCVideoFileInfo info : mVideos) {
            TextView row = new TextView(getContext());
            row.setText(info.getFileName() != null ? info.getFileName() : info.getFilePath());
            mList.addView(row);
        }
    }

    public void setOnVideoJoinListener(IVideoJoinKit.OnVideoJoinListener listener) {
        mListener = listener;
    }

    public void startJoin() {
        UGCKitResult result = new UGCKitResult();
        if (mVideos.size() == 1) {
            result.errorCode = 0;
            result.descMsg = "";
            result.outputPath = mVideos.get(0).getFilePath();
        } else {
            result.errorCode = -1;
            result.descMsg = mVideos.isEmpty() ? "no video" : "joining videos is not available";
        }
        if (mListener != null) mListener.onJoinCompleted(result);
    }
}
