// Stand-in for Tencent UGCKit (not served by any registry): the row of record modes under the recorder; tapping the
// n-th mode (from 1) reports n to the listener and marks it.
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Three text tabs for modes 1 to 3 in order; the marked tab is white, the others gray, and mode 1
 * is marked at start without calling the listener, which hears only taps.
 */
public class RecordModeView extends LinearLayout {
    public static final int RECORD_MODE_PICK = 1;
    public static final int RECORD_MODE_CLICK = 2;
    public static final int RECORD_MODE_TAKE_PHOTO = 3;

    public interface OnRecordModeListener {
        void onRecordModeSelect(int currentMode);
    }

    private OnRecordModeListener mListener;

    public RecordModeView(Context context) {
        this(context, null);
    }

    public RecordModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] labels = {"相册", "拍视频", "拍照"};
        for (int i = 0; i < labels.length; i++) {
            final int mode = i + 1;
            TextView tab = new TextView(context);
            tab.setText(labels[i]);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(mode);
                }
            });
            addView(tab);
        }
        mark(RECORD_MODE_PICK);
    }

    private void select(int mode) {
        mark(mode);
        if (mListener != null) mListener.onRecordModeSelect(mode);
    }

    private void mark(int mode) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i + 1 == mode ? Color.WHITE : Color.GRAY);
        }
    }

    public void setOnRecordModeListener(OnRecordModeListener listener) {
        mListener = listener;
    }
}
