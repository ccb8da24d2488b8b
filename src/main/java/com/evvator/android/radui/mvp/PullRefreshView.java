/*
 * Callback a view implements so callers can signal that a pull-to-refresh has finished.
 */
package com.evvator.android.radui.mvp;

@SuppressWarnings("unused")
public interface PullRefreshView {

    void completePullRefresh();

}
