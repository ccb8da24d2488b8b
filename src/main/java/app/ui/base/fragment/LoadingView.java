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
}
