/*
 * Abstract MVP fragment base that builds its page inside an inflated container. It routes
 * presenter-facing view calls to a StateHandler for on-page states and to a LoadingController for
 * the dialog. onCreate creates the presenter. onCreateView inflates the container, asks the
 * subclass for the content view and wraps both in a StateHandler that reports refresh clicks back
 * to this fragment. onViewCreated binds the presenter to this fragment and creates the dialog
 * controller before calling onInitView, and onDestroyView detaches the presenter and cancels any
 * pending dialog.
 */
package app.ui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;
import com.evvator.android.radui.page.PageState;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingController;
import app.ui.base.fragment.LoadingView;
import app.ui.base.fragment.StatefulFragment;

/**
 * Besides createPresenter and createContentView, subclasses must supply onContentRefresh, which
 * this class declares through ContentRefreshListener but does not implement.
 */
public abstract class BaseMvpFragment<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends StatefulFragment
        implements LoadingView, View.OnClickListener, ContentRefreshListener {

    /**
     * Root view inflated in onCreateView; the parent passed to that method has the same name and
     * shadows it there.
     */
    public ViewGroup container;
    public View contentView;
    public StateHandler stateHandler;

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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The parent is used only for layout params (attachToRoot false); the fragment framework
        // attaches the returned view itself.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_rad_mvp, container, false);

        initContent();

        return this.container;
    }

    /**
     * Read in initContent during onCreateView, so it must be set before then; true makes the
     * handler start in STATE_LOADING, with the content invisible under a loading view.
     */
    public boolean stateEnabled;

    private void initContent() {
        contentView = createContentView(this.container);

        // 包装成StateHandler
        stateHandler = createStateHandler(this.container, contentView, stateEnabled);
        stateHandler.setListener(this);

        // Adds contentView to the container, plus a loading view when stateEnabled was true.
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

        // loadingDialog is created in onViewCreated, so this relies on that having run for the
        // view being torn down.
        dismissLoadingDialog();


        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Suppresses the warning for the cast to V, which holds only when the concrete subclass
     * implements V.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定视图和Presenter
        presenter.setPresenter((V) this);
        // Created per view here; showLoadingDialog and dismissLoadingDialog need it, so they are
        // usable from this point on.
        loadingDialog = new LoadingController(getChildFragmentManager());

        onInitView();
    }

    @Override
    public void onClick(View v) {

    }

    public void onInitView() {

    }

    public T presenter;

    /**
     * 创建一个Presenter对象，由子类实现
     *
     * @return 必须是{@link BoundPresenterHolder} 的子类
     */
    public abstract T createPresenter();

    public LoadingController loadingDialog;


    /**
     * 创建内容容器视图方法，由子类返回一个View作为内容视图
     *
     * @param container 容器视图
     * @return 内容视图
     */
    public abstract View createContentView(@NonNull ViewGroup container);

    @Override
    public void showLoadingView() {
        stateHandler.showLoading();
    }

    @Override
    public void showError(String message) {
        PageState state = new PageState(PageStateConstants.STATE_ERROR, null, message);
        stateHandler.showErrorState(state);
    }

    @Override
    public void resetState() {
        stateHandler.resetState();
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity as the context, which is null while the fragment is not
        // attached.
        return getActivity();
    }

    public void setStateEnabled(boolean stateEnabled) {
        this.stateEnabled = stateEnabled;
    }


    @Override
    public void showEmptyView() {
        stateHandler.showEmptyState();
    }

    @Override
    public void showContentView() {
        stateHandler.showContentView();
    }


    public void hideStateView() {
        // Hides only the error view; the loading view and the content keep their visibility.
        stateHandler.hideErrorView();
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
}
