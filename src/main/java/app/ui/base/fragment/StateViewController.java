/*
 * Switches a container between its content, a loading view and an error view. The loading and
 * error views are inflated lazily and added to the container. showLoading and showErrorView each
 * hide the other two states before showing their own. Every error variant goes through
 * showErrorView with a fixed message and calls back the ContentRefreshListener when tapped. reset
 * removes both extra views and shows the content again.
 */
package app.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.mvp.ContentRefreshListener;

import com.evvator.android.radui.R;

public class StateViewController {

    public final ViewGroup container;
    public final Context context;
    public final View contentView;
    @Nullable
    public View loadingView;
    @Nullable
    public View errorView;
    @Nullable
    public ContentRefreshListener listener;
    /**
     * Set from the host in the constructor when it implements View.OnClickListener, otherwise left
     * null.
     */
    public View.OnClickListener clickListener;

    /**
     * Looks up the image, message and retry button in an inflated error view; a new holder is
     * built on every showErrorView call.
     */
    static class ErrorViewHolder {
        public final View rootView;

        public ImageView imageView;

        public TextView messageText;

        public Button retryButton;

        public ErrorViewHolder(View rootView) {
            this.rootView = rootView;
            this.imageView = rootView.findViewById(R.id.ivContentExceptionImage);
            this.messageText = rootView.findViewById(R.id.tvContentExceptionText);
            this.retryButton = rootView.findViewById(R.id.btnContentExceptionRefresh);
        }
    }

    private void ensureErrorView() {
        if (null == errorView) {
            // Inflated once, then reused until removeErrorView clears the field.
            errorView = inflateErrorView(container);
            container.addView(errorView);
        }
    }

    private void addLoadingView() {
        // Replaces the field with a new view on every call; showLoading only calls it when none
        // exists.
        loadingView = inflateLoadingView(container);
        container.addView(loadingView);
    }

    public StateViewController(Activity activity, ViewGroup container, View contentView) {
        this.context = activity;
        this.container = container;
        this.contentView = contentView;
        if (activity instanceof View.OnClickListener) {
            this.clickListener = (View.OnClickListener) activity;
        }
    }

    public StateViewController(Fragment fragment, ViewGroup container, View contentView) {
        // The context is read from the fragment at construction, so the fragment must already be
        // attached.
        this.context = fragment.getContext();
        this.container = container;
        this.contentView = contentView;
        if (fragment instanceof View.OnClickListener) {
            this.clickListener = (View.OnClickListener) fragment;
        }
    }

    public void setListener(@Nullable ContentRefreshListener listener) {
        this.listener = listener;
    }

    @Nullable
    public ContentRefreshListener getListener() {
        return this.listener;
    }

    public void hideContent() {
        if (null != contentView) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideLoadingView() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void removeErrorView() {
        if (null != errorView) {
            container.removeView(errorView);
            errorView = null;
        }
    }

    public void removeLoadingView() {
        if (null != loadingView) {
            container.removeView(loadingView);
            loadingView = null;
        }
    }

    public void showContent() {
        if (null != contentView) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        // Like the other fixed-message variants, this uses showError, so the whole error view is
        // the tap target.
        showError("null", "这里空空如也呢");
    }

    public void showServerError() {
        showError("error", "服务器异常，请稍后再试哦~");
    }

    public void showError(String icon, String message) {
        showErrorView(icon, message, false);
    }

    public void showLoading() {
        // Content and error view are hidden rather than removed, so showContent or a later error
        // can reuse them.
        hideContent();
        hideErrorView();
        if (loadingView == null) {
            addLoadingView();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showNetworkError() {
        showError("network_offline", "网络跑路了，请检查后再试呢");
    }

    public void showTimeout() {
        showError("timeout", "请求超时，请稍后再试哦~");
    }

    public void showLogin() {
        showError("login", "登录已失效，请重新登录");
    }

    public void showErrorView(String icon, String message, boolean clickRefresh) {
        // 显示异常的View
        hideContent();
        hideLoadingView();
        if (null == errorView) {
            ensureErrorView();
        }
        final ErrorViewHolder viewHolder = new ErrorViewHolder(errorView);
        // With clickRefresh, the retry button is the only tap target. Without it, the whole error
        // view is the target and the button is hidden. Both branches reset the other listener
        // because the same view is reused across calls.
        if (clickRefresh) {
            viewHolder.rootView.setOnClickListener(null);
            viewHolder.retryButton.setOnClickListener(v -> {
                // The listener is read at click time, so a later setListener also applies to an
                // error view already on screen.
                if (null != listener) {
                    listener.onContentRefresh(v);
                }
            });
            viewHolder.retryButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rootView.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onContentRefresh(v);
                }
            });
            viewHolder.retryButton.setOnClickListener(null);
            viewHolder.retryButton.setVisibility(View.GONE);
        }
        viewHolder.messageText.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a loading view only when true; it is called once at setup so the loading view is
     * present before the first showLoading.
     */
    public void updateLoadingView(boolean added) {
        if (added) {
            addLoadingView();
        }
    }

    public View inflateLoadingView(ViewGroup container) {
        // Uses the container's context, while inflateErrorView uses the context saved at
        // construction.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_content_loading, container, false);
    }

    public View inflateErrorView(ViewGroup container) {
        return LayoutInflater.from(context)
                .inflate(R.layout.view_mvp_content_error, container, false);
    }

    /**
     * Makes the content visible again; the next loading or error call inflates fresh views.
     */
    public void reset() {
        removeLoadingView();
        removeErrorView();
        showContent();
    }
}
