/*
 * Base activity that runs an MVP page on the window's own content frame. On creation it builds the
 * subclass's content view and wraps it in a state handler that switches between content, loading,
 * empty and error displays. It then creates the presenter and binds this activity to it as the
 * view. Every view-state callback forwards to that handler, so initPage must run before any of
 * them. On destroy the presenter is detached, and the loading dialog is dismissed, before the
 * superclass teardown.
 */
package com.evvator.android.radui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radui.mvp.BaseActivity;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingView;
import app.ui.mvp.ContentRefreshListener;
import app.ui.mvp.DefaultStateHandler;
import app.ui.mvp.PageStateConstants;
import app.ui.mvp.StateHandler;

public abstract class MvpBaseActivity<V extends LoadingView, T extends BoundPresenterHolder<V>>
    extends BaseActivity implements LoadingView, View.OnClickListener, ContentRefreshListener {

  public T presenter;
  public FrameLayout contentFrame;
  public View contentView;
  /**
   * Null until initPage runs; every show/hide/reset method below dereferences it.
   */
  public StateHandler delegate;
  /**
   * Read only when initPage builds the delegate, so setImmersive has an effect only if called
   * before onCreate reaches initPage.
   */
  public boolean immersive;

  public abstract View createContentView(@NonNull ViewGroup parent);

  public void initPage(@Nullable Bundle savedInstanceState) {
    contentFrame = findViewById(android.R.id.content);
    // The subclass gets the frame as parent so its layout params match; the delegate receives both
    // the frame and the view.
    contentView = createContentView(contentFrame);
    // Overridable hook; subclasses can return their own StateHandler, and the immersive flag is
    // passed through unchanged.
    delegate = createDelegate(contentFrame, contentView, immersive);
    delegate.setListener(this);
    // The page starts in the content state; presenters switch to loading or error later.
    delegate.showContent();
  }

  public StateHandler createDelegate(@NonNull ViewGroup parent, View content, boolean immersive) {
    return new DefaultStateHandler(this, parent, content, immersive);
  }

  @NonNull
  public abstract T createPresenter();

  @Override
  public Context getContext() {
    return this;
  }

  public void setImmersive(boolean immersive) {
    this.immersive = immersive;
  }

  @Override
  public void showNetworkErrorView() {
    delegate.showNetworkError();
  }

  @Override
  public void showEmptyView() {
    delegate.showEmptyState();
  }

  public void hideErrorView() {
    delegate.hideErrorView();
  }

  @Override
  public void showContentView() {
    delegate.showContentView();
  }

  public void hideContent() {
    delegate.hideContent();
  }

  @Override
  public void showError(String message) {
    // An error state carries no title, only the given message; the delegate decides how to render
    // it.
    PageState state = new PageState(PageStateConstants.STATE_ERROR, null, message);
    delegate.showErrorState(state);
  }

  @Override
  public void resetState() {
    delegate.resetState();
  }

  @NonNull
  @Override
  public Lifecycle getViewLifecycle() {
    return getLifecycle();
  }

  @Override
  public void showServerErrorView() {
    delegate.showServiceError();
  }

  @Override
  public void showLoadingView() {
    delegate.showLoading();
  }

  @Override
  public void onClick(View v) {
    // Only the view with id leftBar triggers back navigation; clicks on any other view are ignored
    // unless a subclass overrides this.
    if (v.getId() == R.id.leftBar) {
      onBackPressed();
    }
  }

  @Override
  public void goBack() {
    onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The delegate must exist before the presenter is created, because setPresenter may already
    // call back into showLoadingView or similar methods.
    initPage(savedInstanceState);

    presenter = createPresenter();
    // The cast is unchecked, so the concrete activity must itself implement V for the presenter's
    // calls to work.
    presenter.setPresenter((V) this);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    // The presenter is null if onCreate failed before createPresenter returned.
    if (presenter != null) {
      presenter.detachPresenter();
    }
    dismissLoadingDialog();
    super.onDestroy();
  }
}
