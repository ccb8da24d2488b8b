/*
 * Base fragment with a title bar above a content area that has loading and error states. onCreate
 * creates the presenter and the LoadingController, onViewCreated binds the presenter to this
 * fragment, and onActivityCreated calls onViewReady. initViews sets up the content container, the
 * StateViewController and the TitleBarHelper. No lifecycle method here calls it, so it must run
 * before any title or state method. The title text and icon sit on the left bar button, while the
 * title view carries the subtitle.
 */
package app.ui.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radui.mvp.TitleBarHelper;

import app.ui.mvp.ContentRefreshListener;

public abstract class BaseMvpTitleFragment<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends StatefulFragment implements LoadingView, View.OnClickListener, ContentRefreshListener {

    public FrameLayout contentContainer;
    public StateViewController stateController;
    public TitleBarHelper titleBar;
    public LoadingController loadingController;
    /**
     * Read when initViews inflates the content, so it must be set before initViews to take effect.
     */
    public boolean invisibleOnLoad = false;

    public View contentView;
    public T presenter;

    /**
     * The view that setCustomContent last added to the real title bar, kept so the next call can
     * remove it first.
     */
    public View customView;

    private void setupStateController(@NonNull View view) {
        // The content goes into a dedicated container inside the root rather than the root itself,
        // leaving the rest of the layout to the title bar.
        contentContainer = view.findViewById(R.id.base_content_container);
        inflateContent();
        stateController = new StateViewController(this, contentContainer, contentView);
        stateController.setListener(this);
        stateController.updateLoadingView(invisibleOnLoad);
    }

    private void bindTitleBar(@NonNull View view) {
        // Routes clicks from all four title bar views to this fragment's onClick.
        titleBar = new TitleBarHelper(view);
        titleBar.title.setOnClickListener(this);
        titleBar.leftBarButton.setOnClickListener(this);
        titleBar.rightBar.setOnClickListener(this);
        titleBar.rightBarButton.setOnClickListener(this);
    }

    private void inflateContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), contentContainer, false);
        if (contentView != null) {
            contentContainer.addView(contentView);
            if (invisibleOnLoad) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void initViews(@NonNull View view) {
        setupStateController(view);
        bindTitleBar(view);
        // Must follow bindTitleBar, because it uses the helper created there.
        hideTitleBarDefaults(view);
    }

    public void hideTitleBarDefaults(@NonNull View view) {
        titleBar.initTitleBar();
        // The left bar button, which also shows the title text, starts invisible; the title
        // setters do not change its visibility.
        titleBar.leftBarButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        loadingController.scheduleShow();
    }

    public void hideContent() {
        stateController.hideContent();
    }

    @Override
    public void resetState() {
        stateController.reset();
    }

    public void setInvisibleOnLoad(boolean invisibleOnLoad) {
        this.invisibleOnLoad = invisibleOnLoad;
    }

    @Override
    public void showEmptyView() {
        stateController.showEmpty();
    }

    @Override
    public void showContentView() {
        stateController.showContent();
    }

    public void hideErrorView() {
        stateController.hideErrorView();
    }

    @Override
    public void showTimeoutView() {
        stateController.showTimeout();
    }

    @Override
    public void showLoginView() {
        stateController.showLogin();
    }

    @Override
    public void showServerErrorView() {
        stateController.showServerError();
    }

    @NonNull
    @Override
    public Lifecycle getViewLifecycle() {
        return getViewLifecycleOwner().getLifecycle();
    }

    public void setTitleBarBackgroundColor(int color) {
        titleBar.realTitleBar.setBackgroundColor(color);
    }

    @NonNull
    public Button addButton(@NonNull String buttonText, int width, int height) {
        // Zeroes the TextView and View minimums alike, since either would stop a small width or
        // height from being honoured. The size arguments are pixels or a LayoutParams constant.
        Button button = new Button(getContext());
        button.setText(buttonText);
        titleBar.rightBar.addView(button, width, height);
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinimumWidth(0);
        return button;
    }

    public void setCustomContentLayout(@LayoutRes int layoutRes) {
        // The real title bar is passed only for layout params; setCustomContent does the adding.
        setCustomContent(LayoutInflater.from(getContext())
                .inflate(layoutRes, titleBar.realTitleBar, false));
    }

    public void setTitleIcon(@DrawableRes int iconResId) {
        // Places the icon at the start of the left bar button, before its title text.
        titleBar.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0,0,0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so onViewReady finds the presenter already bound.
        onViewReady();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only the left bar button acts here, as back navigation; clicks from the other title bar
        // views do nothing unless an override handles them.
        if (v.getId() == R.id.leftBarButton) {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onContentRefresh(View view) {
        showLoadingView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = createPresenter();
        // Created in onCreate rather than with the view, so the dialog can be requested before the
        // view exists; its transactions go through the child fragment manager.
        this.loadingController = new LoadingController(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The layout must contain the base content container and the title bar views that
        // initViews looks up.
        return inflater.inflate(R.layout.fragment_rad_mvp_with_title, container, false);
    }

    @Override
    public void onDestroyView() {
        if (this.presenter != null) {
            // The presenter outlives the view and is bound again in the next onViewCreated.
            this.presenter.detachPresenter();
        }
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only binds the presenter; the title bar and state views are set up by initViews.
        presenter.setPresenter((V) this);
    }

    public void setTitleRes(@StringRes int titleResId) {
        // Title text goes on the left bar button, not on the title view, which holds the subtitle.
        titleBar.leftBarButton.setText(titleResId);
    }

    public void setRightIcon(@DrawableRes int iconResId) {
        // Places the icon at the end of the right bar button, after its text.
        titleBar.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
    }

    public void setRightTextRes(@StringRes int stringResId) {
        titleBar.rightBarButton.setText(stringResId);
    }

    public void setRightTextColor(@ColorInt int textColor) {
        titleBar.rightBarButton.setTextColor(textColor);
    }

    @Override
    public void showLoadingView() {
        stateController.showLoading();
    }

    public void setSubtitleRes(@StringRes int stringResId) {
        titleBar.title.setText(stringResId);
    }

    public void setContentBackgroundRes(int contentBackground) {
        // The "content" setters act on the helper's titleBar view, not on the content container.
        titleBar.titleBar.setBackgroundResource(contentBackground);
    }

    public void setContentVisibility(int visibility) {
        // Applies one visibility value (VISIBLE, INVISIBLE or GONE) to the title bar and its
        // divider line together.
        titleBar.titleBar.setVisibility(visibility);
        titleBar.titleBarLine.setVisibility(visibility);
    }

    public <W extends View> W findView(@IdRes int id) {
        View view = getView();
        if (view != null) {
            // Returns null before the view exists or when no view has that id. The cast to W is
            // unchecked, so a wrong type fails at the caller.
            return view.findViewById(id);
        }
        return null;
    }

    public void setContentBackgroundColor(@ColorInt int bgColor) {
        titleBar.titleBar.setBackgroundColor(bgColor);
    }

    @NonNull
    public Button addRightButton(@NonNull String buttonText) {
        return addButton(buttonText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract T createPresenter();

    @Override
    public void dismissLoadingDialog() {
        loadingController.cancelPending();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void goBack() {
        requireActivity().onBackPressed();
    }

    public void setTitleText(@NonNull String titleText) {
        titleBar.leftBarButton.setText(titleText);
    }

    @Override
    public void showError(String message) {
        stateController.showError("error", message);
    }

    public void setRightText(@NonNull String text) {
        titleBar.rightBarButton.setText(text);
    }

    public void setSubtitle(String subtitle) {
        titleBar.title.setText(subtitle);
    }

    public void setCustomContent(View customView) {
        // Replaces rather than stacks: the earlier custom view is removed first. The title view is
        // disabled so it stops taking clicks, and nothing here enables it again.
        if (this.customView != null) {
            titleBar.realTitleBar.removeView(this.customView);
        }
        titleBar.title.setEnabled(false);
        titleBar.realTitleBar.addView(customView);
        this.customView = customView;
    }

    public void setContentBackgroundVisible(boolean visible) {
        // Unlike setContentVisibility, this leaves the divider line alone and hides with GONE.
        if (visible) {
            titleBar.titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkErrorView() {
        stateController.showNetworkError();
    }

    public abstract void onViewReady();
}
