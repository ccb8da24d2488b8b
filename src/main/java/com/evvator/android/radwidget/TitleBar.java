/*
 * A title bar built from view_cupertino_title_bar. The constructor inflates the layout into this
 * RelativeLayout, caches the status bar strip, title, underline, side buttons and their
 * containers, then styles them from the TitleBar attributes. Attribute values resolve from XML
 * first, then from the style named by defStyleAttr (or the theme's titleBarStyle when that is 0),
 * then from R.style.TitleBar. After construction, callers change the title through setTitle or
 * work with the public child fields directly.
 */
package com.evvator.android.radwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.etoonet.android.radwidget.R;

/**
 * 通用TitleBar
 */
public class TitleBar extends RelativeLayout {

    /**
     * Points at this view itself; applyAttributes paints colorPrimary on it.
     */
    public ViewGroup rootLayout;
    public ViewGroup titleBarContainer;

    public View statusBarBackground;
    public View titleBarLine;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleText;
    public LinearLayout rightBarContainer;
    public LinearLayout leftBarContainer;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * The child lookups must come before applyAttributes, which writes to every cached view.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.view_cupertino_title_bar, this);

        statusBarBackground = findViewById(R.id.compatPrimaryDark); // 状态栏背景色
        titleText = findViewById(R.id.title);               // 标题
        rootLayout = this;                                  // 默认背景色主题
        titleBarContainer = findViewById(R.id.titleBar);    // 标题栏背景色
        titleBarLine = findViewById(R.id.titleBarLine);     // 标题栏下划线
        leftButton = findViewById(R.id.leftBarButton);      // 左侧按钮
        leftBarContainer = findViewById(R.id.leftBar);      // 左侧容器
        rightButton = findViewById(R.id.rightBarButton);    // 右侧按钮
        rightBarContainer = findViewById(R.id.rightBar);    // 右侧容器

        // 配置属性
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, @StringRes int defStyleRes) {
        // Values come from XML first, then the style the given theme attribute points to
        // (titleBarStyle when it is 0), then R.style.TitleBar.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar,
                defStyleRes == 0 ? R.attr.titleBarStyle : defStyleRes,
                R.style.TitleBar);
        String title = array.getString(R.styleable.TitleBar_title);
        String leftBarButtonText = array.getString(R.styleable.TitleBar_leftBarButtonText);
        String rightBarButtonText = array.getString(R.styleable.TitleBar_rightBarButtonText);
        // These fallbacks apply only when no XML, theme style or R.style.TitleBar value is set: a
        // light grey underline and dark grey title and button text.
        int titleBarLineColor = array.getColor(R.styleable.TitleBar_titleBarLineColor, 0xFFE8E8E8);
        // The underline stays hidden unless titleBarLineVisible is true.
        int lineVisibility = array.getBoolean(R.styleable.TitleBar_titleBarLineVisible, false) ? View.VISIBLE : View.GONE;

        // A missing primary colour falls back to 0, which is fully transparent.
        int primary = array.getColor(R.styleable.TitleBar_colorPrimary, 0);
        int primaryDark = array.getColor(R.styleable.TitleBar_colorPrimaryDark, 0);

        int titleBarTextColor = array.getColor(R.styleable.TitleBar_titleBarTextColor, 0xFF3B3D47);
        int titleBarButtonTextColor = array.getColor(R.styleable.TitleBar_titleBarButtonTextColor, 0xFF3B3D47);

        // A missing string attribute gives null, which TextView shows as empty text.
        titleText.setText(title);
        titleText.setTextColor(titleBarTextColor);

        leftButton.setText(leftBarButtonText);
        leftButton.setTextColor(titleBarButtonTextColor);

        rightButton.setText(rightBarButtonText);
        rightButton.setTextColor(titleBarButtonTextColor);

        titleBarLine.setBackgroundColor(titleBarLineColor);
        titleBarLine.setVisibility(lineVisibility);

        // The whole bar takes colorPrimary, while the status bar strip takes colorPrimaryDark.
        rootLayout.setBackgroundColor(primary);
        statusBarBackground.setBackgroundColor(primaryDark);

        array.recycle();
    }

    /**
     * 获取标题
     * @return 标题值
     */
    @Nullable
    public CharSequence getTitle() {
        // Returns the title view's current text, whether it was set from XML or by setTitle.
        return titleText.getText();
    }

    /**
     * 设置标题
     * @param text 文本值
     */
    public void setTitle(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * 设置标题
     * @param resId 字符串资源ID
     */
    public void setTitle(int resId) {
        // resId must name a string resource; an unknown id throws from the resources lookup.
        titleText.setText(resId);
    }

    public void setSubtitle(CharSequence text) {
    }

    public void setSubtitle(int resId) {
    }
}
