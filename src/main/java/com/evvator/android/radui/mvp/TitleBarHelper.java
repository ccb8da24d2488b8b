/*
 * Finds a fixed set of title-bar views by id under a root view or an Activity, then applies a
 * TitleBar style to them (title text, button texts and colours, divider line, bar colours). After
 * construction, initTitleBar or setTitleBarVisibility sizes the outer bar, the status-bar strip
 * and the content container's top margin. They also reset the bar colours from colour resources.
 * The bar height is kept in one static field that is computed lazily on the first sizing call and
 * then shared by every instance and by the static initTitleBarHeight.
 */
package com.evvator.android.radui.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.android.radui.R;
import com.evvator.android.radwidget.statusbar.StatusBarHelper;

/**
 * 标题栏工具类，帮助 Activity 配置 TitleBar
 */
public class TitleBarHelper {

    /**
     * Taken from the root view or the Activity; used for styled-attribute lookup and every
     * resource read.
     */
    private Context context;

    public View rootView;

    public View compatPrimaryDark;
    public ViewGroup titleBar;
    public ViewGroup realTitleBar;
    public TextView title;
    public LinearLayout leftBar;
    public TextView leftBarButton;
    public LinearLayout rightBar;
    public TextView rightBarButton;
    public View titleBarLine;

    public ViewGroup baseContentContainer;

    /**
     * Zero means "not computed yet". Once initStatusBarHeight sets it, the value is never
     * recomputed, even for a different context.
     */
    public static int titleBarHeight = 0;

    /**
     * Uses the shared height as it stands. If no instance has run initTitleBar or
     * setTitleBarVisibility yet, this sets the view's height to 0.
     */
    public static void initTitleBarHeight(View titleBar) {
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        lp.height = titleBarHeight;
        titleBar.setLayoutParams(lp);
    }

    /**
     * Uses getStatusBarHeight, while the instance methods use the compat height from
     * StatusBarHelper.
     */
    public static void initPrimaryDarkView(View primaryDark) {
        ViewGroup.LayoutParams lp = primaryDark.getLayoutParams();
        lp.height = StatusBarHelper.getStatusBarHeight(primaryDark.getContext());
        primaryDark.setLayoutParams(lp);
    }

    /** Colours the title bar (and the status-bar strip above it) found under root; a root without them is left as it is. */
    public static void setTitleBarColor(View root, int color) {
        View primaryDark = root.findViewById(R.id.compatPrimaryDark);
        View bar = root.findViewById(R.id.compatTitleBar);
        if (primaryDark != null) {
            primaryDark.setBackgroundColor(color);
        }
        if (bar != null) {
            bar.setBackgroundColor(color);
        }
    }

    public TitleBarHelper(View rootView) {
        this(rootView, 0);
    }

    /**
     * findViewById returns null for ids that are not under rootView. initAttrs then dereferences
     * title, both buttons, titleBarLine, titleBar and compatPrimaryDark, so the layout must
     * contain those ids.
     */
    public TitleBarHelper(View rootView, int titleBarStyle) {
        this.context = rootView.getContext();

        compatPrimaryDark = rootView.findViewById(R.id.compatPrimaryDark);
        titleBar = rootView.findViewById(R.id.compatTitleBar);
        realTitleBar = rootView.findViewById(R.id.titleBar);
        title = rootView.findViewById(R.id.title);
        leftBar = rootView.findViewById(R.id.leftBar);
        leftBarButton = rootView.findViewById(R.id.leftBarButton);
        rightBar = rootView.findViewById(R.id.rightBar);
        rightBarButton = rootView.findViewById(R.id.rightBarButton);
        titleBarLine = rootView.findViewById(R.id.titleBarLine);

        // Goes through the overridable getContentContainer. The Activity constructor looks the
        // container up directly instead.
        baseContentContainer = getContentContainer(rootView);

        initAttrs(titleBarStyle);
    }

    public TitleBarHelper(Activity activity) {
        this(activity, 0);
    }

    public TitleBarHelper(Activity activity, int titleBarStyle) {
        this.context = activity;

        compatPrimaryDark = activity.findViewById(R.id.compatPrimaryDark);
        title = activity.findViewById(R.id.title);
        titleBar = activity.findViewById(R.id.compatTitleBar);
        realTitleBar = activity.findViewById(R.id.titleBar);
        titleBarLine = activity.findViewById(R.id.titleBarLine);
        leftBarButton = activity.findViewById(R.id.leftBarButton);
        leftBar = activity.findViewById(R.id.leftBar);
        rightBarButton = activity.findViewById(R.id.rightBarButton);
        rightBar = activity.findViewById(R.id.rightBar);

        initAttrs(titleBarStyle);

        // Looked up after initAttrs. Only initTitleBar uses it, so the order does not matter for
        // styling.
        baseContentContainer = activity.findViewById(R.id.base_content_container);
    }

    /**
     * A non-zero style is read directly as a style resource. Zero falls back to the theme's
     * titleBarStyle attribute and then to R.style.TitleBar.
     */
    private void initAttrs(int style) {
        TypedArray typedArray;
        if (style != 0) {
            typedArray = context.obtainStyledAttributes(style, R.styleable.TitleBar);
        } else {
            typedArray = context.obtainStyledAttributes(null, R.styleable.TitleBar, R.attr.titleBarStyle, R.style.TitleBar);
        }

        String title = typedArray.getString(R.styleable.TitleBar_title);
        String leftBarButtonText = typedArray.getString(R.styleable.TitleBar_leftBarButtonText);
        String rightBarButtonText = typedArray.getString(R.styleable.TitleBar_rightBarButtonText);
        int titleBarLineColor = typedArray.getColor(R.styleable.TitleBar_titleBarLineColor,
                context.getResources().getColor(R.color.default_title_bar_line_color));
        // The divider is GONE unless the style sets titleBarLineVisible to true. The button and
        // title text colours fall back to a fixed colour.
        boolean b = typedArray.getBoolean(R.styleable.TitleBar_titleBarLineVisible, false);
        int lineVisible = b ? View.VISIBLE : View.GONE;
        int buttonTextColor = typedArray.getColor(R.styleable.TitleBar_titleBarButtonTextColor, 0xff3B3D47);
        int colorPrimary = typedArray.getColor(R.styleable.TitleBar_colorPrimary, context.getResources().getColor(R.color.colorPrimary));
        int colorPrimaryDark = typedArray.getColor(R.styleable.TitleBar_colorPrimaryDark, context.getResources().getColor(R.color.colorPrimaryDark));

        // init style
        this.title.setText(title);
        this.title.setTextColor(typedArray.getColor(R.styleable.TitleBar_titleBarTextColor, 0xff3B3D47));

        this.leftBarButton.setText(leftBarButtonText);
        this.leftBarButton.setTextColor(buttonTextColor);

        this.rightBarButton.setText(rightBarButtonText);
        this.rightBarButton.setTextColor(buttonTextColor);

        this.titleBarLine.setBackgroundColor(titleBarLineColor);
        this.titleBarLine.setVisibility(lineVisible);

        // initTitleBar and setTitleBarVisibility later overwrite both bar colours with colour
        // resources, so a style's colours last only until one of those runs.
        this.titleBar.setBackgroundColor(colorPrimary);
        this.compatPrimaryDark.setBackgroundColor(colorPrimaryDark);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        typedArray.recycle();
    }

    /**
     * Hook for subclasses to locate the content area differently; only the View-based constructor
     * calls it.
     */
    protected ViewGroup getContentContainer(View view) {
        return view.findViewById(R.id.base_content_container);
    }

    public void initTitleBar() {
        // Computes the shared height first, so the height assigned below is never the initial 0.
        initStatusBarHeight();

        // 设置标题栏的高度, 同时内容添加一个 MarginTop
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        lp.height = titleBarHeight;
        titleBar.setLayoutParams(lp);

        // 透明状态栏
        ViewGroup.LayoutParams primaryLp = compatPrimaryDark.getLayoutParams();
        primaryLp.height = StatusBarHelper.getCompatStatusBarHeight(context);
        compatPrimaryDark.setLayoutParams(primaryLp);

        // The cast requires the content container's parent to be a FrameLayout; any other parent
        // throws ClassCastException here.
        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) baseContentContainer.getLayoutParams();
        if (titleBar.getVisibility() == View.VISIBLE) {
            // The margin covers the status bar part too. For example, a compat status height of 24
            // px plus a bar dimension of 44 px gives 68 px.
            contentLp.topMargin = titleBarHeight;
        } else {
            contentLp.topMargin = 0;
        }
        baseContentContainer.setLayoutParams(contentLp);

        // Picks colorPrimaryDark when StatusBarHelper reports light-mode support, otherwise
        // colorPrimaryDarkCompat.
        if (StatusBarHelper.isSupportLightMode()) {
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDarkCompat));
        }
        titleBar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Re-reads the style and overwrites the texts, text colours, divider and bar colours set
     * earlier.
     */
    public void setTitleBarStyle(int style) {
        initAttrs(style);
    }

    /**
     * Only the inner bar is hidden. The outer bar shrinks to the status bar height unless the
     * inner bar is visible, and the content container's top margin is not changed here.
     */
    public void setTitleBarVisibility(int visibility) {
        // Only the inner bar's visibility changes; the outer bar stays in the layout and is
        // resized below.
        realTitleBar.setVisibility(visibility);

        // 设置标题栏的高度为状态栏的高度
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        initStatusBarHeight();
        // Only VISIBLE gives the full height. GONE and INVISIBLE both shrink the outer bar to the
        // compat status bar height, read from StatusBarHelper's static field.
        lp.height = visibility == View.VISIBLE ? titleBarHeight : StatusBarHelper.compatStatusBarHeight;
        titleBar.setLayoutParams(lp);

        // 透明状态栏
        ViewGroup.LayoutParams primaryDarkLp = compatPrimaryDark.getLayoutParams();
        primaryDarkLp.height = StatusBarHelper.compatStatusBarHeight;
        compatPrimaryDark.setLayoutParams(primaryDarkLp);

        compatPrimaryDark.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        titleBar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Runs once per process in effect. The result is the compat status bar height plus the
     * cupertino_title_bar_height dimension, stored in the static field.
     */
    private void initStatusBarHeight() {
        if (titleBarHeight == 0) {
            titleBarHeight = StatusBarHelper.getCompatStatusBarHeight(context) +
                    context.getResources().getDimensionPixelSize(R.dimen.cupertino_title_bar_height);
        }
    }
}
