/*
 * Hosts a set of tabs as fragments inside a FragmentManager, with each TabInfo holding a tag, a
 * fragment class, arguments and a fragment that is created on first use. Callers call
 * attachToManager or setup first, then addTab. Tab selection can come from setCurrentTab,
 * setCurrentTabByTag, a tab bar through onTabChanged, or restored state; each updates
 * currentIndex. While the view is attached to a window, doTabChanged hides the previous tab's
 * fragment and shows or creates the new one in one transaction. onAttachedToWindow matches
 * fragments already in the manager to the tab list, and the two mode fields choose how fragments
 * are switched and how their visibility is signalled.
 */
package com.evvator.android.radwidget.cupertino;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.widget.tab.bar.common.SavedStateCreator;
import app.library.widget.internal.cupertino.TabBar;
import app.library.widget.internal.cupertino.TabChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends FrameLayout implements CupertinoTabBar.OnTabChangeListener {

    public static final String TAG = "TabContainer";

    /**
     * The field starts at 0, so this is the default. showFragment and hideFragment use show and
     * hide for any value other than SWITCH_ATTACH.
     */
    public static final int SWITCH_DETACH = 0;  //切换模式，detach模式
    public static final int SWITCH_ATTACH = 1;  //切换模式，attach模式

    /**
     * Compared only against lifecycleMode. In this mode, visibility is passed through
     * setUserVisibleHint instead of capping the fragment's maximum lifecycle state.
     */
    @Deprecated
    public static final int LEGACY_MODE = 0;    //生命周期模式，旧模式，仅有同样的setUserVisibleHint方法
    public static final int LIFECYCLE_RESUMED = 1;  //新模式，运用生命周期的新机制

    /**
     * View id that new tab fragments are added into. It is set by attachToManager.
     */
    @IdRes
    public int containerId;
    /**
     * Tab whose fragment doTabChanged last showed. Only doTabChanged and onAttachedToWindow assign
     * it, so it can lag behind currentIndex while detached.
     */
    public TabInfo currentTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. Fragment transactions for
     * selection changes are committed only while it is true.
     */
    public boolean attached;
    /**
     * -1 means no tab is selected. addTab checks for it to select the first tab added.
     */
    public int currentIndex = -1;
    public FragmentManager fragmentManager;
    public int switchMode;
    public int lifecycleMode = LIFECYCLE_RESUMED;
    public List<TabInfo> tabs = new ArrayList<>(2);

    @Nullable
    public TabBar tabBar;

    static final class TabInfo {

        @NonNull
        public final String tag;
        @NonNull
        public final Class<?> clazz;
        @Nullable
        public final Bundle args;
        /**
         * Null until it is found by tag in the manager or instantiated by doTabChanged.
         */
        public Fragment fragment;

        public TabInfo(@NonNull String tag,
                @NonNull Class<?> clazz,
                @Nullable Bundle args) {

            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

    /**
     * Persists only the current tab's tag. Restoring selects that tag among the tabs present at
     * the time.
     */
    public static class SavedState extends BaseSavedState {

        public String currentTag;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);

            currentTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentTag);
        }

        @Override
        public String toString() {
            return "TabContainer.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + currentTag
                    + "}";
        }

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    public TabContainer(@NonNull Context context) {
        super(context);
    }

    public TabContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public TabContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param fm        FragmentManager
     * @param containerId   Container of tag fragments
     */
    public void attachToManager(@NonNull FragmentManager fm,
                                @IdRes int containerId) {
        fragmentManager = fm;

        // With NO_ID, the container falls back to this view's own id, and an id is generated and
        // assigned if the view has none. Fragments then land inside this view. This must run
        // before the view reaches a window, because onAttachedToWindow uses fragmentManager.
        if (containerId == View.NO_ID) {
            containerId = getId();
            if (containerId == View.NO_ID) {
                containerId = FrameLayout.generateViewId();
                setId(containerId);
            }
        }

        this.containerId = containerId;
    }

    /**
     * Uses this view itself as the fragment container.
     */
    public void setup(@NonNull FragmentManager fm) {
        attachToManager(fm, View.NO_ID);
    }

    public void addTab(String tag, Class<?> clx, Bundle args) {
        TabInfo tabInfo = new TabInfo(tag, clx, args);

        // 容器已经 Attach
        // 判断是否有相应的 Fragment，有的话 detach
        if (attached) {

            // If a fragment already exists under this tag, it is adopted. If it is also not
            // detached, it is hidden in its own transaction so it does not appear beside the
            // current tab.
            tabInfo.fragment = fragmentManager.findFragmentByTag(tag);
            if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {

                final FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(tabInfo.fragment);
                commitTransaction(ft);
            }
        }

        tabs.add(tabInfo);

        // 如果 tab 为空，设置第一个 tab 为 当前 tab
        if (currentIndex == -1) {
            // Only the first tab added is auto-selected; later additions leave the selection
            // alone.
            setCurrentTab(0);
        }
    }

    public String getCurrentTabTag() {
        // Returns null when no tab is selected, for example before any addTab.
        if (currentIndex < 0 || currentIndex >= tabs.size()) {
            return null;
        }
        return tabs.get(currentIndex).tag;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Switch Tab
     */
    public void setCurrentTab(int index) {

        // Out-of-range indexes are ignored. Reselecting the current index is a no-op, so the tab
        // bar is not told again.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        if (tabBar != null) {
            tabBar.setCurrentTab(index);
        }
        // If not attached, nothing is committed here, and onAttachedToWindow applies the selection
        // later.
        updateTab(getCurrentTabTag());
    }


    /**
     * Matches the tag with equals. An unknown or null tag changes nothing.
     */
    public void setCurrentTabByTag(String tag) {
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabInfo tabInfo = tabs.get(i);
            if (tabInfo.tag.equals(tag)) {
                setCurrentTab(i);
                return;
            }
        }
    }

    public void updateTab(String tag) {
        if (attached) {
            // doTabChanged returns null when the selected tab is unchanged, and commitTransaction
            // then does nothing.
            commitTransaction(doTabChanged(tag, null));
        }
    }


    public void setTabBar(CupertinoTabBar tabBar) {
        this.tabBar = tabBar;
        if (tabBar != null) {
            // Syncs the bar to the current selection, then registers this view so that taps on the
            // bar come back through onTabChanged.
            tabBar.setCurrentTabByTag(getCurrentTabTag());
            tabBar.setOnTabChangeListener(this);
        }
    }

    @Nullable
    private TabInfo findTab(String tag) {
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabInfo tabInfo = tabs.get(i);
            if (tabInfo.tag.equals(tag)) {
                return tabInfo;
            }
        }
        return null;
    }
    /**
     * Returns the commit id, or -1 when there was no transaction.
     */
    public int commitTransaction(@Nullable FragmentTransaction ft) {
        if (ft != null) {
            return ft.commit();
        }
        return -1;
    }

    private void showFragment(FragmentTransaction ft, Fragment fragment) {
        // SWITCH_ATTACH re-attaches a detached fragment so its view is rebuilt. Otherwise the
        // fragment is only made visible again.
        if (switchMode == SWITCH_ATTACH) {
            ft.attach(fragment);
        } else {
            ft.show(fragment);
        }

        if (lifecycleMode == LIFECYCLE_RESUMED) {
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            fragment.setUserVisibleHint(true);
        }
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (switchMode == SWITCH_ATTACH) {
            ft.detach(fragment);
        } else {
            ft.hide(fragment);
        }

        // A hidden tab is capped at STARTED, so it leaves RESUMED while the shown tab is raised
        // back to RESUMED in showFragment.
        if (lifecycleMode == LIFECYCLE_RESUMED) {
            ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        } else {
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Other tabs' live fragments are hidden in one shared transaction. The current tab's
        // fragment is recorded and shown, so doTabChanged sees no change for it.
        String currentTab = getCurrentTabTag();
        final int count = tabs.size();
        FragmentTransaction ft = null;
        for (int i = 0; i < count; i++) {
            TabInfo info = tabs.get(i);
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                if (info.tag.equals(currentTab)) {
                    this.currentTab = info;
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    showFragment(ft, info.fragment);
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    hideFragment(ft, info.fragment);
                }
            }
        }

        // Set before doTabChanged so that later updateTab calls start committing.
        attached = true;
        // If the current tab had no live fragment, doTabChanged creates it here, using the same
        // transaction as the hides above.
        ft = doTabChanged(currentTab, ft);
        commitTransaction(ft);
        // Runs the commit immediately, so the tab fragments are in the manager before this method
        // returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Later selection changes only move currentIndex until the view is reattached.
        attached = false;
    }

    @Nullable
    private FragmentTransaction doTabChanged(@Nullable String tabId, @Nullable FragmentTransaction ft) {
        Log.d(TAG, "doTabChanged");
        // An unknown or null tag gives null. The previous tab is then hidden and nothing is shown.
        final TabInfo newTab = findTab(tabId);
        // Compared by identity. If the tab is unchanged, the passed transaction, possibly null, is
        // returned untouched.
        if (currentTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            // Hide the previous tab
            if (currentTab != null) {
                if (currentTab.fragment != null) {
                    hideFragment(ft, currentTab.fragment);
                }
            }
            // Show the new tab
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Created lazily through the manager's FragmentFactory from the class name. It
                    // is added with the tab's tag so that findFragmentByTag finds it later.
                    newTab.fragment = fragmentManager.getFragmentFactory()
                            .instantiate(getContext().getClassLoader(),
                                    newTab.clazz.getName());
                    newTab.fragment.setArguments(newTab.args);
                    Log.d(TAG, "add fragment: " + tabId);
                    // In legacy mode, the hint is set before the add.
                    if (lifecycleMode == LEGACY_MODE) {
                        newTab.fragment.setUserVisibleHint(true);
                    }
                    ft.add(containerId, newTab.fragment, newTab.tag);
                    if (lifecycleMode == LIFECYCLE_RESUMED) {
                        // A new fragment is capped at RESUMED, matching showFragment.
                        ft.setMaxLifecycle(newTab.fragment, Lifecycle.State.RESUMED);
                    }
                } else {
                    Log.d(TAG, "show fragment: " + tabId);
                    showFragment(ft, newTab.fragment);
                }
            }
            currentTab = newTab;
        }
        return ft;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type belongs to the superclass and is passed through whole.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        // If tabs have not been added yet, no tag matches and the selection stays as it is.
        setCurrentTabByTag(ss.currentTag);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentTag = getCurrentTabTag();
        return ss;
    }

    @Override
    public void onTabChanged(TabChangeEvent event) {
        // Routes bar taps through the tag lookup. Selecting the already-current tab does nothing,
        // so there is no feedback loop to the bar.
        setCurrentTabByTag(event.getTag());
    }
}
