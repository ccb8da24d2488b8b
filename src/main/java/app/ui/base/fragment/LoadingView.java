package app.ui.base.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * A view that a presenter drives: the loading dialog, the content and its loading, empty and error states.
 */
public interface LoadingView {

    void dismissLoadingDialog();

    void showLoadingDialog();

    void showContentView();

    void showNetworkErrorView();

    void showTimeoutView();

    void showServerErrorView();

    void showEmptyView();

    void showLoginView();

    void resetState();

    void showLoadingView();

    void showError(String msg);

    void goBack();

    Context getContext();

    @NonNull
    Lifecycle getViewLifecycle();

    // The presenters call the same states under these names.

    default void showLoading() {
        showLoadingDialog();
    }

    default void hideLoading() {
        dismissLoadingDialog();
    }

    default void cancelLoading() {
        dismissLoadingDialog();
    }

    default void hideProgress() {
        dismissLoadingDialog();
    }

    default void dismissProgress() {
        dismissLoadingDialog();
    }

    default void showContent() {
        showContentView();
    }

    default void showEmpty() {
        showEmptyView();
    }

    default void showNetworkError() {
        showNetworkErrorView();
    }

    default void showServerError() {
        showServerErrorView();
    }
}
