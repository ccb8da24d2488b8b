/*
 * Builds a tab bar as a FrameLayout that inflates a blur background and a horizontal container,
 * then adds one tab view per TabChangeEvent. The tabBarItems list and the container's children are
 * kept in step, so currentTab indexes both, and -1 means no selection. Adding a tab goes through
 * addTabItem, which inflates its view via TabItemHolder and attaches a TabClickListener holding
 * that tab's position. A click goes to the click listener first, then to setCurrentTab, which
 * moves the selected state and focus and notifies the change listener. setupBlur has to be called
 * with the content view for the blur to be set up.
 */
package com.evvator.android.radwidget.cupertino;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.etoonet.android.radwidget.R;
import com.evvator.android.radwidget.blur.BlurView;

import app.library.widget.internal.blur.BlurAlgorithm;
import app.library.widget.internal.cupertino.TabBar;
import app.library.widget.internal.cupertino.TabChangeEvent;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(17)
public class CupertinoTabBar extends FrameLayout implements TabBar,
        View.OnFocusChangeListener {

    public static final String TAG = "CupertinoTabBar";

    /**
     * When tab is clicked
     */
    public interface OnTabClickListener {

        /**
         * On tab clicked
         *
         * @param view     the clicked tab
         * @param position the clicked tab position
         */
        void onTabClick(View view, int position);
    }

    public interface OnTabChangeListener {
        void onTabChanged(TabChangeEvent event);
    }

    // region Variable
    public int activeColor;
    public int inactiveColor;
    public int backgroundColor;
    public BlurView blurView;
    public int iconSize;
    public Paint borderPaint;

    public LinearLayout tabContainer;

    // Default to -1
    public int currentTab = -1;

    public List<TabChangeEvent> tabBarItems = new ArrayList<>(2);

    @Nullable
    public OnTabChangeListener onTabChangeListener;
    @Nullable
    public OnTabClickListener onTabClickListener;

    // endregion


    public CupertinoTabBar(Context context) {
        this(context, null);
    }

    public CupertinoTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CupertinoTabBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        setChildrenDrawingOrderEnabled(true);

        // Both constructors end here, so attributes, the border paint and the inflated layout are
        // all ready before any tab is added.
        initAttributes(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CupertinoTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        setChildrenDrawingOrderEnabled(true);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styled attributes with built-in fallbacks, prepares the border paint, then
     * inflates the bar's layout into this view and looks up blurView and tabContainer. Every tab
     * method uses tabContainer, so this must run before addTab.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                R.styleable.CupertinoTabBar, defStyleAttr, 0);

        activeColor = arr.getColor(R.styleable.CupertinoTabBar_ctb_activeColor,
                0xFF007AFF); // #007AFF
        inactiveColor = arr.getColor(R.styleable.CupertinoTabBar_ctb_inactiveColor,
                0xFF8E8E93); // #8E8E93
        iconSize = arr.getDimensionPixelSize(R.styleable.CupertinoTabBar_ctb_iconSize,
                context.getResources().getDimensionPixelSize(R.dimen.cupertino_tabbar_icon_size));
        int borderColor = arr.getColor(R.styleable.CupertinoTabBar_ctb_borderColor, 0x00000000);
        // The default background has alpha 0xCC rather than 0xFF, so isBackgroundOpaque is false
        // and setupBlur enables blurring.
        backgroundColor = arr.getColor(R.styleable.CupertinoTabBar_ctb_backgroundColor, 0xCCF8F8F8); // #CCF8F8F8

        // The TypedArray is released only after every value above has been read from it.
        arr.recycle();

        borderPaint = new Paint();
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setAntiAlias(true);
        // A border color of 0, the default, makes dispatchDraw skip the top line entirely.
        borderPaint.setColor(borderColor);


        View.inflate(context, R.layout.view_cupertino_tabbar, this);

        blurView = findViewById(R.id.blurView);
        tabContainer = findViewById(R.id.tabbarContainer);
        blurView.setOverlayColor(backgroundColor);

    }

    public static LinearLayout getTabContainer(CupertinoTabBar instance) {
        return instance.tabContainer;
    }

    public static int getIconSize(CupertinoTabBar instance) {
        return instance.iconSize;
    }

    public static int getActiveColor(CupertinoTabBar instance) {
        return instance.activeColor;
    }

    public static int getInactiveColor(CupertinoTabBar instance) {
        return instance.inactiveColor;
    }

    public static OnTabClickListener getTabClickListener(CupertinoTabBar instance) {
        return instance.onTabClickListener;
    }

    public static int getCurrentTabIndex(CupertinoTabBar instance) {
        return instance.currentTab;
    }

    public static OnTabChangeListener getTabChangeListener(CupertinoTabBar instance) {
        return instance.onTabChangeListener;
    }

    public static List getTabItems(CupertinoTabBar instance) {
        return instance.tabBarItems;
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        return isEnabled() ? super.onResolvePointerIcon(event, pointerIndex) : null;
    }

    /**
     * Connects the blur to the given content view. Blur is enabled only while the background color
     * is translucent: alpha 0xCC enables it and alpha 0xFF disables it.
     */
    public void setupBlur(ViewGroup contentView) {

        Drawable overlay = ContextCompat.getDrawable(getContext(), R.color.tabbarBackgroundColor);
        blurView.setupWith(contentView)
                .setBackgroundDrawable(overlay)
                .setBlurAlgorithm(new BlurAlgorithm(getContext()))
                .setBlurEnabled(!isBackgroundOpaque())
                .setBlurRadius(10f)
                .setBlurAutoUpdate(true);

    }

    /**
     * Changes the container's fill, then tells blurView again whether the new color has alpha
     * 0xFF.
     */
    public void setTabBarBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        tabContainer.setBackgroundColor(backgroundColor);
        blurView.setBackgroundOpaque(isBackgroundOpaque());
    }

    /**
     * 检测背景色 Alpha 是否为不透明
     */
    private boolean isBackgroundOpaque() {
        return Color.alpha(backgroundColor) == 0xFF;
    }

    public TabChangeEvent getTabBarItem(int tabIndex) {
        return tabBarItems.get(tabIndex);
    }

    /**
     * Replaces all tabs. reset empties the container and the list again, so each addTab call
     * re-adds its item exactly once and the list and children stay aligned. The first addTab
     * already selects tab 0 and notifies, so the final setCurrentTab(0) then changes nothing. For
     * an empty list, the range check ignores it.
     */
    public void setTabBarItems(List<TabChangeEvent> tabBarItems) {
        this.tabBarItems.clear();
        this.tabBarItems.addAll(tabBarItems);

        reset();
        for (TabChangeEvent tabBarItem : tabBarItems) {
            addTab(tabBarItem);
        }
        setCurrentTab(0);
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void setCurrentTab(int index) {

        // Any out-of-range index is ignored silently, and that includes every index while there
        // are no tabs. Reselecting the current tab neither changes state nor notifies.
        if (index >= 0 && index < getTabCount()) {
            if (index != currentTab) {
                // -1 means nothing has been selected yet, so there is no previous view to clear.
                if (currentTab != -1) {
                    getTabView(currentTab).setSelected(false);
                }

                getTabView(index).setSelected(true);
                // Focus moves to the new tab along with its selected state. The selected state
                // drives the tab's StateListDrawable icon and its ColorStateList title color.
                getTabView(index).requestFocus();
                currentTab = index;

                notifyTabChanged(getTabBarItem(currentTab));
            }
        }
    }

    /**
     * Scans the items in order and selects the first one whose tag equals the argument. With no
     * match, the selection stays as it was.
     */
    @Override
    public void setCurrentTabByTag(String tag) {
        int tabCount = tabBarItems.size();

        for (int i = 0; i < tabCount; i++) {
            if (tabBarItems.get(i).getTag().equals(tag)) {
                setCurrentTab(i);
                break;
            }
        }
    }

    @Override
    public String getCurrentTabTag() {
        // Returns null when no tab is selected, that is, while currentTab is -1.
        if (currentTab < 0 || currentTab >= tabBarItems.size()) {
            return null;
        }
        return tabBarItems.get(currentTab).getTag();
    }

    /**
     * Clears views and items together and marks no selection, so the next addTab selects its first
     * tab.
     */
    private void reset() {
        tabContainer.removeAllViews();
        tabBarItems.clear();

        currentTab = -1;
    }

    /**
     * Logs, then forwards the event to the change listener if one is set. With no listener, the
     * event goes nowhere.
     */
    public void notifyTabChanged(@Nullable TabChangeEvent event) {
        Log.d(TAG, "onTabChanged");

        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(event);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Passes the enabled state on to every tab, so disabled tabs stop responding to clicks.
        int childCount = getTabCount();
        for (int i = 0; i < childCount; i++) {
            getTabView(i).setEnabled(enabled);
        }
    }

    public View getTabView(int position) {
        return tabContainer.getChildAt(position);
    }

    public void addTab(int icon, int iconSelected, String title) {
        addTab(new TabChangeEvent(icon, iconSelected, title, null));
    }

    public void addTab(int icon, String title, @NonNull String tag) {
        addTab(new TabChangeEvent(icon, title, tag));
    }

    /**
     * Adds one tab. The first tab added to an empty bar becomes selected at once and fires a
     * change event.
     */
    public void addTab(TabChangeEvent item) {
        addTabItem(item);
        if (currentTab == -1) {
            setCurrentTab(0);
        }
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public List<TabChangeEvent> getTabBarItems() {
        return tabBarItems;
    }

    @Nullable
    public OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    public void setOnTabChangeListener(@Nullable OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    @Nullable
    public OnTabClickListener getOnTabClickListener() {
        return onTabClickListener;
    }

    public void setOnTabClickListener(@Nullable OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Appends the item before its view so that item index and child index match. The click
     * listener captures getChildCount() - 1 after the view is added, so the third tab gets index
     * 2.
     */
    private void addTabItem(TabChangeEvent item) {
        tabBarItems.add(item);

        View view = createTabView(item);
        // The fallback parameters give width 0 with weight 1, so tabs split the container width
        // equally: four tabs each get a quarter.
        if (view.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            params.setMargins(0, 0, 0, 0);

            view.setLayoutParams(params);
        }

        // Made focusable so that setCurrentTab's requestFocus can land on the tab.
        view.setFocusable(true);
        view.setClickable(true);

        tabContainer.addView(view);

        view.setOnClickListener(new TabClickListener(this, tabContainer.getChildCount() - 1));
    }

    /**
     * Each tab's listener keeps the bar and a fixed index. Views are removed only all at once, in
     * reset, so these indexes stay aligned with the children.
     */
    private static class TabClickListener implements OnClickListener {

        public final CupertinoTabBar tabBar;

        /**
         * TabButton 点击时，TabButton 对应的索引
         */
        public final int index;

        public TabClickListener(CupertinoTabBar tabBar, int index) {
            this.tabBar = tabBar;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The click listener hears every click, even on the tab that is already selected. Only
            // a click on a different tab changes the selection and fires the change event.
            if (CupertinoTabBar.getTabClickListener(tabBar) != null) {
                CupertinoTabBar.getTabClickListener(tabBar).onTabClick(v, index);
            }

            if (CupertinoTabBar.getCurrentTabIndex(tabBar) != index) {
                tabBar.setCurrentTab(index);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the children so the line sits on top of them. It runs along y = 0 across the
        // blur view's measured width.
        if (borderPaint.getColor() != 0) {
            canvas.drawLine(0, 0, blurView.getMeasuredWidth(), 0, borderPaint);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CupertinoTabBar.class.getName();
    }

    /**
     * Redraws the bar when the selected tab's drawable state changes, so dispatchDraw runs again.
     */
    @Override
    public void childDrawableStateChanged(View child) {
        if (getTabCount() > 0 &&
                child == getTabView(currentTab)) {
            invalidate();
        }

        super.childDrawableStateChanged(child);
    }

    private View createTabView(TabChangeEvent tabBarItem) {
        TabItemHolder viewHolder = TabItemHolder.create(this, tabBarItem);
        return viewHolder.view;
    }

    /**
     * Inflates one tab view without attaching it, because addTabItem attaches it. Sizes the icon
     * as a square of iconSize and gives both icon and title separate selected and unselected
     * looks.
     */
    static class TabItemHolder {

        public View view;
        public ImageView icon;
        public TextView title;

        public TabItemHolder(CupertinoTabBar tabBar, TabChangeEvent tabBarItem) {
            view = LayoutInflater.from(tabBar.getContext()).inflate(
                    R.layout.item_cupertino_tabbar,
                    CupertinoTabBar.getTabContainer(tabBar),
                    false);

            icon = view.findViewById(R.id.icon);
            ViewGroup.LayoutParams iconParam = icon.getLayoutParams();
            iconParam.width = CupertinoTabBar.getIconSize(tabBar);
            iconParam.height = CupertinoTabBar.getIconSize(tabBar);
            icon.setLayoutParams(iconParam);
            // The selected icon shows while the tab is selected (setSelected reaches the icon).
            StateListDrawable iconStates = new StateListDrawable();
            // The selected state is added before the empty state set. StateListDrawable uses the
            // first matching entry, and the empty set matches every state.
            iconStates.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(tabBar.getContext(), tabBarItem.iconSelected));
            iconStates.addState(new int[]{}, ContextCompat.getDrawable(tabBar.getContext(), tabBarItem.getIcon()));
            icon.setImageDrawable(iconStates);

            title = view.findViewById(R.id.title);
            title.setText(tabBarItem.getTitle());

            // 状态选择器，定义各状态的显示样式,职责类似于CSS样式表
            final ColorStateList colorStateList;
            // The same ordering rule applies here: the empty set in states[1] matches any state,
            // so it comes after the selected entry. The title gets activeColor when selected and
            // inactiveColor otherwise.
            int[][] states = new int[2][];

            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{};

            int[] colors = new int[]{
                    CupertinoTabBar.getActiveColor(tabBar),
                    CupertinoTabBar.getInactiveColor(tabBar)};
            colorStateList = new ColorStateList(states, colors);
            title.setTextColor(colorStateList);
        }

        public static TabItemHolder create(CupertinoTabBar tabBar, TabChangeEvent tabBarItem) {
            return new TabItemHolder(tabBar, tabBarItem);
        }
    }
}
