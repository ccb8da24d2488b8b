/*
 * Event carrying the index of the home sub-tab to switch to; the index is not range-checked here.
 */
package com.rentedex.app.bean.event;

/**
 * 切换首页子标签
 */
public class HomeTabEvent {
    public int tabIndex;

    public HomeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
