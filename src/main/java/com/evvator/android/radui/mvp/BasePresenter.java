/*
 * Contract for a presenter bound to one BaseView subtype through attach and detach calls;
 * extending LifecycleObserver lets it observe the view's lifecycle.
 */
package com.evvator.android.radui.mvp;

import androidx.lifecycle.LifecycleObserver;

public interface BasePresenter<T extends BaseView> extends LifecycleObserver {

    /**
     * 绑定视图IView
     *
     * @param view
     */
    void attachView(T view);

    /**
     * 解绑视图IView
     */
    void detachView();

    /**
     * 获取绑定的视图IView
     */
    T getView();

    /**
     * 是否绑定视图IView
     */
    boolean isViewAttached();

    /**
     * 视图IView已卸载
     */
    boolean isViewDetached();

}
