/*
 * Carries a primary and a secondary tab index with no range check; the secondary one defaults to 0
 * when omitted.
 */
package com.rentedex.app.bean.event;

public class MainTabEvent {
    public int tabIndex;
    public int tabSubIndex;

    public MainTabEvent(int tabIndex) {
        // Delegates with a secondary index of 0, so new MainTabEvent(2) yields tabIndex 2 and
        // tabSubIndex 0.
        this(tabIndex, 0);
    }

    public MainTabEvent(int tabIndex, int tabSubIndex) {
        this.tabIndex = tabIndex;
        this.tabSubIndex = tabSubIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getTabSubIndex() {
        return tabSubIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabSubIndex(int tabSubIndex) {
        this.tabSubIndex = tabSubIndex;
    }
}
