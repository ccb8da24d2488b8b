/*
 * Base for title-bar MVP screens with a RecyclerView inside a SwipeRefreshLayout; subclasses
 * supply loadMore and pullDownRefresh. onCreate adds a RefreshLoadCallback as the list's scroll
 * listener and sets a LoadRefreshListener as the refresh handler, both given this activity.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DensityUtils
import app.invite.offer.listener.LoadRefreshListener
import app.invite.offer.listener.RefreshLoadCallback
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.MyApp
import com.rentedex.app.R
import app.date.list.HomeRecommendFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

abstract class LoadRefreshActivity<V : LoadingView, T : BoundPresenterHolder<V>> :
    MvpTitleBarActivity<V, T>() {

    /**
     * Stays null until onCreate assigns it, just before it is registered on the list.
     */
    internal var loadListener: HomeRecommendFragment.OnScrollLoadListener? = null

    var isPullFresh = true//是否下拉刷新

    open abstract fun loadMore()

    open abstract fun pullDownRefresh()

    /**
     * Any layout returned here must contain recyClerData and swipe_refresh_layout, because
     * onCreate and showEmptyView look both up without null checks.
     */
    open override fun getLayout(): Int {
        return R.layout.activity_view_receiver_details
    }

    override fun showEmptyView() {
        super.showEmptyView()
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // Clears the indicator so a refresh that ends in the empty state stops spinning.
        swipeRefreshLayout.isRefreshing = false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //加载更多
        loadListener = RefreshLoadCallback(
            this,
            DensityUtils.getInstance(MyApp.getAppContext()).dp2px(40.0f)
        )
        val recyClerData = findViewById<RecyclerView>(R.id.recyClerData)

        (recyClerData.addOnScrollListener(loadListener!!))

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(LoadRefreshListener(this))
    }
}
