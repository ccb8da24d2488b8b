/*
 * A blank view whose measured height always comes from StatusBarUtil's status bar height, with the
 * incoming width spec passed through unchanged.
 */
package com.evvator.android.radwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evvator.android.radwidget.util.StatusBarUtil;

/**
 * 高度为状态栏高度的View
 */
public class StatusBarView extends View {

    public static int statusBarHeight;

    public StatusBarView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);

    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored, so any layout_height or parent constraint has no effect on
        // the height.
        setMeasuredDimension(widthMeasureSpec, StatusBarUtil.getStatusBarHeight(getContext()));
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
    }


}
