/*
 * MVP activity that places the page content under a title bar inflated from activity_rad_mvp.
 * onCreate runs a fixed order: it sets the layout, makes the status bar light and translucent, and
 * builds the content view and state handler inside base_content_container. It then binds the
 * title-bar views through TitleBarHelper, creates and binds the presenter, and finally creates the
 * loading-dialog controller. View-state callbacks go to the state handler, while the title-bar
 * setters change the views held by the helper. Most of these setters assume onCreate has finished.
 */
package com.evvator.android.radui.page;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radui.mvp.BaseActivity;
import com.evvator.android.radwidget.WindowInsetsFrameLayout;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;
import com.evvator.android.radui.mvp.TitleBarHelper;
import app.ui.mvp.ContentRefreshListener;
import app.ui.mvp.DefaultStateHandler;
import app.ui.mvp.PageStateConstants;
import app.ui.mvp.StateHandler;
import com.evvator.android.radwidget.statusbar.StatusBarHelper;
import com.evvator.android.radwidget.util.StatusBarUtil;

public abstract class MvpTitleBarPageActivity<V extends LoadingView, T extends BoundPresenterHolder<V>>
    extends BaseActivity implements LoadingView, View.OnClickListener, ContentRefreshListener {

  public T presenter;

  /**
   * Null until initBinding runs in onCreate; every title-bar setter and onTitleChanged dereference
   * it.
   */
  public TitleBarHelper binding;

  /**
   * Assigned last in onCreate, so showLoadingDialog before that point dereferences null.
   */
  public LoadingController pageHelper;

  public WindowInsetsFrameLayout rootLayout;

  public View contentView;

  /**
   * Holds the view last added by setCustomTitleView, so a later call can remove it before adding
   * the replacement.
   */
  public View customTitleView;

  public StateHandler delegate;

  /**
   * Read only in initContentView, so it must be set before onCreate reaches that step.
   */
  public boolean immersive;

  public abstract View createContentView(@NonNull ViewGroup parent);

  public abstract T createPresenter();

  @Override
  public Context getContext() {
    return this;
  }

  public void setImmersive(boolean immersive) {
    this.immersive = immersive;
  }

  private void initBinding() {
    binding = new TitleBarHelper(this);

    // All four title-bar views share this activity as listener, but onClick acts only on
    // leftBarButton.
    binding.leftBar.setOnClickListener(this);
    binding.leftBarButton.setOnClickListener(this);
    binding.rightBar.setOnClickListener(this);
    binding.rightBarButton.setOnClickListener(this);
  }

  /**
   * Overridable hook for a custom StateHandler; by default the same handler type as
   * MvpBaseActivity.
   */
  public StateHandler createDelegate(ViewGroup parent, View content, boolean immersive) {
    return new DefaultStateHandler(this, parent, content, immersive);
  }

  @Override
  public void showNetworkErrorView() {
    delegate.showNetworkError();
  }

  @Override
  public void showEmptyView() {
    delegate.showEmptyState();
  }

  public void hideErrorView() {
    delegate.hideErrorView();
  }

  @Override
  public void showContentView() {
    delegate.showContentView();
  }

  public void hideContent() {
    delegate.hideContent();
  }

  @Override
  public void showError(String message) {
    // Error state with no title; the delegate renders the message.
    PageState state = new PageState(PageStateConstants.STATE_ERROR, null, message);
    delegate.showErrorState(state);
  }

  @Override
  public void resetState() {
    delegate.resetState();
  }

  @NonNull
  @Override
  public Lifecycle getViewLifecycle() {
    return getLifecycle();
  }

  @Override
  public void showServerErrorView() {
    delegate.showServiceError();
  }

  @Override
  public void showLoadingView() {
    delegate.showLoading();
  }

  @Override
  public void showLoadingDialog() {
    pageHelper.scheduleShow();
  }

  @Override
  public void dismissLoadingDialog() {
    pageHelper.cancelPending();
  }

  @Override
  public void goBack() {
    onBackPressed();
  }

  public void setTitleBackgroundColor(@ColorInt int color) {
    // Colors titleBar, which is a different view from realTitleBar colored by setTitleBarColor.
    binding.titleBar.setBackgroundColor(color);
  }

  public void setTitleBarColor(@ColorInt int color) {
    binding.realTitleBar.setBackgroundColor(color);
  }

  @Override
  public void onClick(View v) {
    // Only leftBarButton navigates back; clicks on leftBar, rightBar and rightBarButton arrive
    // here but do nothing unless a subclass overrides this.
    if (v.getId() == R.id.leftBarButton) {
      onBackPressed();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come first: initContentView looks up base_content_container, which exists only after
    // this layout is set.
    setContentView(R.layout.activity_rad_mvp);

    StatusBarHelper.setLightMode(this, true);
    StatusBarUtil.setTranslucent(this, true);

    // Content and delegate are built before the title bar is bound, and both exist before the
    // presenter is created, since setPresenter may call back into view methods.
    initContentView();
    initBinding();
    refreshTitleBar();

    presenter = createPresenter();
    // Unchecked cast; the concrete activity must implement V.
    presenter.setPresenter((V) this);

    pageHelper = new LoadingController(getSupportFragmentManager());
  }

  public void initContentView() {
    rootLayout = findViewById(R.id.base_content_container);
    contentView = createContentView(rootLayout);
    delegate = createDelegate(rootLayout, contentView, immersive);
    delegate.setListener(this);
    delegate.showContent();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    // Null if onCreate failed before createPresenter returned.
    if (presenter != null) {
      presenter.detachPresenter();
    }
    dismissLoadingDialog();
    super.onDestroy();
  }

  @Override
  public void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    // Mirrors each activity title change into the title bar text; this needs binding, so a title
    // change before initBinding dereferences null.
    binding.title.setText(title);
  }

  public void setCustomTitleLayout(@LayoutRes int layoutRes) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflated with realTitleBar as parent only to resolve layout params; attachToRoot is false
    // because setCustomTitleView adds it with its own params.
    View view = inflater.inflate(layoutRes, binding.realTitleBar, false);
    setCustomTitleView(view);
  }

  public void refreshTitleBar() {
    binding.initTitleBar();
  }

  public void setLeftBarIcon(@DrawableRes int leftBarIcon) {
    // Places the drawable at the left and passes 0 for the other sides, which clears any drawable
    // there.
    binding.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(leftBarIcon, 0, 0, 0);
  }

  public void setLeftBarText(@StringRes int leftBarText) {
    binding.leftBarButton.setText(leftBarText);
  }

  public void setRightBarIcon(@DrawableRes int rightBarIcon) {
    // Places the icon on the right, clearing the left one; setRightBarTextWithIcon instead puts
    // its icon on the left.
    binding.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightBarIcon, 0);
  }

  public void setRightBarText(@StringRes int rightBarText) {
    binding.rightBarButton.setText(rightBarText);
  }

  public void setRightBarTextColor(@ColorInt int rightBarTextColor) {
    binding.rightBarButton.setTextColor(rightBarTextColor);
  }

  /**
   * Sets the background of titleBar, not of the content view.
   */
  public void setContentBackgroundResource(@DrawableRes int resId) {
    binding.titleBar.setBackgroundResource(resId);
  }

  public void setCustomTitleView(@NonNull View v) {
    // Removing the previous custom view first keeps at most one custom title view in realTitleBar.
    if (customTitleView != null) {
      binding.realTitleBar.removeView(customTitleView);
    }

    // The custom view fills realTitleBar in both directions.
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    binding.realTitleBar.addView(v, lp);

    customTitleView = v;
  }

  /**
   * Applies the visibility to the title bar and its divider line, then re-initializes the bar
   * through the helper.
   */
  public void setContentVisibility(int visibility) {
    binding.titleBar.setVisibility(visibility);
    binding.titleBarLine.setVisibility(visibility);
    refreshTitleBar();
  }

  public void setLeftBarText(@NonNull String leftBarText) {
    binding.leftBarButton.setText(leftBarText);
  }

  public void setRightBarTextWithIcon(@NonNull String rightBarText, @DrawableRes int rightBarIcon) {
    binding.rightBarButton.setText(rightBarText);
    // The icon sits at the left of the text, with 5dp between them; at density 3.0 that is 15px,
    // and at 2.625 the 13.125 result truncates to 13px.
    binding.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(rightBarIcon, 0, 0, 0);
    int padding = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5,
        getContext().getResources().getDisplayMetrics());
    binding.rightBarButton.setCompoundDrawablePadding(padding);
  }

  public void setRightBarText(@NonNull String rightBarText) {
    binding.rightBarButton.setText(rightBarText);
  }

  public ImageView addTitleBarIcon(@DrawableRes int resId, int leftPadding, int rightPadding) {
    ImageView iv = new ImageView(getContext());
    iv.setImageResource(resId);
    // addView assigns rightBar's default layout params, so the cast below requires rightBar to be
    // a LinearLayout.
    binding.rightBar.addView(iv);

    // The params object is changed in place after addView: full height, wrap width.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    iv.setPadding(leftPadding, 0, rightPadding, 0);

    // Returned so the caller can attach a click listener or change the icon later.
    return iv;
  }
}
