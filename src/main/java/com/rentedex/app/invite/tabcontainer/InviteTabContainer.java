/*
 * Hosts one fragment per tab inside a container view and swaps which one is active as the selected
 * index changes. bindFragmentManager or setup must supply the FragmentManager before tabs are
 * added with addTab, and the first tab added becomes current. Selection from setCurrentTab,
 * setCurrentTabByTag, tab bar events or restored state flows through selectTab into switchTab,
 * which builds one transaction that caps the old fragment at STARTED and adds or reveals the new
 * one at RESUMED. Transactions run only while attached, and onAttachedToWindow reconciles
 * fragments already held by the manager with the current tag.
 */
package com.rentedex.app.invite.tabcontainer;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radwidget.cupertino.CupertinoTabBar;

import app.invite.tab.SavedStateCreator;
import app.library.widget.internal.cupertino.TabBar;
import app.library.widget.internal.cupertino.TabChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class InviteTabContainer extends FrameLayout implements CupertinoTabBar.OnTabChangeListener {
    public InviteTabContainer(@NonNull Context context) {
        super(context);
    }

    public InviteTabContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteTabContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(21)
    public InviteTabContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Deprecated
    public static final int LEGACY_MODE = 0;

    public static final int MODE_DEFAULT = 1;

    /**
     * With this mode, which is the value the mode field starts at, fragments are hidden and shown,
     * so their views survive while the tab is inactive.
     */
    public static final int MODE_DETACH = 0;

    /**
     * With this mode fragments are detached and reattached instead, which destroys an inactive
     * tab's view hierarchy.
     */
    public static final int MODE_REPLACE = 1;

    public final int defaultMode = 1;

    /**
     * Tab whose fragment is currently shown; it changes only when switchTab runs, so while
     * detached it can lag behind currentIndex.
     */
    public TabInfo currentTab;
    /**
     * Selected index into tabs, or -1 before any tab exists; getCurrentTabTag derives the current
     * tag from it.
     */
    public int currentIndex = -1;
    public FragmentManager fragmentManager;

    @IdRes
    public int containerId;
    /**
     * Gates fragment work: while false, selectTab only records the index and onAttachedToWindow
     * applies it later.
     */
    public boolean attached;
    public final List<TabInfo> tabs = new ArrayList<>(2);

    public int mode;

    public static final String TAG = "TabContainer";

    /**
     * Initialize the {@link InviteTabContainer} with the given {@link FragmentManager}, and container
     * view id.
     * <p>
     * This method must be called before using the {@link InviteTabContainer}.
     * </p>
     *
     * @param fragmentManager The {@link FragmentManager} to be used.
     * @param containerId     The id of a view used as a container of {@link Fragment}s; -1 uses this view's id.
     */
    public void bindFragmentManager(@NonNull FragmentManager fragmentManager, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        // A containerId of -1 (View.NO_ID) means fragments go into this view itself, so it needs a
        // real id; if it has none, a fresh one is generated and assigned, so a later lookup by
        // that id finds this view.
        if (containerId == -1) {
            containerId = getId();
            if (containerId == -1) {
                containerId = generateViewId();
                setId(containerId);
            }
        }
        this.containerId = containerId;
    }

    public void setup(@NonNull FragmentManager fragmentManager) {
        bindFragmentManager(fragmentManager, -1);
    }

    @Nullable
    private TabInfo findTab(String tag) {
        // Returns null when no tab matches, including when tag is null, because equals on a null
        // argument is false.
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TabInfo tab = tabs.get(i);
            if (tab.tag.equals(tag)) {
                return tab;
            }
        }
        return null;
    }

    public void addTab(String tag, Class<?> clazz, Bundle args) {
        TabInfo info = new TabInfo(tag, clazz, args);
        // Once attached, the manager may already hold a fragment with this tag, for example after
        // recreation; it is hidden so only the current tab stays visible.
        if (attached) {
            // If already attached to window, then check to make sure
            // this tab's fragment is inactive if it exists.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(info.fragment);
                commit(ft);
            }
        }

        // Add this tab to our list of all tabs.
        tabs.add(info);
        // Select the first tab when none is selected yet.
        if (currentIndex == -1) {
            setCurrentTab(0);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Marks the view attached even without a manager, and skips reconciliation since there is
        // nothing to look up.
        if (fragmentManager == null) {
            attached = true;
            // Hasn't been setup yet, don't run any logic
            return;
        }

        String currentTabTag = getCurrentTabTag();

        FragmentTransaction ft = null;
        // Now we have to restore the correct state.
        for (int i = 0, N = tabs.size(); i < N; i++) {
            TabInfo it = tabs.get(i);
            it.fragment = fragmentManager.findFragmentByTag(it.tag);
            if (it.fragment != null && !it.fragment.isDetached()) {
                // Recording this as currentTab makes the later switchTab see no change, so the
                // fragment is neither added twice nor re-shown.
                if (it.tag.equals(currentTabTag) && !it.fragment.isHidden()) {
                    // The fragment for this tab is already there and
                    // active, and it is what we really want to have
                    // as the current tab. Nothing to do.
                    currentTab = it;
                } else {
                    // This fragment was restored in the active state,
                    // but is not the current tab. Need to deactivate it.
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    detachAndStop(ft, it.fragment);
                }
            }
        }

        // We are now ready to go. Make sure we are switched to the
        // correct tab.
        attached = true;
        ft = switchTab(currentTabTag, ft);
        commit(ft);
        // Run the pending transactions now.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not this class's SavedState goes to the superclass untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Has effect only if a tab with the saved tag has already been added and is not already
        // selected.
        setCurrentTabByTag(ss.currentTag);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentTag = getCurrentTabTag();
        return ss;
    }

    @Nullable
    private FragmentTransaction switchTab(@Nullable String tag, @Nullable FragmentTransaction ft) {
        Log.d(TAG, "doTabChanged");
        // An unknown or null tag yields null, so the old fragment is deactivated and no tab is
        // left showing.
        TabInfo newTab = findTab(tag);
        // When the requested tab is already current, the passed transaction is returned as is,
        // possibly null.
        if (currentTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (currentTab != null && currentTab.fragment != null) {
                detachAndStop(ft, currentTab.fragment);
            }
            if (newTab != null) {
                Fragment fragment = newTab.fragment;
                if (fragment == null) {
                    // The fragment is created through the manager's FragmentFactory from the class
                    // name, with arguments set before it is added under the tab's tag.
                    newTab.fragment = fragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(),
                            newTab.clazz.getName());
                    newTab.fragment.setArguments(newTab.args);
                    Log.d(TAG, "add fragment: " + tag);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                    ft.setMaxLifecycle(newTab.fragment, Lifecycle.State.RESUMED);
                } else {
                    Log.d(TAG, "show fragment: " + tag);
                    attachAndResume(ft, newTab.fragment);
                }
            }
            currentTab = newTab;
        }
        return ft;
    }

    private void detachAndStop(FragmentTransaction ft, Fragment fragment) {
        // Capping the lifecycle at STARTED keeps an inactive tab's fragment from staying resumed
        // while it is hidden or detached.
        if (mode == MODE_REPLACE) {
            ft.detach(fragment);
        } else {
            ft.hide(fragment);
        }
        ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
    }

    private void attachAndResume(FragmentTransaction ft, Fragment fragment) {
        if (mode == MODE_REPLACE) {
            ft.attach(fragment);
        } else {
            ft.show(fragment);
        }
        ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
    }

    public int commit(@Nullable FragmentTransaction ft) {
        // Returns the commit identifier, or -1 when there was no transaction to commit.
        return ft == null ? -1 : ft.commit();
    }

    public String getCurrentTabTag() {
        // Returns null when no tab is selected or the index is out of range.
        if (currentIndex >= 0 && currentIndex < tabs.size()) {
            return tabs.get(currentIndex).tag;
        }
        return null;
    }

    @Nullable
    public TabBar tabBar;

    /**
     * Called when the tab bar reports a tab change.
     *
     * @param event The event carrying the tag of the selected tab.
     */
    @Override
    public void onTabChanged(TabChangeEvent event) {
        setCurrentTabByTag(event.getTag());
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes are ignored, as is reselecting the current index, so the fragment
        // transaction does not repeat.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        // Keeps the tab bar's highlight in step before the fragment switch runs.
        if (tabBar != null) {
            tabBar.setCurrentTab(index);
        }
        selectTab(getCurrentTabTag());
    }

    public void setCurrentTabByTag(String tag) {
        int count = tabs.size();
        // The first tab with a matching tag wins; a tag that matches nothing changes nothing.
        for (int i = 0; i < count; i++) {
            if (tabs.get(i).tag.equals(tag)) {
                setCurrentTab(i);
                return;
            }
        }
    }

    public void selectTab(String tag) {
        if (attached) {
            FragmentTransaction ft = null;
            ft = switchTab(tag, ft);
            commit(ft);
        }
    }

    /**
     * Per-tab record: the tag identifies the fragment in the manager, while clazz and args are
     * used only when the fragment must be created.
     */
    static final class TabInfo {
        @NonNull
        public final String tag;
        @NonNull
        public final Class<?> clazz;
        @Nullable
        public final Bundle args;
        /**
         * Filled lazily by switchTab, or from the manager on attach, and refreshed there.
         */
        public Fragment fragment;

        public TabInfo(@NonNull String tag, @NonNull Class<?> clazz, @Nullable Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

    /**
     * The bar is first synced to the current tag, then registered so user taps reach onTabChanged.
     */
    public void setTabBar(InviteTabBar tabBar) {
        this.tabBar = tabBar;
        if (tabBar != null) {
            tabBar.setCurrentTabByTag(getCurrentTabTag());
            tabBar.setOnTabChangeListener(this);
        }
    }

    /**
     * Saves only the selected tag; fragments themselves are restored by the FragmentManager.
     */
    public static class SavedState extends BaseSavedState {
        public String currentTag;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Must read fields in the same order writeToParcel writes them after the super state.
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
                    + " curTab=" + currentTag + "}";
        }

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
