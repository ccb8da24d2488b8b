package com.rentedex.app.invite.fragment.offlinedating;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentedex.app.R;
import com.rentedex.app.view.load.OnScrollLoadListener;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingView;
import app.ui.base.fragment.BaseMvpFragment;

/**
 * Base of the paged list pages: a recyClerData list inside a swipe_refresh_layout, pulled down to
 * reload, scrolled to its end to load the next page, and loaded the first time the page is shown.
 * hasMore true means the answer replaces the list; false means it is appended.
 */
public abstract class LoadRefreshFragment<V extends LoadingView, P extends BoundPresenterHolder<V>> extends BaseMvpFragment<V, P> {

    public boolean hasMore = true;

    public LoadMoreListener loadMoreListener;

    private boolean lazyEnabled = true;

    protected boolean emptyState;

    @LayoutRes
    public int getLayout() {
        return R.layout.fragment_load_refresh;
    }

    public abstract void loadMore();

    public abstract void pullDownRefresh();

    public abstract boolean isReloading();

    public abstract boolean isSizeZero();

    @Override
    public int getLayoutRes() {
        return getLayout();
    }

    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public boolean isLazyEnabled() {
        return lazyEnabled;
    }

    public boolean isEmptyState() {
        return emptyState;
    }

    public void setEmptyState(boolean emptyState) {
        this.emptyState = emptyState;
    }

    @Override
    public void onAfterViewCreated() {
        super.onAfterViewCreated();
        RecyclerView list = (RecyclerView) findView(R.id.recyClerData);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        loadMoreListener = new LoadMoreListener();
        list.addOnScrollListener(loadMoreListener);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this::pullDownRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page on screen is resumed, so each page loads when it is first shown.
        if (isReloading()) {
            lazyEnabled = false;
            pullDownRefresh();
        }
    }

    public void onError() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadMoreListener != null) {
            loadMoreListener.finishLoading();
        }
    }

    /**
     * Asks the page for more rows at the end of the list; finishLoading lets the next scroll ask again.
     */
    public class LoadMoreListener extends OnScrollLoadListener {

        @Override
        public void onScrollLoad() {
            loadMore();
        }

        @Override
        public void onCompleteScrollLoad() {
        }

        @Override
        public void onNoMoreData() {
        }

        public void finishLoading() {
            completeScrollLoad();
        }
    }
}
