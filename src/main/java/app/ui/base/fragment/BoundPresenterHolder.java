/*
 * Contract for binding a LoadingView. setPresenter binds it, detachPresenter ends the binding, and
 * the getters return it directly or through a weak reference.
 */
package app.ui.base.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleObserver;

import java.lang.ref.WeakReference;

public interface BoundPresenterHolder<T extends LoadingView> extends LifecycleObserver {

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
