/*
 * Switches one container between the caller's content view, a loading view and an exception view,
 * showing one at a time. The loading and exception views are inflated lazily into the container,
 * and each show method first hides the other two. An overlay is either hidden (GONE) for reuse or
 * removed and discarded. Refresh clicks on the exception view go to the host fragment or activity
 * when it implements View.OnClickListener. completeLoading removes both overlays and reveals the
 * content.
 */
package com.evvator.android.radui.mvp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvator.android.radui.R;

public class ContentLoadStatusViewHelper {

    private final ViewGroup contentContainer;
    private final View contentView;
    private final Context context;
    /**
     * Stays null when the host is not a click listener, and then taps on the exception view do
     * nothing.
     */
    private View.OnClickListener onClickListener;

    protected View loadingView;
    protected View exceptionView;

    /**
     * Takes its context from the fragment, which is null before attachment, so build this helper
     * only after the fragment is attached; createExceptionView inflates with that context.
     */
    public ContentLoadStatusViewHelper(Fragment fragment, ViewGroup contentContainer, View contentView) {
        this.context = fragment.getContext();
        this.contentContainer = contentContainer;
        this.contentView = contentView;
        if (fragment instanceof View.OnClickListener) {
            this.onClickListener = (View.OnClickListener) fragment;
        }
    }

    public ContentLoadStatusViewHelper(Activity activity, ViewGroup contentContainer, View contentView) {
        this.context = activity;
        this.contentContainer = contentContainer;
        this.contentView = contentView;
        if (activity instanceof View.OnClickListener) {
            this.onClickListener = (View.OnClickListener) activity;
        }
    }


    /**
     * Only the loading view is made eagerly; the exception view waits for the first
     * showExceptionView call.
     */
    protected void initViews(boolean showLoading) {
        if (showLoading) {
            initLoadingView();
        }
    }


    private void initLoadingView() {
        this.loadingView = createLoadingView(contentContainer);
        contentContainer.addView(this.loadingView);
    }

    protected View createLoadingView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.view_content_loading, container, false);
    }

    public void showLoadingView() {
        hideContentView();
        hideExceptionView();
        // Re-inflates the loading view after removeLoadingView, or when initViews skipped it.
        if (loadingView == null) {
            initLoadingView();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike hideLoadingView, this drops the view from the container and clears the field, so the
     * next show inflates a fresh one.
     */
    public void removeLoadingView() {
        if (loadingView != null) {
            contentContainer.removeView(loadingView);
            loadingView = null;
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    private void initExceptionView() {
        if (exceptionView == null) {
            exceptionView = createExceptionView(contentContainer);
            contentContainer.addView(exceptionView);
        }
    }

    protected View createExceptionView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.view_content_exception, container, false);
    }

    public void showExceptionView(String pageStatus, String pageDes) {
        showExceptionView(pageStatus, pageDes, true);
    }

    /**
     * With clickRefresh true, only the refresh button is tappable and it sends its own click.
     * Otherwise the button is GONE, and a tap anywhere on the exception view forwards a click as
     * if from the refresh button, so the host's id check still matches. Each branch clears the
     * other branch's listener because the same view is reused across calls.
     */
    public void showExceptionView(String pageStatus, String pageDes, boolean clickRefresh) {
        hideContentView();
        hideLoadingView();
        if (exceptionView == null) {
            initExceptionView();
        }
        // A new holder per call repeats the findViewById lookups on the reused view; it keeps no
        // state between calls.
        ExceptionViewHolder viewHolder = new ExceptionViewHolder(exceptionView);
        if (clickRefresh) {
            viewHolder.rootView.setOnClickListener(null);
            viewHolder.refresh.setOnClickListener(onClickListener);
            viewHolder.refresh.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rootView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(viewHolder.refresh);
                }
            });
            viewHolder.refresh.setOnClickListener(null);
            viewHolder.refresh.setVisibility(View.GONE);
        }
        viewHolder.statusText.setText(pageDes);
        exceptionView.setVisibility(View.VISIBLE);
    }

    public void removeExceptionView() {
        if (exceptionView != null) {
            contentContainer.removeView(exceptionView);
            exceptionView = null;
        }
    }

    public void hideExceptionView() {
        if (exceptionView != null) {
            exceptionView.setVisibility(View.GONE);
        }
    }


    /**
     * Fault and offline states show the same description and differ only in the status string; the
     * no-data state shows an empty description. All three keep the refresh button.
     */
    public void showPageFaultView() {
        showExceptionView("error", "页面加载失败");
    }


    public void showNoDataView() {
        showExceptionView("null", "");
    }

    public void showNoNetworkView() {
        showExceptionView("network_error", "页面加载失败");
    }


    public void hideContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }


    public void showContentView() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Removes the overlays rather than hiding them, so later show calls inflate new ones.
     */
    public void completeLoading() {
        removeLoadingView();
        removeExceptionView();
        showContentView();
    }


    /**
     * showExceptionView dereferences statusText and refresh, so the exception layout must contain
     * those ids.
     */
    static class ExceptionViewHolder {

        final View rootView;

        ImageView image;

        TextView statusText;

        Button refresh;

        ExceptionViewHolder(View view) {
            this.rootView = view;
            image = view.findViewById(R.id.ivContentExceptionImage);
            statusText = view.findViewById(R.id.tvContentExceptionText);
            refresh = view.findViewById(R.id.btnContentExceptionRefresh);
        }
    }

}
