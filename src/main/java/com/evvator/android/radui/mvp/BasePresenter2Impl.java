/*
 * Keeps its view only through a WeakReference, so holding the presenter does not keep the view
 * alive. getView returns null once the view is detached or collected, while getPresenter throws
 * IllegalStateException in that case. Unlike BasePresenterImpl, no lifecycle is observed.
 */
package com.evvator.android.radui.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.fragment.PresenterHolder;

import java.lang.ref.WeakReference;

public class BasePresenter2Impl<T> implements PresenterHolder<T> {

    public static final String TAG = "BasePresenterImpl";

    public WeakReference<T> viewRef;

    @Override
    public void setPresenter(@NonNull T view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachPresenter() {
        if (viewRef != null) {
            final T view = viewRef.get();
            // Clearing and then nulling makes a second detach a no-op, and makes every query
            // report detached.
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isAttached() {
        // A reference whose view was collected counts as detached even before detachPresenter
        // runs.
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

}
