/*
 * Base for MVP screens without a title bar. It wraps the subclass's layout in a shared container
 * whose content, loading and exception states are switched by ContentLoadStatusViewHelper, and it
 * delays the loading dialog through LoadingDialogHelper. The presenter is created in onCreate,
 * attached to this fragment in onViewCreated, and detached in onDestroyView, where any dialog is
 * also dismissed. Refresh taps on the exception view come back through onClick and trigger
 * onContentRefreshClick.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.radui.R;

public abstract class MvpFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView, View.OnClickListener {

    private ViewGroup contentContainer;
    private View contentView;

    private ContentLoadStatusViewHelper contentStatusViewHelper;

    public T presenter;

    private boolean showLoading;

    private LoadingDialogHelper loadingDialogHelper;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    protected abstract T createPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container must exist before initBaseContentView, which adds the subclass layout and
        // the status views into it.
        contentContainer = (ViewGroup) inflater.inflate(R.layout.fragment_rad_mvp, container, false);
        initBaseContentView();
        return contentContainer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is unchecked: the subclass must implement V, or a ClassCastException appears
        // where the presenter uses the view as V.
        presenter.attachView((V) this);
        // The helper is created here, so showProgressDialog and disProgressDialog need
        // onViewCreated to have run first.
        loadingDialogHelper = new LoadingDialogHelper(getChildFragmentManager());
        initViews();
    }

    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        disProgressDialog();
        super.onDestroyView();
    }

    /**
     * 初始化页面
     */
    private void initBaseContentView() {
        createAddContentView();
        // Passing this makes the fragment the refresh listener, since it implements
        // View.OnClickListener.
        this.contentStatusViewHelper = new ContentLoadStatusViewHelper(this, this.contentContainer, this.contentView);
        this.contentStatusViewHelper.initViews(showLoading);
    }

    /**
     * 创建的页面
     */
    protected void createAddContentView() {
        // When showLoading is set, the content starts INVISIBLE, keeping its layout space while
        // the loading view covers it.
        this.contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this.contentContainer, false);
        if (this.contentView != null) {
            this.contentContainer.addView(this.contentView);
            if (showLoading) {
                this.contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected abstract int getLayout();

    /**
     * Returns the activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void navBack() {
        requireActivity().onBackPressed();
    }


    @Override
    public void showProgressDialog() {
        loadingDialogHelper.showProgressDialog();
    }

    @Override
    public void disProgressDialog() {
        loadingDialogHelper.dismissProgressDialog();
    }


    @Override
    public void hideContentView() {
        contentStatusViewHelper.hideContentView();
    }

    @Override
    public void showContentView() {
        contentStatusViewHelper.showContentView();
    }


    @Override
    public void showNoData() {
        contentStatusViewHelper.showNoDataView();
    }

    @Override
    public void hideNoData() {
        contentStatusViewHelper.hideExceptionView();
    }

    @Override
    public void showPageFault() {
        contentStatusViewHelper.showPageFaultView();
    }

    @Override
    public void showNoNetWork() {
        contentStatusViewHelper.showNoNetworkView();
    }

    @Override
    public void showLoadingView() {
        contentStatusViewHelper.showLoadingView();
    }

    @Override
    public void completeLoading() {
        contentStatusViewHelper.completeLoading();
    }


    protected void onContentRefreshClick() {

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the exception view's refresh id triggers a reload, and the loading view is shown
        // before the subclass hook starts fetching.
        if (viewId == R.id.btnContentExceptionRefresh) {
            showLoadingView();
            onContentRefreshClick();
        }
    }

    public void setShowContentLoading(boolean showContentLoading) {

    }


}
