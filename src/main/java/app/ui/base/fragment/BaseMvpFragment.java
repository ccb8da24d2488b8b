package app.ui.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.evvator.android.radui.R;

import app.ui.mvp.ContentRefreshListener;

/**
 * The root layout, fragment_rad_mvp, serves as the container. The layout from getLayoutRes is
 * inflated into it, and the loading and error views are added beside it.
 */
public abstract class BaseMvpFragment<V extends LoadingView, T extends BoundPresenterHolder<V>>
        extends StatefulFragment implements LoadingView, View.OnClickListener, ContentRefreshListener {

    public T presenter;
    public ViewGroup container;
    public View contentView;
    public StateViewController stateController;
    public LoadingController loadingController;
    /**
     * This flag is read in onViewCreated, so set it before then, for example in onCreate.
     */
    public boolean invisibleOnLoad = false;

    public void setInvisibleOnLoad(boolean invisibleOnLoad) {
        this.invisibleOnLoad = invisibleOnLoad;
    }

    /**
     * The content view must exist before the controller is built, because the controller stores
     * the contentView reference.
     */
    private void setupStateController() {
        inflateContent();
        stateController = createStateController(this, container, contentView);
        stateController.setListener(this);
        stateController.updateLoadingView(invisibleOnLoad);
    }

    /**
     * Subclasses can override this to supply their own StateViewController.
     */
    public StateViewController createStateController(
            Fragment fragment, ViewGroup container, View contentView) {
        return new StateViewController(fragment, container, contentView);
    }

    @Override
    public void dismissLoadingDialog() {
        loadingController.cancelPending();
    }

    @Override
    public void showLoadingDialog() {
        loadingController.scheduleShow();
    }

    @Override
    public void showServerErrorView() {
        stateController.showServerError();
    }

    @Override
    public void goBack() {
        requireActivity().onBackPressed();
    }

    public void hideContent() {
        stateController.hideContent();
    }

    /**
     * This returns the activity, so it is null whenever the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showNetworkErrorView() {
        stateController.showNetworkError();
    }

    @Override
    public void showEmptyView() {
        stateController.showEmpty();
    }

    public void hideErrorView() {
        stateController.hideErrorView();
    }

    @Override
    public void showContentView() {
        stateController.showContent();
    }

    @NonNull
    @Override
    public Lifecycle getViewLifecycle() {
        return getViewLifecycleOwner().getLifecycle();
    }

    public void inflateContent() {
        // The view is inflated with attachToRoot false and added explicitly, so its own
        // LayoutParams are kept.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), container, false);
        if (contentView != null) {
            container.addView(contentView);
            if (invisibleOnLoad) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onContentRefresh(View view) {
        showLoadingView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rad_mvp, container, false);
    }

    /**
     * The presenter is detached and any delayed dialog show is removed before the view is
     * destroyed, so the show cannot fire afterwards.
     */
    @Override
    public void onDestroyView() {
        if (this.presenter != null) {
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
    public void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root of fragment_rad_mvp must be a ViewGroup, or this cast throws
        // ClassCastException.
        this.container = (ViewGroup) view;
        setupStateController();
        // This cast is unchecked, so the subclass must actually implement V.
        this.presenter.setPresenter((V) this);
        // Created only here, so showLoading and cancelLoading throw NullPointerException if called
        // before onViewCreated.
        this.loadingController = new LoadingController(getChildFragmentManager());
        onAfterViewCreated();
    }

    @Override
    public void showLoadingView() {
        stateController.showLoading();
    }

    @Override
    public void showError(String message) {
        stateController.showError("error", message);
    }

    @Override
    public void resetState() {
        stateController.reset();
    }

    public abstract T createPresenter();

    @LayoutRes
    public abstract int getLayoutRes();

    public void onAfterViewCreated() {

    }
}
