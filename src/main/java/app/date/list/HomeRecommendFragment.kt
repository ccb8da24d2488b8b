/*
 * Shows a home feed with a rotating banner strip above a RecyclerView of moments, filled by a
 * presenter through the contract View callbacks showBanners, showMoments, finishRefresh and
 * onLikeChanged. Pull-to-refresh, a tab-refresh event and scrolling near the end of the list each
 * start a new request, and the nested OnScrollLoadListener uses an isLoading flag that
 * finishRefresh clears. The fragment registers with EventBus in onViewCreated and unregisters in
 * onDestroyView, so its main-thread subscribers only receive events while the view exists. The
 * adapter and loadListener are lateinit and only assigned in onAfterViewCreated, so every callback
 * that touches them needs that setup to have run first.
 */
package app.date.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.BannerImageLoader
import app.common.util.ImageListParser
import app.moments.ui.MomentAdapter
import app.ui.base.fragment.BaseMvpFragment
import com.google.android.material.appbar.AppBarLayout
import com.evvator.android.radwidget.BannerView
import com.rentedex.app.R
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.BannerInfo
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.TabRefreshHomeEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.main.HomeRecommendPresenter
import com.rentedex.app.view.indicator.BannerIndicator
import com.rentedex.app.view.swiperefresh.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeRecommendFragment :
    BaseMvpFragment<HomeRecommendContract.View, HomeRecommendContract.Presenter>(),
    HomeRecommendContract.View {

    /**
     * Last list passed to showBanners; it stays null until the presenter delivers one.
     */
    var banners: List<BannerInfo>? = null

    /**
     * Set true in onResume and false in onPause; onTabRefreshHomeEvent drops events while it is
     * false, so only the resumed fragment scrolls and refreshes.
     */
    private var visibleToUser: Boolean = false

    /**
     * Assigned in onAfterViewCreated; any access before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MomentAdapter

    private lateinit var loadListener: OnScrollLoadListener

    override fun getLayoutRes(): Int = R.layout.fragment_home_recommend

    override fun createPresenter(): HomeRecommendPresenter {
        return HomeRecommendPresenter()
    }

    /**
     * Depends only on whether showBanners has received a non-null list, so an empty banner list
     * still gives true.
     */
    override fun hasMore(): Boolean {
        return banners != null
    }

    /**
     * The as? cast yields null when the parent is not a HomeFragment, and the message-count
     * refresh is then skipped.
     */
    fun pullDownRefresh(){
        UserInfoManager.get().updateUserInfo()
        presenter.requestData()
        presenter.onError("", true)
        (parentFragment as? HomeFragment)?.refreshMsgCountInfo()
    }

    /**
     * A larger slop means a downward drag must travel farther before the layout treats it as a
     * pull to refresh.
     */
    private fun setSwipeSlop() {
        val distance = resources.getDimensionPixelSize(R.dimen.dp_56)
        val srlContent = requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
        srlContent.setTouchSlop(distance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent){
        MomentItemContract.MomentItemHelper.removeMoment(adapter, event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter, event)
    }

    override fun onDestroyView() {
        // Both runnables are fixed references, so removeCallbacks can cancel them if they are
        // still queued on srlContent.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).removeCallbacks(onShowPostRunnable)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).removeCallbacks(onHidePostRunnable)

        // Unregistering before super stops subscribers such as onTabRefreshHomeEvent, which calls
        // requireView, from running against a destroyed view.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * finishLoading calls onLoadMore only if a scroll-triggered load was in flight, so a refresh
     * that started no load just stops the spinner.
     */
    override fun finishRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        loadListener.finishLoading()
    }

    override fun onContentRefresh(refreshView: View?) {
        super.onContentRefresh(refreshView)
        pullDownRefresh()
    }

    /**
     * Auto-play is stopped before the data is swapped and restarted at the end with a 3500 ms
     * interval; a null list yields empty image and title lists and an indicator count of 0.
     */
    override fun showBanners(banners: List<BannerInfo>?) {
        this.banners = banners
        requireView().findViewById<BannerView>(R.id.bvActivities).stopAutoPlay()
        val list = ArrayList<String>()
        val titles = ArrayList<String>()
        banners?.let {
            for (item in it) {
                list.add(item.imgUrl)
                // One title entry per image keeps the two lists passed to setData the same length.
                titles.add("")
            }
        }

        requireView().findViewById<BannerView>(R.id.bvActivities).setData(list, titles)
        requireView().findViewById<BannerView>(R.id.bvActivities).setOnBannerClickListener(
            BannerItemClickListener(this)
        )
        val indicator = requireView().findViewById<BannerIndicator>(R.id.bivHeader)
        val count = banners?.size ?: 0
        indicator.setUp(count)
        requireView().findViewById<BannerView>(R.id.bvActivities).setOnPageChangeListener(BannerPageChangeListener(this))
        requireView().findViewById<BannerView>(R.id.bvActivities).setIntervalTime(3500).setAutoPlay(true).refresh()
    }

    /**
     * Image lists are parsed for every incoming moment before either path; isClear replaces the
     * whole data set, otherwise only moments with unseen ids are appended.
     */
    override fun showMoments(list: List<Moment>?, isClear: Boolean){
        list?.forEach {
            if (!it.videoGifUrl.isNullOrEmpty()) {
                it.gifList = ImageListParser.parse(it.videoGifUrl)
            }
            it.imageListEx = ImageListParser.parse(it.imgUrl)
        }
        if (isClear) {
            adapter.clear()
            if (list != null) {
                adapter.addAll(list)
            }
            adapter.notifyDataSetChanged()
            return
        }

        // drop moments that are already shown
        if (list != null) {
            // The cast and remove act on the caller's list, so it must be mutable at runtime and
            // is itself shortened by the filtering.
            val iterator = list.iterator() as MutableIterator<Moment>
            while (iterator.hasNext()) {
                val moment = iterator.next()
                // Each incoming moment is checked against every shown one; for shown ids a and b,
                // an incoming list a, c is left as just c.
                for (momentInner in adapter.dataSet) {
                    if(TextUtils.equals(moment.id, momentInner.id)){
                        iterator.remove()
                        break
                    }
                }
            }
        }

        // Taken before addAll so it is the start of the inserted range; with 10 shown and 3 new,
        // positions 10 to 12 are reported.
        val preCount = adapter.itemCount
        val appendCount = list?.size ?: 0
        // A null list or one emptied by the duplicate filter needs no insertion notice.
        if (appendCount == 0) {
            return
        }

        // Non-null here, since appendCount is above zero only when list is not null.
        adapter.addAll(list!!)
        adapter.notifyItemRangeInserted(preCount, appendCount)
    }

    /**
     * The return inside forEachIndexed leaves the whole method, so only the first moment with a
     * matching id changes; liking one with likeCount 5 gives 6, and it is redrawn with the moment
     * as payload.
     */
    override fun onLikeChanged(momId: String, like: Boolean) {
        adapter.dataSet.forEachIndexed { index, moment ->
            if (moment == null) {
                // A null entry also ends the search, so matches after it are never reached.
                return
            }

            if (TextUtils.equals(momId, moment.id)) {
                moment.isLike = like
                if (like) {
                    moment.likeCount += 1
                } else {
                    moment.likeCount -= 1
                }
                adapter.notifyItemChanged(index, moment)
                return
            }
        }
    }

    override fun onPause() {
        visibleToUser = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.visibleToUser = true
    }

    val onShowPostRunnable = ShowEventRunnable
    val onHidePostRunnable = HideEventRunnable

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabRefreshHomeEvent(event: TabRefreshHomeEvent) {
        if (!visibleToUser) {
            return
        }

        // The cast assumes the app bar sits in a CoordinatorLayout; setting the offset to 0
        // expands the bar fully before the list jumps to the top.
        val behavior =
            ((requireView().findViewById<AppBarLayout>(R.id.ablHome).layoutParams) as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior && behavior.topAndBottomOffset != 0) {
            behavior.topAndBottomOffset = 0
        }
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).scrollToPosition(0)
        // The spinner is shown at once, and the data request is delayed 200 ms on srlContent's
        // queue.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).postDelayed(RefreshDataRunnable(this), 200L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAfterViewCreated() {
        super.onAfterViewCreated()

        // Listeners are attached before the adapter is set and requestData runs last, because
        // showMoments and finishRefresh use adapter and loadListener.
        requireView().findViewById<AppBarLayout>(R.id.ablHome).addOnOffsetChangedListener(AppBarOffsetListener(this))
        requireView().findViewById<BannerView>(R.id.bvActivities).setImageLoader(BannerImageLoader())
            .setIndicatorStyle(2).refresh()

        requireView().findViewById<RecyclerView>(R.id.rcvMoments).addOnScrollListener(ContentScrollListener(this@HomeRecommendFragment))
        setSwipeSlop()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
            .setOnRefreshListener(ContentRefreshListener(this@HomeRecommendFragment))
        requireView().findViewById<ImageView>(R.id.backX).setOnClickListener(PlayerHideClickListener(this@HomeRecommendFragment))

        // The dp_150 dimension in pixels is passed as both spacing arguments of InitialLoadTask.
        val itemSpace: Int = this@HomeRecommendFragment.requireContext().resources.getDimensionPixelSize(R.dimen.dp_150)
        loadListener = InitialLoadTask(this, itemSpace, itemSpace)
        adapter = MomentAdapter()
        adapter.onItemClickListener = MomentItemClickListener(this@HomeRecommendFragment, requireView().findViewById<RecyclerView>(R.id.rcvMoments))
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).adapter = adapter
        // With no item animator, insertions and payload updates such as like changes are applied
        // without animation.
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).addOnScrollListener(loadListener)
        presenter.requestData()
        presenter.onError(null, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMomentItemViewAttention(event: AttentionEvent){
        for(item: Moment in adapter.dataSet){
            if(item.userId.equals(event.userId)) {
                item.isFllow = event.isFllow
            }
        }
    }

    /**
     * Shared end-of-content detection for a RecyclerView or a NestedScrollView; threshold is the
     * pixel distance from the bottom at which a load starts.
     */
    abstract class OnScrollLoadListener(val threshold: Int = 40): RecyclerView.OnScrollListener(),
        NestedScrollView.OnScrollChangeListener {
        var isLoading = false

        /**
         * Only a change to true calls onLoadPaused; setting false clears the flag without calling
         * onLoadResumed.
         */
        var isPaused: Boolean = false
            set(value) {
                if (field == value) {
                    return
                }
                field = value
                if (value) {
                    onLoadPaused()
                }
            }

        /**
         * Starts true so the first scroll callback, which RecyclerView also sends after layout, is
         * skipped.
         */
        var ignoreNextScroll = true

        fun reset() {

        }

        /**
         * Clears the flag before onLoadMore so a load started from that hook is not blocked by it.
         */
        fun finishLoading() {
            if (isLoading) {
                isLoading = false
                onLoadMore()
            }
        }

        fun isAtEnd(recyclerView: RecyclerView?): Boolean {
            if (null == recyclerView) {
                return false
            }
            // For range 2000, extent 800 and offset 1200, 1200 + 800 reaches 2000, so the end
            // counts as reached.
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
        }

        private fun canLoadMore(recyclerView: RecyclerView, delta: Int): Boolean {
            val scrollY = recyclerView.computeVerticalScrollOffset()
            // With range 2000 and extent 800, scrollMax is 1200; using the default threshold of
            // 40, offset 1158 still returns true and 1159 returns false, which starts a load.
            val scrollMax = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
            if (0 == scrollMax) {
                // Content that cannot scroll returns false, so onScrolled treats a short list as
                // at the end and starts a load.
                return false
            }

            if (delta < 0) {
                return scrollY > threshold
            }

            return (scrollY < scrollMax - threshold - 1)
        }

        @SuppressLint("RestrictedApi")
        private fun canLoadMore(recyclerView: NestedScrollView, delta: Int): Boolean {
            // computeVerticalScroll* on NestedScrollView is restricted API, hence the suppression.
            val scrollY = recyclerView.computeVerticalScrollOffset()
            val scrollMax = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
            if (0 == scrollMax) {
                return false
            }

            if (delta < 0) {
                return scrollY > threshold
            }

            return (scrollY < scrollMax - threshold - 1)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (ignoreNextScroll) {
                ignoreNextScroll = false
                return
            }

            // Only the downward check with delta 1 is used, so a load starts within threshold+1
            // pixels of the bottom.
            if (!canLoadMore(recyclerView, 1)) {
                // 到底了，去加载更多数据
                if (isLoading || isPaused) {
                    return
                }
                // Set before posting, so further scroll callbacks are ignored until finishLoading
                // clears the flag.
                isLoading = true
                recyclerView.post(DateLoadRunnable(this))
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            if (ignoreNextScroll) {
                ignoreNextScroll = false
                return
            }

            if (!canLoadMore(v, 1)) {
                // 到底了，去加载更多数据
                if (isLoading || isPaused) {
                    return
                }
                // Same guard as onScrolled; isPaused blocks new loads without cancelling one
                // already in flight.
                isLoading = true
                v.post(DateRefreshRunnable(this))
            }
        }

        abstract fun onLoadMore()

        abstract fun onLoadPaused()

        abstract fun onLoadResumed()
    }

}
