// Stand-in for Tencent UGCKit (not served by any registry): the kit's title bar: a back icon and a left title on the
// left, a title in the middle and a button on the right, each with its click listener.
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private ImageView mLeftIcon;
    private TextView mLeftTitle;
    private TextView mMiddleTitle;
    private Button mRightButton;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new ImageView(getContext());
        mLeftIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mLeftTitle = new TextView(getContext());
        mMiddleTitle = new TextView(getContext());
        mMiddleTitle.setGravity(Gravity.CENTER);
        mRightButton = new Button(getContext());
        addView(mLeftIcon);
        addView(mLeftTitle);
        addView(mMiddleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mRightButton);
    }

    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case MIDDLE:
                mMiddleTitle.setText(title);
                break;
            case RIGHT:
                mRightButton.setText(title);
                break;
        }
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
        mLeftTitle.setOnClickListener(listener);
    }

    public void setMLeftIconOnclick(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setMLeftTitleOnclick(View.OnClickListener listener) {
        mLeftTitle.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }
}
