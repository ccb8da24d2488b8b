/*
 * Drives a feed screen with a banner carousel above a list of moments, both loaded through the
 * presenter. The initial load and each pull-to-refresh fetch banners and the first page of
 * moments. Scrolling down asks for the next page. The presenter answers through updateBannerView,
 * updateMomentListView, completeRefresh and updateMomentLikeView. While the content scrolls,
 * PostHideEvent is posted, and PostShowEvent follows once scrolling pauses. Between onViewCreated
 * and onDestroyView the fragment is registered on EventBus so that UpdateMomentItemEvent can patch
 * items already in the list.
 */
package com.rentedex.app.pages.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpFragment
import com.evvator.android.radwidget.BannerView
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.evvator.android.radwidget.viewpager.ViewPager
import com.rentedex.app.R
import com.rentedex.app.bean.BannerInfo
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.PostHideEvent
import com.rentedex.app.bean.event.PostShowEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.moments.MomentAdapter
import com.rentedex.app.util.GlideBannerLoader
import com.rentedex.app.view.load.OnScrollLoadListener

import kotlinx.android.synthetic.main.fragment_home_recommend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：首页-推荐
 */
class HomeRecommendFragment : MvpFragment<HomeRecommendContract.View, HomeRecommendContract.Presenter>(),
        HomeRecommendContract.View {

    override fun getLayout(): Int {
        return R.layout.fragment_home_recommend
    }

    override fun createPresenter(): HomeRecommendPresenter {
        return HomeRecommendPresenter()
    }

    /**
     * Assigned in initViews; completeRefresh reads it, so the presenter must not call
     * completeRefresh before initViews has run.
     */
    private lateinit var loadListener: OnScrollLoadListener

    private lateinit var adapter: MomentAdapter

    /**
     * Kept so the banner click listener can map a clicked position back to its adUrl; replaced on
     * every updateBannerView.
     */
    private var banners: List<BannerInfo>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the same subscriber twice makes EventBus throw, so a view recreated on the
        // same fragment checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregistering before super stops updateMomentItemView from being delivered once the view
        // is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun initViews() {
        super.initViews()
        // Starts the carousel with no images; updateBannerView supplies them later.
        bvActivities.setBannerLoader(GlideBannerLoader())
                .setIndicatorStyle(2)
                .start()

        // A refresh reloads banners and the first page; pullDown true makes updateMomentListView
        // clear the list before adding.
        srlContent.setOnRefreshListener {
            presenter.fetchBanner() // 刷新banner
            presenter.fetchRecommendData("", pullDown = true)
        }

        loadListener = object : OnScrollLoadListener() {
            override fun onScrollLoad() {
                // pullDown false appends the next page to the moments already shown.
                presenter.fetchRecommendData("", pullDown = false)
            }

            override fun onCompleteScrollLoad() {

            }

            override fun onNoMoreData() {

            }

            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
                // Removing the pending runnables and reposting the show runnable restarts a 420 ms
                // timer on each scroll change. With changes at 0, 100 and 200 ms, PostShowEvent is
                // posted once, at 620 ms.
                svContent.removeCallbacks(onShowPostRunnable)
                svContent.removeCallbacks(onHidePostRunnable)
                // Posted on every scroll change, not just the first, so subscribers see repeated
                // hide events while scrolling continues.
                EventBus.getDefault().post(PostHideEvent())
                svContent.postDelayed(onShowPostRunnable, 420)
            }
        }

        svContent.setOnScrollChangeListener(loadListener)

        adapter = MomentAdapter()
        adapter.onItemClickListener = object : RecyclerAdapter.OnItemClickListener(rcvMoments) {
            override fun onItemClick(v: View?, position: Int) {
                // A click can arrive for a row that no longer has an adapter position; such clicks
                // are ignored.
                if (RecyclerView.NO_POSITION == position) {
                    return
                }
                val item = adapter.getItem(position) as Moment
                when (v?.id) {
                    // Sends the opposite of the current state; the local flag and count change
                    // only after the request succeeds, via updateMomentLikeView.
                    R.id.like, R.id.likeCount -> presenter.likeMoment(momentId = item.id, like = !item.isLike)
                    R.id.avatar, R.id.nickname -> PageNavUtils.navToUserProfile(requireContext(), item.user.id, item.user.gender)
                    // The image and any other clicked view both open the moment detail.
                    R.id.image -> PageNavUtils.navToMomentDetail(requireContext(), item)
                    else -> PageNavUtils.navToMomentDetail(requireContext(), item)
                }
            }
        }
        rcvMoments.adapter = adapter
        // The list scrolls inside svContent, so the outer view's scroll listener sees the
        // scrolling that triggers paging.
        rcvMoments.isNestedScrollingEnabled = false
        // With no item animator, the notifyItemChanged calls from like updates rebind rows without
        // change animations.
        rcvMoments.itemAnimator = null

        presenter.fetchBanner()
        presenter.fetchRecommendData("", pullDown = true)
    }


    /**
     * Ends both the pull-to-refresh spinner and the scroll-load state, so either kind of fetch can
     * finish through this one call.
     */
    override fun completeRefresh() {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun updateBannerView(list: List<BannerInfo>) {
        this.banners = list
        // Autoplay is stopped while the images are replaced and is restarted at the end of this
        // method.
        bvActivities.stopAutoPlay()

        val urls = arrayListOf<String>()
        val desc = arrayListOf<String>()
        list?.forEach {
            urls.add(it.imgUrl)
            // One empty description per image keeps the two lists the same length.
            desc.add("")
        }
        bvActivities.update(urls, desc)
        bvActivities.setOnItemClickListener(object : BannerView.OnItemClickListener {
            override fun onItemClick(bannerView: BannerView?, position: Int) {
                // getOrNull gives null for a position outside the stored list, so a stale or
                // missing entry, or a null adUrl, opens nothing.
                val url = banners?.getOrNull(position)?.adUrl
                if (url != null) {
                    PageNavUtils.navToWeb(requireContext(), url)
                }

            }

        })

        // The header indicator gets one slot per banner, or zero when banners is null.
        bivHeader.setUp(banners?.size ?: 0)
        bvActivities.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the header indicator on the same page as the carousel.
                bivHeader.setCurrentItem(position)
            }

        })
        bvActivities.setIntervalTime(3500)
                .setAutoPlay(true)
                .start()
    }

    /**
     * Property initializers run at construction, so these runnables already exist when the scroll
     * listener from initViews uses them.
     */
    private val onHidePostRunnable = Runnable {
        EventBus.getDefault().post(PostHideEvent())
    }

    private val onShowPostRunnable = Runnable {
        EventBus.getDefault().post(PostShowEvent(0L))
    }

    override fun updateMomentListView(list: List<Moment>, pullDown: Boolean) {
        if (pullDown) {
            // On pullDown the adapter is emptied before the new page is added.
            adapter.clear()
        }

        list?.let {
            adapter.addCollection(it)
        }

        // A full rebind covers both the cleared-and-refilled case and the appended case.
        adapter.notifyDataSetChanged()
    }

    override fun updateMomentLikeView(momId: String, like: Boolean) {
        val dataSet = adapter.dataSet
        // Stops at the first null entry and after the first matching id. For example, a like on a
        // moment with count 5 makes it 6.
        for ((index, moment) in dataSet.withIndex()) {
            moment ?: break
            if (TextUtils.equals(momId, moment.id)) {
                moment.isLike = like
                if (like) {
                    moment.likeCount++
                } else {
                    moment.likeCount--
                }
                adapter.notifyItemChanged(index, moment)
                break
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the adapter can be changed and notified
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItemView(adapter, event)
    }

}
