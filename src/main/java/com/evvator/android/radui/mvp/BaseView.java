/*
 * Operations a presenter can call on its screen: navigating back, the progress dialog, and
 * switching between content, loading, empty, offline and fault states.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface BaseView extends LifecycleOwner {

    String TAG_LOADING_DIALOG = "loadingDialog";

    Context getContext();

    void navBack();

    void showProgressDialog();

    void disProgressDialog();

    void hideContentView();

    void showContentView();

    void showNoData();

    void hideNoData();

    void showNoNetWork();

    void showPageFault();

    void showLoadingView();

    void completeLoading();

}
