/*
 * Abstract MVP fragment base like the plain variant, but with a title bar above the content.
 * onCreateView inflates a layout that holds a title bar and a FrameLayout content slot, and puts
 * the subclass content view and a StateHandler in that slot. It then binds the title bar through
 * TitleBarHelper and applies setupTitleBar. The presenter and the loading controller are both
 * created in onCreate, the presenter is bound to this fragment in onViewCreated, and the abstract
 * initContent runs in onActivityCreated after the view exists. The title bar setters all go
 * through binding, so they work only after onCreateView.
 */
package app.ui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radui.page.PageState;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;
import app.ui.base.fragment.StatefulFragment;
import com.evvator.android.radui.mvp.TitleBarHelper;

public abstract class BaseTitleMvpFragment<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends StatefulFragment
        implements LoadingView, View.OnClickListener, ContentRefreshListener {

    public View rootView;
    public FrameLayout contentContainer;
    public View contentView;
    public StateHandler stateHandler;

    /**
     * Registers this fragment as the click listener on both bars and both buttons; clicks land in
     * onClick, which reacts only to leftBarButton, so subclasses override it to handle the rest.
     */
    private void initBinding() {
        binding = new TitleBarHelper(rootView);
        binding.leftBar.setOnClickListener(this);
        binding.leftBarButton.setOnClickListener(this);
        binding.rightBar.setOnClickListener(this);
        binding.rightBarButton.setOnClickListener(this);
    }

    @Override
    public void dismissLoadingDialog() {
        loadingDialog.cancelPending();
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.scheduleShow();
    }

    @Override
    public void showServerErrorView() {
        stateHandler.showServiceError();
    }

    @Override
    public void goBack() {
        requireActivity().onBackPressed();
    }

    public void hideContent() {
        stateHandler.hideContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建Presenter
        this.presenter = createPresenter();

        // Created here, before any view exists, so dialog calls also work before onViewCreated.
        loadingDialog = new LoadingController(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The parent is used only for layout params; the returned view is attached by the
        // framework.
        rootView = inflater.inflate(R.layout.fragment_rad_mvp_with_title, container, false);

        // Order matters: the content slot is filled first, then binding is built from rootView,
        // and setupTitleBar needs binding.
        initContentContainer();
        initBinding();
        setupTitleBar();

        return rootView;
    }

    /**
     * Read in initContentContainer during onCreateView; set it before then or it has no effect.
     */
    public boolean stateEnabled;

    private void initContentContainer() {
        // The layout must contain base_content_container; the content view and the loading and
        // error views all go into this FrameLayout, leaving the title bar untouched.
        contentContainer = rootView.findViewById(R.id.base_content_container);
        contentView = createContentView(contentContainer);

        // 包装成StateHandler
        stateHandler = createStateHandler(contentContainer, contentView, stateEnabled);
        stateHandler.setListener(this);

        // Adds contentView to the slot, plus a loading view when stateEnabled was true.
        stateHandler.showContent();
    }

    public StateHandler createStateHandler(ViewGroup container, View contentView, boolean enabledContent) {
        return new DefaultStateHandler(this, container, contentView, enabledContent);
    }

    @Override
    public void onDestroyView() {
        if (this.presenter != null) {
            this.presenter.detachPresenter();
        }

        // loadingDialog comes from onCreate, so it exists on every view teardown.
        dismissLoadingDialog();


        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subclass hook for content setup; by this stage onCreateView and onViewCreated have run,
        // so contentView and the presenter binding are in place.
        initContent();
    }

    /**
     * Suppresses the warning for the cast to V below, which holds only when the concrete subclass
     * implements V.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定视图和Presenter
        presenter.setPresenter((V) this);
    }

    /**
     * 创建内容容器视图方法，由子类返回一个View作为内容视图
     *
     * @return 内容视图
     */
    public abstract View createContentView(@NonNull ViewGroup container);

    /**
     * 实现{@link #contentView} 的成员变量初始化等等等等
     */
    public abstract void initContent();

    @Override
    public void showLoadingView() {
        stateHandler.showLoading();
    }

    @Override
    public void showError(String message) {
        PageState state = new PageState(PageStateConstants.STATE_ERROR, null, message);
        stateHandler.showErrorState(state);
    }

    // #######################
    //     View.OnClickListener
    // #######################

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the left button is handled; clicks on the bars and the right button do nothing
        // unless a subclass overrides this.
        if (id == R.id.leftBarButton) {
            final ComponentActivity activity = getActivity();
            // getActivity returns null once the fragment is detached, and the back press is
            // skipped then.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public TitleBarHelper binding;

    /**
     * Searches inside rootView and returns null before onCreateView has set it; the result is
     * typed as whatever W the caller expects.
     */
    public <W extends View> W findViewById(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }

        return null;
    }

    public T presenter;

    public LoadingController loadingDialog;

    /**
     * 创建一个Presenter对象，由子类实现
     *
     * @return 必须是{@link BoundPresenterHolder} 的子类
     */
    public abstract T createPresenter();

    /**
     * Overridable title bar setup, run from onCreateView after binding exists; by default the left
     * button is INVISIBLE, so it still takes its space in the bar.
     */
    public void setupTitleBar() {
        binding.initTitleBar();
        binding.leftBarButton.setVisibility(View.INVISIBLE);
    }

    public void setTitleBarVisible(boolean visible) {
        // GONE frees the bar's layout space, unlike INVISIBLE.
        if (visible) {
            binding.titleBar.setVisibility(View.VISIBLE);
        } else {
            binding.titleBar.setVisibility(View.GONE);
        }
    }

    public void setTitleBarColor(@ColorInt int color) {
        binding.titleBar.setBackgroundColor(color);
    }

    public void setRootBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setContentLayout(@LayoutRes int layout) {
        // Inflates with realTitleBar as parent only for layout params, then hands the view to
        // setContentView, so the layout ends up in the title bar, not the content slot.
        setContentView(LayoutInflater.from(getContext()).inflate(layout, binding.realTitleBar, false));
    }

    public void setLeftText(@androidx.annotation.StringRes int text) {
        binding.leftBarButton.setText(text);
    }

    public void setLeftIcon(@androidx.annotation.DrawableRes int drawable) {
        // Sets only a left drawable and clears the other three compound drawables; passing 0
        // removes the icon.
        binding.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void setTitleText(@androidx.annotation.StringRes int text) {
        binding.title.setText(text);
    }

    public void setRightText(@androidx.annotation.StringRes int text) {
        binding.rightBarButton.setText(text);
    }

    public void setRightTextColor(@ColorInt int color) {
        binding.rightBarButton.setTextColor(color);
    }

    public void setRightIcon(@androidx.annotation.DrawableRes int drawable) {
        // Same as setLeftIcon, but the drawable goes on the right of the text.
        binding.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    public void setBackgroundResource(int resid) {
        binding.titleBar.setBackgroundResource(resid);
    }

    public void setContentVisibility(int visibility) {
        // Applies the same visibility constant (VISIBLE, INVISIBLE or GONE) to both the title bar
        // and its divider line.
        binding.titleBar.setVisibility(visibility);
        binding.titleBarLine.setVisibility(visibility);
    }

    public void setRightTextString(@NonNull String text) {
        binding.rightBarButton.setText(text);
    }

    public void setTitleString(String text) {
        binding.title.setText(text);
    }

    public void setLeftTextString(@NonNull String text) {
        binding.leftBarButton.setText(text);
    }

    public Button addRightButton(@NonNull String text) {
        // A button sized to its text, added to the right bar through addButton.
        return addButton(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(View view) {
        // Removes the view set by a previous call, so realTitleBar holds at most one view added by
        // this method.
        if (customView != null) {
            binding.realTitleBar.removeView(customView);
        }

        // leftBar is disabled whenever a custom view is set, and no code in this class enables it
        // again.
        binding.leftBar.setEnabled(false);
        binding.realTitleBar.addView(view);
        customView = view;
    }

    public Button addButton(@NonNull String text, int width, int height) {
        Button button = new Button(getContext());
        button.setText(text);

        // width and height become the button's layout params in rightBar; for example,
        // addRightButton passes WRAP_CONTENT for both.
        binding.rightBar.addView(button, width, height);

        // Clears both the TextView and the View minimum sizes that a Button normally takes from
        // its style, so it can shrink to fit its text.
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinimumWidth(0);

        return button;
    }

    /**
     * View most recently placed in realTitleBar by setContentView; null until the first call.
     */
    public View customView;

    @Override
    public void showEmptyView() {
        stateHandler.showEmptyState();
    }

    @Override
    public void showContentView() {
        stateHandler.showContentView();
    }


    public void hideStateView() {
        stateHandler.hideErrorView();
    }

    @Override
    public void resetState() {
        stateHandler.resetState();
    }

    @NonNull
    @Override
    public Lifecycle getViewLifecycle() {
        return getViewLifecycleOwner().getLifecycle();
    }

    @Override
    public void showNetworkErrorView() {
        stateHandler.showNetworkError();
    }

    public void setStateEnabled(boolean stateEnabled) {
        this.stateEnabled = stateEnabled;
    }

}
