/*
 * Extends the MVP base activity with a LoadingController bound to the support fragment manager,
 * and routes the loading-dialog show and dismiss calls to it.
 */
package com.evvator.android.radui.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;

public abstract class MvpPageActivity<V extends LoadingView, T extends BoundPresenterHolder<V>>
    extends MvpBaseActivity<V, T> {

  public LoadingController pageHelper;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created only after super.onCreate returns, so showLoadingDialog must not be called from
    // initPage or createPresenter, where pageHelper is still null.
    pageHelper = new LoadingController(getSupportFragmentManager());
  }

  @Override
  public void showLoadingDialog() {
    pageHelper.scheduleShow();
  }

  @Override
  public void dismissLoadingDialog() {
    // Also reached from MvpBaseActivity.onDestroy before the superclass teardown, which cancels
    // any pending dialog.
    pageHelper.cancelPending();
  }
}
