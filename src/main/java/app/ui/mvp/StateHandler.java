/*
 * Base controller that switches a page between content, loading and error views inside one
 * container. showContent adds the content view once. The abstract factories create the loading and
 * error views lazily on first show and add them to the same container. Each overlay is later
 * either hidden and kept for reuse, or removed and rebuilt on next use. showState maps a PageState
 * code to one of these transitions, or to a back press on the host activity for STATE_NONE.
 */
package app.ui.mvp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.radui.page.PageState;

/**
 * 状态管理控制器
 *
 * 页面状态定义见 {@link PageStateConstants}
 */
public abstract class StateHandler {

    @NonNull
    public final Context context;
    @NonNull
    public final ViewGroup container;

    /**
     * 内容视图
     *
     * 表示除了加载中和错误提示视图之外的视图部分
     */
    public final View contentView;

    @Nullable
    public View loadingView;
    @Nullable
    public View errorView;

    @Nullable
    public ContentRefreshListener listener;

    /**
     * Set in the constructor from enabledContent; showContent reads it to decide whether the page
     * starts behind a loading view.
     */
    public PageState currentState;

    /**
     * Host activity captured at construction, used by showState for STATE_NONE.
     */
    public ActivityHolder activityHolder;


    /**
     * 创建错误视图的方法，手动实现
     * @param container 视图容器
     * @return 异常情况下显示的视图
     */
    public abstract View createErrorView(@NonNull ViewGroup container);
    public abstract View createLoadingView(@NonNull ViewGroup container);

    public void setListener(@Nullable ContentRefreshListener listener) {
        this.listener = listener;
    }

    @Nullable
    public ContentRefreshListener getListener() {
        return listener;
    }

    /**
     * enabledContent picks the initial state: true gives STATE_LOADING, so showContent starts
     * behind a loading view; false gives STATE_CONTENT.
     */
    public StateHandler(@NonNull Fragment fragment, @NonNull ViewGroup container, View contentView, boolean enabledContent) {
        // 初始化字段
        this.context = fragment.requireContext();
        this.container = container;
        this.contentView = contentView;
        // 初始化状态
        currentState = new PageState(enabledContent ? PageStateConstants.STATE_LOADING : PageStateConstants.STATE_CONTENT);
        // 初始化Activity引用
        this.activityHolder = new ActivityHolder(fragment);
    }

    /**
     * Same setup, with the activity itself serving as the context and as the back-press target.
     */
    public StateHandler(@NonNull Activity activity, @NonNull ViewGroup container, View contentView, boolean enabledContent) {
        // 初始化字段
        this.context = activity;
        this.container = container;
        this.contentView = contentView;
        // 初始化状态
        currentState = new PageState(enabledContent ? PageStateConstants.STATE_LOADING : PageStateConstants.STATE_CONTENT);
        // 初始化Activity引用
        this.activityHolder = new ActivityHolder(activity);
    }

    /**
     * @param oldState 前一个状态
     * @param newState 切换的目标状态
     */
    public abstract void onStateChanged(PageState oldState, PageState newState);

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        this.hideContent();
        this.hideErrorView();

        // getLoadingView creates and adds the loading view on first use, so this works whether or
        // not showContent already added one.
        getLoadingView().setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误状态
     */
    public abstract void showErrorState(@NonNull final PageState errorState);

    /**
     * 显示内容视图
     */
    public void showContentView() {
        // Only makes the content visible; unlike resetState, it leaves the loading and error views
        // as they are.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏内容视图容器 {@link #contentView}
     */
    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置到初始状态
     */
    public void resetState() {
        // Removing rather than hiding drops both overlay views, so the next showLoading or
        // showErrorState builds fresh ones.
        removeLoadingView();
        removeErrorView();

        showContentView();
    }

    /**
     * 移除 {@link #errorView} 对象及其所在容器 {@link #container} 中的视图，持有对象置为空
     */
    public void removeErrorView() {
        if (errorView != null) {
            container.removeView(errorView);
            errorView = null;
        }
    }

    /**
     * 隐藏（设置位不可见） {@link #errorView} 对象
     */
    public void hideErrorView() {
        if (errorView != null) {
            // Hiding keeps the view and its reference, so getErrorView reuses it later.
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 移除 {@link #loadingView} 对象及其所在容器 {@link #container} 中的视图，持有对象置为空
     */
    public void removeLoadingView() {
        if (loadingView != null) {
            container.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * 隐藏（设置位不可见） {@link #loadingView} 对象
     */
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 {@link #errorView} 视图，如果为空，间接调用 {@link #createErrorView(ViewGroup)} 方法创建
     * @return 错误提示视图
     */
    @NonNull
    public View getErrorView() {
        if (errorView == null) {
            // Creates the view on the first call and again after removeErrorView has cleared it.
            addErrorView();
        }

        return errorView;
    }

    /**
     * 获取 {@link #loadingView} 视图，如果为空，间接调用 {@link #createLoadingView(ViewGroup)} 方法创建
     * @return 加载中提示视图
     */
    @NonNull
    public View getLoadingView() {
        if (loadingView == null) {
            addLoadingView();
        }

        return loadingView;
    }

    /**
     * 通过 {@link #createErrorView(ViewGroup)} 方法创建一个视图，添加到 {@link #contentView} 之上，只关心创建， 视图对象赋值给 {@link #errorView}
     */
    private void addErrorView() {
        // Guarded, so a second call cannot add a duplicate error view.
        if (errorView == null) {
            errorView = createErrorView(container);
            container.addView(errorView);
        }
    }

    /**
     * 通过 {@link #createLoadingView(ViewGroup)} 方法创建一个视图，添加到 {@link #contentView} 之上，只关心创建，
     * 视图对象赋值给 {@link #loadingView}
     */
    private void addLoadingView() {
        // Creates and adds a new loading view on each call; getLoadingView calls it only when
        // loadingView is null.
        loadingView = createLoadingView(container);
        container.addView(loadingView);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // With a null contentView nothing is added, not even the loading view.
        if (contentView != null) {
            if (currentState.getState() == PageStateConstants.STATE_LOADING) {
                // INVISIBLE keeps the content's layout space while the loading view shows; the
                // loading view is added first, so contentView follows it in child order.
                contentView.setVisibility(View.INVISIBLE);
                addLoadingView();
            }

            // contentView must not already have a parent, because addView rejects such a child;
            // factories should inflate it unattached.
            container.addView(contentView);
        }
    }

    /**
     * 通常说显示空状态，也可以调用这个方法
     */
    public void showEmptyState() {
        // Goes through showState with STATE_ERROR, so it ends in showErrorState.
        showState(new PageState(PageStateConstants.STATE_ERROR, "这里空空如也呢"));
    }

    /**
     * 服务器异常，显示提示信息
     */
    public void showServiceError() {
        showErrorState(new PageState(PageStateConstants.STATE_ERROR, null, "服务器异常，请稍后再试哦~"));
    }

    public void showNetworkError() {
        showErrorState(new PageState(PageStateConstants.STATE_ERROR, "network_error", "网络跑路了，请检查后再试呢"));
    }

    /**
     * 切换状态
     * @param newState 状态参数
     */
    public void showState(PageState newState) {
        // Codes other than the four constants match no case and change nothing; STATE_CONTENT maps
        // to resetState, which removes both overlays.
        switch (newState.getState()) {
            case PageStateConstants.STATE_LOADING:
                showLoading();
                break;
            case PageStateConstants.STATE_ERROR:
                showErrorState(newState);
                break;
            case PageStateConstants.STATE_CONTENT:
                resetState();
                break;
            case PageStateConstants.STATE_NONE:
                activityHolder.goBack();
                break;
        }
    }

    static class ActivityHolder {

        @Nullable
        public final Activity activity;

        public ActivityHolder(@Nullable Activity activity) {
            this.activity = activity;
        }

        public ActivityHolder(@Nullable Fragment fragment) {
            // The activity is read once here and is null if the fragment is not attached at that
            // moment.
            this.activity = fragment != null ? fragment.getActivity() : null;
        }

        public void goBack() {
            // With no captured activity, goBack does nothing.
            if (this.activity != null) {
                this.activity.onBackPressed();
            }
        }
    }
}
