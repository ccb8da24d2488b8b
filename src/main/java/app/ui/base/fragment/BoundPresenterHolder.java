package app.ui.base.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.s.A;

import java.lang.ref.WeakReference;

/**
 * Same contract as PresenterHolder, but T must be a LoadingView; the base fragments pass
 * themselves in as T.
 */
public interface BoundPresenterHolder<T extends LoadingView> extends A {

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
