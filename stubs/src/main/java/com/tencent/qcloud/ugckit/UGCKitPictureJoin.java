// Stand-in for Tencent UGCKit (not served by any registry): the picture-to-video screen's view: it lists the chosen
// pictures and startJoin reports the result to the join listener. The stand-in cannot make a video from pictures, so
// the result is an error.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;

import java.util.ArrayList;

public class UGCKitPictureJoin extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final LinearLayout mList;
    private IVideoJoinKit.OnVideoJoinListener mListener;

    public UGCKitPictureJoin(Context context) {
        this(context, null);
    }

    public UGCKitPictureJoin(Context context, AttributeSet attrs) {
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

    public void setInputPictureList(ArrayList<String> pictures) {
        mList.removeAllViews();
        if (pictures == null) return;
        for (String picture : pictures) {
            TextView row = new TextView(getContext());
            row.setText(picture);
            mList.addView(row);
        }
    }

    public void setOnPictureJoinListener(IVideoJoinKit.OnVideoJoinListener listener) {
        mListener = listener;
    }

    public void startJoin() {
        UGCKitResult result = new UGCKitResult();
        result.errorCode = -1;
        result.descMsg = "making a video from pictures is not available";
        if (mListener != null) mListener.onJoinCompleted(result);
    }
}
