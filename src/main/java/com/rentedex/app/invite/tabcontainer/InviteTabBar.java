/*
 * A bottom tab bar made of a blur view and a horizontal tab container, both inflated from one
 * layout during construction. Tab data lives in tabBarItems, and item i corresponds to child view
 * i of linearLayout. Adding a tab runs through addTabItem, appendTab and createTabView:
 * TabItemView inflates either the provider's layout or the default one and colors its label by
 * selected state, then a TabClickListener is attached. A click notifies the click listener and, if
 * the tab changes, setCurrentTab moves the selected state and notifies the change listener.
 * setupBlur must be called with a root view for the blur to take effect, and the provider must be
 * set before tabs are added.
 */
package com.rentedex.app.invite.tabcontainer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evvator.android.radwidget.blur.BlurView;
import com.evvator.android.radwidget.cupertino.CupertinoTabBar;
import com.rentedex.app.R;

import androidx.core.content.ContextCompat;

import app.library.widget.internal.blur.BlurAlgorithm;
import app.library.widget.internal.cupertino.TabBar;
import app.library.widget.internal.cupertino.TabChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS风格的底部标签栏，背景带模糊效果
 * */
@RequiresApi(17)
public class InviteTabBar extends FrameLayout implements TabBar, View.OnFocusChangeListener {

    public static final String TAG = "InviteTabBar";
    /**
     * Must stay index-aligned with linearLayout's children, because tags are looked up by tab
     * index. The capacity of 2 is only an initial size.
     */
    public final List<TabChangeEvent> tabBarItems = new ArrayList<>(2);
    public int iconSize;
    public Paint bottomLinePaint;
    public BlurView blurView;
    public int selectedColor;
    public int unselectedColor;
    /**
     * 默认半透明
     */
    public int backgroundColor;
    public LinearLayout linearLayout;
    /**
     * -1 means no tab is selected. clearTabs restores this value, which lets the next added tab
     * become selected.
     */
    public int currentTab = -1;
    @Nullable
    public CupertinoTabBar.OnTabClickListener onTabClickListener;
    @Nullable
    public CupertinoTabBar.OnTabChangeListener onTabChangeListener;
    /**
     * Consulted only when a tab view is created, so replacing it does not rebuild existing tabs.
     */
    public TabViewProvider provider;

    public InviteTabBar(Context context) {
        this(context, null);
    }

    public InviteTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Only available on API 21 and above. defStyleRes goes to the superclass, but attributes are
     * still read with a default style resource of 0.
     */
    @RequiresApi(api = 21)
    public InviteTabBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setChildrenDrawingOrderEnabled(true);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Needs the views from initAttributes. A color whose alpha is 0xff marks the blur view opaque;
     * any other alpha does not.
     */
    public void setTabBarBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        linearLayout.setBackgroundColor(color);
        blurView.setBackgroundOpaque(isBackgroundOpaque());
    }

    @Override
    public void childDrawableStateChanged(View child) {
        // Redraws only when the child whose state changed is the selected tab. With currentTab at
        // -1, getChildAt returns null, so no child matches.
        if (getTabCount() > 0 && child == getTabView(currentTab)) {
            invalidate();
        }
        super.childDrawableStateChanged(child);
    }

    public int getTabCount() {
        return linearLayout.getChildCount();
    }

    public View getTabView(int index) {
        return linearLayout.getChildAt(index);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CupertinoTabBar,
                defStyle,
                0);
        // Attributes are read by styleable index. The colors fall back to fixed ARGB ints, and the
        // icon size falls back to a dimension resource.
        selectedColor = typedArray.getColor(0, -16745729);
        unselectedColor = typedArray.getColor(4, -7434605);
        iconSize = typedArray.getDimensionPixelSize(
                3,
                context.getResources().getDimensionPixelSize(R.dimen.cupertino_tabbar_icon_size));
        final int bglineColor = typedArray.getColor(2, Color.TRANSPARENT);
        backgroundColor = typedArray.getColor(1, -856098568);
        typedArray.recycle();

        bottomLinePaint = new Paint();
        bottomLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        bottomLinePaint.setAntiAlias(true);
        bottomLinePaint.setColor(bglineColor);

        // Inflating with this bar as the root attaches the layout, so the two lookups below
        // succeed. Every later method relies on blurView and linearLayout being set.
        View.inflate(context, R.layout.view_cupertino_tabbar, this);
        blurView = findViewById(R.id.blurView);
        linearLayout = findViewById(R.id.tabbarContainer);
        blurView.setOverlayColor(backgroundColor);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it sits on top, running along y = 0 for the blur
        // view's measured width. It is skipped for the default transparent color.
        super.dispatchDraw(canvas);
        int color = bottomLinePaint.getColor();
        if (color != Color.TRANSPARENT) {
            canvas.drawLine(0f, 0f, blurView.getMeasuredWidth(), 0f, bottomLinePaint);
        }
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        final boolean enabled = isEnabled();
        if (!enabled) {
            // A disabled bar returns null from this override.
            return null;
        }

        return super.onResolvePointerIcon(event, pointerIndex);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        final int count = getTabCount();

        // Only tabs that exist now are changed; tabs added later are not disabled to match.
        for (int i = 0; i < count; i++) {
            getTabView(i).setEnabled(enabled);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void setCurrentTab(int index) {
        // Out-of-range indexes and the current index are ignored, so re-selecting a tab sends no
        // second notification.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        if (index == currentTab) {
            return;
        }
        if(currentTab != -1) {
            // Toggling the selected state is what switches each label between the two colors of
            // its ColorStateList.
            getTabView(currentTab).setSelected(false);
        }
        getTabView(index).setSelected(true);
        // 显示焦点
        getTabView(index).requestFocus();
        currentTab = index;
        // tab改变通知
        notifyTabChanged(getTabItem(currentTab));
    }

    @Override
    public String getCurrentTabTag() {
        // The bounds check runs against tabBarItems, and null is returned while no tab is
        // selected.
        if (currentTab >= 0 && currentTab < tabBarItems.size()) {
            return tabBarItems.get(currentTab).getTag();
        }
        return null;
    }

    @Override
    public void setCurrentTabByTag(String tag) {
        final int count = tabBarItems.size();
        for (int i = 0; i < count; i++) {
            // The first matching tag wins. A null argument matches nothing, because String.equals
            // returns false for null.
            if (tabBarItems.get(i).getTag().equals(tag)) {
                setCurrentTab(i);
                break;
            }
        }
    }

    @Nullable
    public CupertinoTabBar.OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    public void setOnTabChangeListener(@Nullable CupertinoTabBar.OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    @Nullable
    public CupertinoTabBar.OnTabClickListener getOnTabClickListener() {
        return onTabClickListener;
    }

    public void setOnTabClickListener(@Nullable CupertinoTabBar.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public List<TabChangeEvent> getTabBarItems() {
        return tabBarItems;
    }

    public TabChangeEvent getTabItem(int index) {
        // List.get throws IndexOutOfBoundsException for an index outside the list.
        return tabBarItems.get(index);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return InviteTabBar.class.getName();
    }

    public void addTab(int icon, int label, String tabTag) {
        addTabItem(new TabChangeEvent(icon, getContext().getString(label), tabTag));
    }

    public void addTab(int icon, String tabLabel, @NonNull String tabTag) {
        addTabItem(new TabChangeEvent(icon, tabLabel, tabTag));
    }

    /**
     * When the bar is empty, the first tab added becomes selected and the change listener is
     * notified at once.
     */
    public void addTabItem(TabChangeEvent tab) {
        appendTab(tab);
        if (currentTab == -1) {
            setCurrentTab(0);
        }
    }

    private View createTabView(TabChangeEvent tab, int position) {
        final TabItemView holder = TabItemView.create(this, tab, provider, position);
        return holder.view;
    }

    public void setOnViewHodler(TabViewProvider provider) {
        this.provider = provider;
    }

    public TabViewProvider getViewHodler() {
        return provider;
    }

    public void setTabBarItems(List<TabChangeEvent> items) {
        // clearTabs below empties the list again, so each item ends up appended once by
        // addTabItem. The first item is selected during that loop, which makes the final
        // setCurrentTab(0) return early.
        tabBarItems.clear();
        tabBarItems.addAll(items);

        clearTabs();

        for (TabChangeEvent item : items) {
            addTabItem(item);
        }

        setCurrentTab(0);
    }

    private void clearTabs() {
        linearLayout.removeAllViews();
        tabBarItems.clear();
        currentTab = -1;
    }

    private void appendTab(TabChangeEvent tab) {
        tabBarItems.add(tab);
        // indexOf returns the first equal element, so adding an item equal to one already present
        // gives the earlier position.
        final int pos = tabBarItems.indexOf(tab);
        //自定义有复杂布局需求的底部标签栏
        final View tabBarItem = createTabView(tab, pos);
        // Views inflated with a null parent carry no layout params, so unless bindView sets some,
        // each tab gets width 0 and weight 1, sharing the width equally.
        if (tabBarItem.getLayoutParams() == null) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1f);
            params.setMargins(0, 0, 0, 0);
            tabBarItem.setLayoutParams(params);
        }
        tabBarItem.setFocusable(true);
        tabBarItem.setClickable(true);
        linearLayout.addView(tabBarItem);

        final View rippleView = new View(getContext());
        // Read after addView, so child count minus 1 is the new tab's index, which is fixed into
        // the listener.
        tabBarItem.setOnClickListener(new TabClickListener(this, linearLayout.getChildCount() - 1));
    }

    /**
     * The parameter is the selected tab item despite its name. Nothing happens when no change
     * listener is set.
     */
    public void notifyTabChanged(@Nullable TabChangeEvent onTabChangeListener) {
        Log.d(TAG, "onTabChanged");
        if (this.onTabChangeListener != null) {
            this.onTabChangeListener.onTabChanged(onTabChangeListener);
        }
    }

    private boolean isBackgroundOpaque() {
        // Only a fully opaque alpha of 255 counts as opaque.
        return Color.alpha(backgroundColor) == 0xff;
    }

    public void setupBlur(ViewGroup rootView) {
        final Drawable overlayColor = ContextCompat.getDrawable(getContext(), R.color.tabbarBackgroundColor);
        // Blur is disabled when the background is opaque. When enabled it runs at radius 10 and
        // redraws automatically as the root view changes.
        blurView.setupWith(rootView)
                .setBackgroundDrawable(overlayColor)
                .setBlurAlgorithm(new BlurAlgorithm(
                        getContext()
                ))
                .setBlurEnabled(!isBackgroundOpaque())
                .setBlurRadius(10.0F)
                .setBlurAutoUpdate(true);
    }

    /**
     * The listener fields and setters use CupertinoTabBar's listener types, not the nested
     * interfaces declared here.
     */
    public interface OnTabChangeListener {
        /**
         * tab切换之后触发
         *
         * @param tab,切换之后得到的tab
         */
        void onTabChanged(TabChangeEvent tab);
    }

    public interface OnTabClickListener {
        /**
         * 点击后触发
         *
         * @param view,被点击的视图
         */
        void onTabClick(View view, int index);
    }

    public interface TabViewProvider {

        /**
         * TabItemView looks up home_tab_text in this layout and sets its text, so the layout must
         * contain that id.
         */
        int getLayoutId();

         /**
         * 这里的View是展示的tab子view
         * <p>
         * index 当前view应该是第几个view
         */
        void bindView(View view, int index);
    }

    private static class TabClickListener implements View.OnClickListener {
        public final InviteTabBar inviteTabBar;
        public final int position;

        public TabClickListener(InviteTabBar tabBar, int position) {
            this.inviteTabBar = tabBar;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The click listener fires on every click, including clicks on the tab already
            // selected; selection changes only for a different tab.
            if (getTabClickListener(inviteTabBar) != null) {
                getTabClickListener(inviteTabBar).onTabClick(view, position);
            }
            if (getCurrentTabIndex(inviteTabBar) != position) {
                inviteTabBar.setCurrentTab(position);
            }
        }
    }

    static class TabItemView {
        public View view;
        public TextView label;

        public TabItemView(InviteTabBar tabBar, TabChangeEvent tabChangeEvent, TabViewProvider viewProvider, int position) {
            if (viewProvider != null) {
                view = LayoutInflater.from(tabBar.getContext()).inflate(
                        viewProvider.getLayoutId(), null);
                // bindView runs before the label is filled in, so the title set below replaces any
                // text bindView put in home_tab_text.
                viewProvider.bindView(view, position);
            } else {
                view = LayoutInflater.from(tabBar.getContext()).inflate(
                        R.layout.item_invite_tabbar, null);
            }

            label = view.findViewById(R.id.home_tab_text);
            label.setText(tabChangeEvent.getTitle());

            // ColorStateList uses the first state set that matches. The empty set matches every
            // state, so it must stay last or the selected color would never apply.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},//选中状态
                    new int[]{} //未选中
            };
            int[] colors = new int[]{getSelectedColor(tabBar), getUnSelectedColor(tabBar)};

            final ColorStateList colorStateList = new ColorStateList(states, colors);
            label.setTextColor(colorStateList);
        }

        public static TabItemView create(InviteTabBar tabBar, TabChangeEvent tabChangeEvent, TabViewProvider tabViewProvider, int position) {

            return new TabItemView(tabBar, tabChangeEvent, tabViewProvider, position);
        }
    }

    /**
     * Static accessors that give the nested listener and view classes the bar's colors, listeners
     * and state.
     */
    public static int getSelectedColor(InviteTabBar tabBar) {
         return tabBar.selectedColor;
     }
    public static int getUnSelectedColor(InviteTabBar tabBar) {
         return tabBar.unselectedColor;
     }
    public static CupertinoTabBar.OnTabClickListener getTabClickListener(InviteTabBar tabBar) {
         return tabBar.onTabClickListener;
     }
    public static int getCurrentTabIndex(InviteTabBar tabBar) {
         return tabBar.currentTab;
     }
    public static CupertinoTabBar.OnTabChangeListener getTabChangeListener(InviteTabBar tabBar) {
         return tabBar.onTabChangeListener;
     }
    public static List getTabItems(InviteTabBar tabBar) {
         return tabBar.tabBarItems;
     }
}
