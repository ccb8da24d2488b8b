/*
 * Same binding contract as BoundPresenterHolder, but with no bound on the type, so any type can be
 * bound.
 */
package app.ui.base.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleObserver;

import java.lang.ref.WeakReference;

public interface PresenterHolder<T> extends LifecycleObserver {

    void setPresenter(@NonNull T presenter);

    void detachPresenter();

    boolean isAttached();

    boolean isDetached();

    @NonNull
    T getPresenter();

    WeakReference<T> getPresenterRef();

    @Nullable
    T getView();

}
