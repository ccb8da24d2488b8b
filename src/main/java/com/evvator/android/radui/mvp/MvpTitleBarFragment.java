/*
 * Base for MVP screens with a title bar. The subclass layout goes into base_content_container
 * inside a title-bar layout, and ContentLoadStatusViewHelper and LoadingDialogHelper handle the
 * content states and the delayed dialog. onCreate builds the presenter and the dialog helper, and
 * onCreateView builds the content, then the title bar helper, then hides the left button.
 * onViewCreated attaches the presenter, and onActivityCreated then calls the subclass's initViews.
 * The title setters go through titleBarHelper, so they work only after onCreateView has run.
 */
package com.evvator.android.radui.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.radui.R;

public abstract class MvpTitleBarFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView, View.OnClickListener {

    protected View contentView;
    private FrameLayout contentContainer;

    protected ContentLoadStatusViewHelper contentStatusViewHelper;

    private View rootView;
    protected TitleBarHelper titleBarHelper;

    private View customTitleView;

    public T presenter;

    /**
     * Read in onCreateView, so setShowContentLoading must be called before the view is created to
     * have any effect.
     */
    private boolean showLoading;

    private LoadingDialogHelper loadingDialogHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Created here rather than in onViewCreated, so the dialog methods can be called before
        // the view exists.
        loadingDialogHelper = new LoadingDialogHelper(getChildFragmentManager());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rad_mvp_with_title, container, false);
        initBaseContentView();
        // initTitleBar reads titleBarHelper, so initBaseViews has to run first.
        initBaseViews();
        initTitleBar();
        return rootView;
    }

    private void initBaseViews() {
        titleBarHelper = new TitleBarHelper(rootView);
        // All four bar views report to onClick, which acts only on leftBarButton and the refresh
        // id.
        titleBarHelper.leftBar.setOnClickListener(this);
        titleBarHelper.leftBarButton.setOnClickListener(this);
        titleBarHelper.rightBar.setOnClickListener(this);
        titleBarHelper.rightBarButton.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is unchecked: the subclass must implement V, or a ClassCastException appears
        // where the presenter uses the view as V.
        presenter.attachView((V) this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the presenter is already attached when initViews runs.
        initViews();
    }

    protected abstract void initViews();

    /**
     * Detaches the presenter before the view is torn down, and cancels any pending or shown
     * dialog.
     */
    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        disProgressDialog();
        super.onDestroyView();
    }

    /**
     * 初始化顶部条
     */
    protected void initTitleBar() {
        titleBarHelper.initTitleBar();
        // The back button is INVISIBLE by default, which keeps its space in the bar; subclasses
        // can override this method to show it.
        titleBarHelper.leftBarButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化页面
     */
    private void initBaseContentView() {
        contentContainer = rootView.findViewById(R.id.base_content_container);
        createAddContentView();
        contentStatusViewHelper = new ContentLoadStatusViewHelper(this, this.contentContainer, this.contentView);
        contentStatusViewHelper.initViews(showLoading);
    }

    /**
     * 创建的页面
     */
    private void createAddContentView() {
        // When showLoading is set, the content starts INVISIBLE, keeping its layout space while
        // the loading view covers it.
        contentView = LayoutInflater.from(getContext()).inflate(getLayout(), contentContainer, false);
        if (contentView != null) {
            this.contentContainer.addView(contentView);
            if (showLoading) {
                this.contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected abstract int getLayout();

    public abstract T createPresenter();

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back button defers to the activity's back handling and does nothing while the
        // fragment is detached.
        if (viewId == R.id.leftBarButton) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (viewId == R.id.btnContentExceptionRefresh) {
            showLoadingView();
            onContentRefreshClick();
        }
    }

    protected void onContentRefreshClick() {

    }

    public void setShowContentLoading(boolean showContentLoading) {
        this.showLoading = showContentLoading;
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

    @Override
    public void navBack() {
        requireActivity().onBackPressed();
    }


    /**
     * Searches only this fragment's root view and returns null before onCreateView; a wrong W
     * causes a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <W extends View> W findViewById(int id) {
        if (rootView != null) {
            return (W) rootView.findViewById(id);
        }
        return null;
    }

    /**
     * Colors the compatPrimaryDark view, while setColorPrimary colors the bar itself.
     */
    public void setColorPrimaryDark(int color) {
        this.titleBarHelper.compatPrimaryDark.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        this.titleBarHelper.title.setText(title);
    }

    public void setTitle(int resId) {
        this.titleBarHelper.title.setText(resId);
    }

    public void setTitleBackground(int resId) {
        this.titleBarHelper.titleBar.setBackgroundResource(resId);
    }

    public void setColorPrimary(int color) {
        this.titleBarHelper.titleBar.setBackgroundColor(color);
    }


    /**
     * 设置自定义 顶部View
     *
     * @param resId 自定义 顶部View 布局id
     */
    public void setCustomTitleView(int resId) {
        // Inflating with the bar as parent gives the view its layout params without attaching it.
        View view = LayoutInflater.from(getContext()).inflate(resId, this.titleBarHelper.realTitleBar, false);
        setCustomTitleView(view);
    }


    /**
     * 设置自定义 顶部View
     *
     * @param customView 自定义 顶部View
     */
    public void setCustomTitleView(View customView) {
        // Replaces any previous custom view so that only one is added, and disables the left bar.
        if (customTitleView != null) {
            this.titleBarHelper.realTitleBar.removeView(customTitleView);
        }
        this.titleBarHelper.leftBar.setEnabled(false);
        this.titleBarHelper.realTitleBar.addView(customView);
        this.customTitleView = customView;
    }


    /**
     * Changes only titleBar; setTitleBarVisibility also applies to titleBarLine.
     */
    public void setRealShow(boolean show) {
        if (show) {
            this.titleBarHelper.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBarHelper.titleBar.setVisibility(View.GONE);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        this.titleBarHelper.titleBar.setVisibility(visibility);
        this.titleBarHelper.titleBarLine.setVisibility(visibility);
    }


    public void setLeftTitleText(String text) {
        this.titleBarHelper.leftBarButton.setText(text);
    }

    public void setLeftTitleText(int resId) {
        this.titleBarHelper.leftBarButton.setText(resId);
    }

    public void setRightTitleText(String s) {
        this.titleBarHelper.rightBarButton.setText(s);
    }

    public void setRightTitleTextColor(int color) {
        this.titleBarHelper.rightBarButton.setTextColor(color);
    }

    public void setRightTitleText(int resId) {
        this.titleBarHelper.rightBarButton.setText(resId);
    }

    public void setLeftTitleImage(int resId) {
        // The drawable slots are left, top, right and bottom, and 0 means none, so this puts the
        // image on the left only.
        this.titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightTitleImage(int resId) {
        this.titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public Button addRightButton(String text) {
        return addRightButton(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width and height are layout sizes, such as WRAP_CONTENT or pixels. Both min setters are
     * zeroed because TextView's minWidth and View's minimum width are separate limits, and a
     * Button's default minimums would otherwise keep small buttons large.
     */
    public Button addRightButton(String text, int width, int height) {
        Button button = new Button(getContext());
        button.setText(text);
        this.titleBarHelper.rightBar.addView(button, width, height);
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinimumWidth(0);
        return button;
    }



}
