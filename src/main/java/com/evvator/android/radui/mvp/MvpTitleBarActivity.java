/*
 * Base activity that places the subclass layout under a title bar. onCreate sets a fixed shell
 * layout and calls the status bar helpers. It inflates getLayout into the shell's content
 * container, wraps that in a StateViewController, builds TitleBarHelper and routes its four bar
 * views to onClick. It then creates and binds the presenter, and creates the loading-dialog
 * controller last. View states, dialog handling and teardown work as in MvpActivity, and the
 * remaining methods edit the title bar through TitleBarHelper.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radwidget.WindowInsetsFrameLayout;

import com.evvator.android.radwidget.statusbar.StatusBarHelper;
import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;
import app.ui.base.fragment.StateViewController;
import com.evvator.android.radui.mvp.TitleBarHelper;
import app.ui.mvp.ContentRefreshListener;
import com.evvator.android.radwidget.util.StatusBarUtil;

public abstract class MvpTitleBarActivity<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends BaseActivity
        implements LoadingView, View.OnClickListener, ContentRefreshListener {

    @LayoutRes
    public abstract int getLayout();

    public abstract T createPresenter();

    public WindowInsetsFrameLayout contentContainer;

    public View contentView;

    public TitleBarHelper titleBarHelper;

    public StateViewController stateLayout;
    public LoadingController dialogManager;

    public View titleBar;
    /**
     * Kept so that the next setCustomTitleView can remove it before adding a replacement.
     */
    public View customTitleView;

    /**
     * Read only while initContentContainer runs, so a subclass must set it before super.onCreate.
     */
    public boolean contentInvisible;

    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shell must contain compatTitleBar and base_content_container, which are looked up by
        // id below.
        setContentView(R.layout.activity_rad_mvp);

        titleBar = findViewById(R.id.compatTitleBar);
        // 兼容状态栏
        StatusBarHelper.setLightMode(this, true);

        StatusBarUtil.setTranslucent(this, true);

        initContentContainer();
        // titleBarHelper is null until this call, so refreshTitleBar, onTitleChanged and every
        // title setter need onCreate to have reached it.
        initTitleBarViews();
        refreshTitleBar();
        presenter = createPresenter();
        presenter.setPresenter((V) this);

        // Created last, so showLoadingDialog or dismissLoadingDialog called earlier in onCreate
        // would find it null.
        dialogManager = new LoadingController(getSupportFragmentManager());
    }

    public View inflateView(@LayoutRes int layoutId, ViewGroup container) {
        // With attachToRoot false the container only supplies layout params, and addContentView
        // adds the view itself.
        return LayoutInflater.from(this).inflate(layoutId, container, false);
    }

    public void setContentInvisible(boolean invisible) {
        contentInvisible = invisible;
    }

    public void initContentContainer() {
        contentContainer = findViewById(R.id.base_content_container);
        addContentView();

        // Unlike MvpActivity there is no createStateLayout hook here: the controller is always a
        // StateViewController.
        stateLayout = new StateViewController(this, contentContainer, contentView);
        stateLayout.setListener(this);
        stateLayout.updateLoadingView(contentInvisible);
    }

    private void addContentView() {
        contentView = inflateView(getLayout(), contentContainer);
        // The view is added and hidden only when inflation returned one.
        if (contentView != null) {
            contentContainer.addView(contentView);
            if (contentInvisible) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initTitleBarViews() {
        titleBarHelper = new TitleBarHelper(this);

        // All four bar views report to onClick, where only leftBarButton is handled; a subclass
        // must override onClick to handle the others.
        titleBarHelper.leftBar.setOnClickListener(this);
        titleBarHelper.leftBarButton.setOnClickListener(this);
        titleBarHelper.rightBar.setOnClickListener(this);
        titleBarHelper.rightBarButton.setOnClickListener(this);
    }

    @Override
    public void dismissLoadingDialog() {
        dialogManager.cancelPending();
    }

    @Override
    public void showLoadingDialog() {
        dialogManager.scheduleShow();
    }

    @Override
    public void showContentView() {
        stateLayout.showContent();
    }

    @Override
    public void showNetworkErrorView() {
        stateLayout.showNetworkError();
    }

    @Override
    public void showTimeoutView() {
        stateLayout.showTimeout();
    }

    @Override
    public void showServerErrorView() {
        stateLayout.showServerError();
    }

    @Override
    public void showEmptyView() {
        stateLayout.showEmpty();
    }

    @Override
    public void showLoginView() {
        stateLayout.showLogin();
    }

    @Override
    public void resetState() {
        stateLayout.reset();
    }

    @Override
    public void showLoadingView() {
        stateLayout.showLoading();
    }

    @Override
    public void showError(String msg) {
        stateLayout.showError("error", msg);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @NonNull
    @Override
    public Lifecycle getViewLifecycle() {
        return getLifecycle();
    }

    @Override
    public void onContentRefresh(View contentView) {
        showLoadingView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachPresenter();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // The id checked here is leftBarButton, whereas MvpActivity checks leftBar.
        if (v.getId() == R.id.leftBarButton) {
            onBackPressed();
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Activity.setTitle ends up here, so the activity title and the bar text stay in step.
        titleBarHelper.title.setText(title);
    }

    public void refreshTitleBar() {
        titleBarHelper.initTitleBar();
    }

    /**
     * 设置背景，覆盖整个界面，包括标题栏
     */
    public void setRootBackgroundColor(@ColorInt int color) {
        // Paints titleBar, the outer bar, while setTitleBarBackgroundColor paints realTitleBar
        // inside it.
        titleBarHelper.titleBar.setBackgroundColor(color);
    }

    /**
     * 设置背景，覆盖整个界面，包括标题栏
     */
    public void setRootBackgroundResource(@androidx.annotation.DrawableRes int resid) {
        titleBarHelper.titleBar.setBackgroundResource(resid);
    }

    public void setRootVisibility(int visibility) {
        titleBarHelper.titleBar.setVisibility(visibility);
        titleBarHelper.titleBarLine.setVisibility(visibility);
        // The bar and its divider line are toggled together, and then the helper's initTitleBar
        // runs again.
        refreshTitleBar();
    }

    /**
     * 设置标题栏本身背景
     */
    public void setTitleBarBackgroundColor(@ColorInt int color) {
        titleBarHelper.realTitleBar.setBackgroundColor(color);
    }

    public void setCustomTitleLayout(@LayoutRes int layoutResId) {
        // Inflated against realTitleBar only for its layout params; setCustomTitleView attaches
        // it.
        setCustomTitleView(LayoutInflater.from(getContext()).inflate(layoutResId, titleBarHelper.realTitleBar,
                false));
    }

    public void setCustomTitleView(@NonNull View customTitleView) {
        if (this.customTitleView != null) {
            // Replaces the previous custom view rather than stacking, so at most one view added
            // through here stays in the bar.
            titleBarHelper.realTitleBar.removeView(this.customTitleView);
        }
        // 0 size: sized by constraints; 0 id: the parent
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view fills realTitleBar in both directions and, because it is added last, draws
        // above the bar's other children.
        titleBarHelper.realTitleBar.addView(customTitleView, params);
        this.customTitleView = customTitleView;
    }

    public void setLeftButtonText(@androidx.annotation.StringRes int id) {
        titleBarHelper.leftBarButton.setText(id);
    }

    public void setLeftButtonText(@NonNull String text) {
        titleBarHelper.leftBarButton.setText(text);
    }

    public void setLeftButtonIcon(@androidx.annotation.DrawableRes int resId) {
        // The icon takes the left compound slot, and the zeros leave the other three empty.
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0
                , 0, 0);
    }

    public void setRightButtonText(@androidx.annotation.StringRes int id) {
        titleBarHelper.rightBarButton.setText(id);
    }

    public void setRightButtonTextColor(@ColorInt int color) {
        titleBarHelper.rightBarButton.setTextColor(color);
    }

    public void setRightButtonText(@NonNull String text) {
        titleBarHelper.rightBarButton.setText(text);
    }


    public void setRightButtonIcon(@androidx.annotation.DrawableRes int resId) {
        // Here the icon takes the right slot, after the text.
        titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0
                , resId, 0);
    }

    public void setRightButtonTextAndIcon(@NonNull String text, @androidx.annotation.DrawableRes int resId) {
        titleBarHelper.rightBarButton.setText(text);
        // Unlike setRightButtonIcon, this puts the icon in the left slot, before the text.
        titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0
                , 0, 0);
        // 5 dp is converted to pixels for the current density, e.g. 10 px at density 2.0, to space
        // the icon from the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getContext().getResources().getDisplayMetrics());
        titleBarHelper.rightBarButton.setCompoundDrawablePadding(padding);
    }

    public ImageView addRightIcon(@androidx.annotation.DrawableRes int resId, int paddingLeft, int paddingRight) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        // addView without params gives the child its parent's default params, so the cast below
        // holds only while rightBar is a LinearLayout.
        titleBarHelper.rightBar.addView(imageView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        // The icon takes the full bar height and its own width; each call appends another icon,
        // and nothing here removes earlier ones.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setPadding(paddingLeft, 0, paddingRight, 0);
        return imageView;
    }
}
