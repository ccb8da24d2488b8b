package com.evvator.android.radui.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingView;
import app.kit.core.ui.base.ViewCallback;

import java.lang.ref.WeakReference;

/**
 * Weakly held view plus an auto-disposer tied to the view lifecycle. The presenter also registers
 * itself on that lifecycle.
 */
public class BasePresenterImpl<T extends LoadingView> implements BoundPresenterHolder<T> {

    public static final String TAG = "BasePresenterImpl";

    public WeakReference<T> viewRef;

    public ScopeProvider autoDisposer;

    @Override
    public void setPresenter(@NonNull T view) {
        // view must not be null, since its lifecycle is read right away.
        viewRef = new WeakReference<>(view);
        autoDisposer = AndroidLifecycleScopeProvider.from(view.getViewLifecycle());
        view.getViewLifecycle().addObserver(this);
    }

    @Override
    public void detachPresenter() {
        if (viewRef != null) {
            final T view = viewRef.get();
            // 取消监听
            if (view != null) {
                // Unregistering is only possible while the view is still reachable. A collected
                // view just has its reference cleared.
                view.getViewLifecycle().removeObserver(this);
            }
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public boolean isDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    @NonNull
    @Override
    public T getPresenter() {
        final T view = getView();

        if (view == null) {
            throw new IllegalStateException("View is not attached.");
        }

        return view;
    }

    @Override
    public WeakReference<T> getPresenterRef() {
        return viewRef;
    }

    @Nullable
    @Override
    public T getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * Null until setPresenter has run. detachPresenter does not reset it.
     */
    public ScopeProvider getAutoDisposer() {
        return autoDisposer;
    }

    /**
     * The callback is skipped, not queued, when no view is attached.
     */
    public void runOnView(@NonNull ViewCallback<T> callback) {
        final T view = getView();
        if (view != null) {
            callback.onView(view);
        }
    }
}
