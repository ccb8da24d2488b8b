/*
 * onCreate builds in a fixed order: first the content and state controller, then the presenter
 * bound to this activity cast to V, then the loading-dialog controller. Full-screen states go to
 * stateLayout and the loading dialog goes to dialogManager. onDestroy detaches the presenter and
 * cancels a pending dialog before the framework teardown.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;
import app.ui.base.fragment.StateViewController;
import app.ui.mvp.ContentRefreshListener;

/**
 * Base activity that inflates getLayout as the window content and wraps it in a state controller
 * for loading, error and empty views. It binds a presenter to itself.
 */
public abstract class MvpActivity<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends BaseActivity
        implements LoadingView, View.OnClickListener, ContentRefreshListener {

    public FrameLayout contentContainer;
    public StateViewController stateLayout;
    public LoadingController dialogManager;

    public View contentView;

    /**
     * Read only while initBaseViews builds the views, so a subclass must set it before calling
     * super.onCreate; later changes do nothing.
     */
    public boolean contentInvisible;

    @LayoutRes
    public abstract int getLayout();

    public abstract T createPresenter();

    /**
     * Override to supply a different controller around the same container and content view.
     */
    public StateViewController createStateLayout(
            ViewGroup contentContainer, View contentView) {
        return new StateViewController(this, contentContainer, contentView);
    }

    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBaseViews();
        presenter = createPresenter();
        // The cast is unchecked: the subclass itself must implement V.
        presenter.setPresenter((V) this);

        // Created last. Calling show/dismissLoadingDialog from createPresenter or initBaseViews would
        // hit a null dialogManager.
        dialogManager = new LoadingController(getSupportFragmentManager());
    }

    public void setContentInvisible(boolean invisible) {
        contentInvisible = invisible;
    }

    public void initBaseViews() {
        contentContainer = findViewById(android.R.id.content);
        initContentView();
        stateLayout = createStateLayout(contentContainer, contentView);
        stateLayout.setListener(this);
        // Tells the controller whether content starts hidden, matching the visibility
        // initContentView set.
        stateLayout.updateLoadingView(contentInvisible);
    }

    private void initContentView() {
        // Inflated against the content frame only for its layout params; setContentView below
        // attaches it and replaces any earlier content.
        contentView = inflateView(getLayout(), contentContainer);
        if (contentInvisible) {
            contentView.setVisibility(View.INVISIBLE);
        }
        setContentView(contentView);
    }

    public View inflateView(@LayoutRes int layoutId, ViewGroup container) {
        return LayoutInflater.from(this).inflate(layoutId, container, false);
    }

    @Override
    public void dismissLoadingDialog() {
        dialogManager.cancelPending();
    }

    @Override
    public void showLoadingDialog() {
        dialogManager.scheduleShow();
    }

    @Override
    public void showContentView() {
        stateLayout.showContent();
    }

    @Override
    public void showNetworkErrorView() {
        stateLayout.showNetworkError();
    }

    @Override
    public void showTimeoutView() {
        stateLayout.showTimeout();
    }

    @Override
    public void showServerErrorView() {
        stateLayout.showServerError();
    }

    @Override
    public void showEmptyView() {
        stateLayout.showEmpty();
    }

    @Override
    public void showLoginView() {
        stateLayout.showLogin();
    }

    @Override
    public void resetState() {
        stateLayout.reset();
    }

    @Override
    public void showLoadingView() {
        stateLayout.showLoading();
    }

    @Override
    public void showError(String msg) {
        // The title given to the controller is always the literal "error"; only the message
        // varies.
        stateLayout.showError("error", msg);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @NonNull
    @Override
    public Lifecycle getViewLifecycle() {
        // The presenter's scope provider and lifecycle observer use the activity lifecycle through
        // this.
        return getLifecycle();
    }

    @Override
    public void onContentRefresh(View contentView) {
        // Retry from a state view only switches to loading; a subclass that needs a real reload
        // must override this.
        showLoadingView();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy after onCreate stopped before createPresenter returned.
        if (presenter != null) {
            presenter.detachPresenter();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Only a view with id leftBar triggers back; clicks from any other view routed here are
        // ignored.
        if (v.getId() == R.id.leftBar) {
            onBackPressed();
        }
    }
}
