/*
 * Shows a swipe-refreshable list of moments, with fetching and liking handled by the presenter and
 * results returned through the view callbacks. initViews wires item clicks, pull-to-refresh and
 * the paging scroll listener, then starts the first fetch. While the list scrolls, it posts hide
 * events on the EventBus, and a show event once scrolling settles. The fragment is registered on
 * the EventBus from onViewCreated to onDestroyView, so item-update events reach the adapter only
 * while the view exists.
 */
package com.rentedex.app.pages.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evvator.android.radui.mvp.MvpFragment
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.PostHideEvent
import com.rentedex.app.bean.event.PostShowEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.moments.MomentAdapter
import com.rentedex.app.view.load.OnScrollLoadListener

import kotlinx.android.synthetic.main.fragment_follow.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowFragment : MvpFragment<FollowContract.View, FollowContract.Presenter>(),
    FollowContract.View {

    companion object {
        fun newInstance() = FollowFragment()
    }

    /**
     * This runnable is posted on the list with a delay and removed on every scroll-state change,
     * so the show event fires only if no new scroll starts first.
     */
    private val onShowPostRunnable = Runnable {
        EventBus.getDefault().post(PostShowEvent(0L))
    }

    private val onHidePostRunnable = Runnable {
        EventBus.getDefault().post(PostHideEvent())
    }

    private lateinit var adapter: MomentAdapter
    private lateinit var loadListener: OnScrollLoadListener

    override fun createPresenter(): FollowPresenter {
        return FollowPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_follow
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun initViews() {
        super.initViews()

        adapter = MomentAdapter()
        adapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(view!!.rcvMoments) {

            override fun onItemClick(v: View?, position: Int) {
                // Position -1 is dropped so getItem is never called with it.
                if (-1 == position) {
                    return
                }
                val item = adapter.getItem(position)
                val clickViewId = v?.id
                // Avatar or nickname clicks open the author's profile. Like or like-count clicks
                // send the inverse of the current isLike. Any other click, including the item
                // itself, opens the moment detail.
                when {
                    clickViewId == R.id.avatar || clickViewId == R.id.nickname -> {
                        PageNavUtils.navToUserProfile(requireContext(), item.user.id, item.user.gender)
                    }
                    clickViewId == R.id.like || clickViewId == R.id.likeCount -> {
                        presenter.likeMoment(item.id, !item.isLike)
                    }
                    else -> {
                        PageNavUtils.navToMomentDetail(requireContext(), item)
                    }
                }
            }
        })

        view!!.rcvMoments.adapter = adapter
        view!!.rcvMoments.isNestedScrollingEnabled = false

        view!!.srlContent.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh and the initial load pass true, while paging in onScrollLoad passes
                // false.
                presenter.fetchMoment("", true)
            }
        })

        loadListener = object : OnScrollLoadListener() {
            // Hide the post button while scrolling, show it again shortly after scrolling stops
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both pending runnables are cleared first so only the newest state posts an
                // event. For example, scrolling again 200 ms after stopping cancels the 420 ms
                // show before it fires.
                view!!.rcvMoments.removeCallbacks(onShowPostRunnable)
                view!!.rcvMoments.removeCallbacks(onHidePostRunnable)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    view!!.rcvMoments.postDelayed(onShowPostRunnable, 420)
                } else {
                    view!!.rcvMoments.post(onHidePostRunnable)
                }
            }

            override fun onScrollLoad() {
                presenter.fetchMoment("", false)
            }

            override fun onCompleteScrollLoad() {
            }

            override fun onNoMoreData() {
            }
        }
        view!!.rcvMoments.addOnScrollListener(loadListener)

        presenter.fetchMoment("", true)
    }

    /**
     * The same callback ends both the swipe spinner and the pending scroll load, so one call
     * resets both kinds of request.
     */
    override fun completeRefresh() {
        view!!.srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun updateMomentListView(list: List<Moment>, pullDown: Boolean) {
        if (pullDown) {
            // A pull-down replaces the list. An empty list still reaches notifyDataSetChanged, so an
            // empty refresh leaves the list empty.
            adapter.clear()
        }
        // This guards against a null arriving from Java despite the non-null parameter type.
        if (list != null) {
            adapter.addCollection(list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun updateMomentLikeView(momId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.updateMomentLikeView(adapter, momId, like)
    }

    /**
     * Events are delivered on the main thread, so the adapter is touched only from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItemView(adapter, event)
    }
}
