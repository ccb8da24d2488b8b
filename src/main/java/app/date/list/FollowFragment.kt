/*
 * Shows a feed of moments in a RecyclerView inside a swipe-to-refresh layout, driven by the
 * FollowPresenter it creates. onViewCreated registers with EventBus and asks for the first load,
 * and onAfterViewCreated wires the adapter, click handler and refresh and scroll listeners.
 * Results arrive through updateMomentListView, which either replaces or appends items. EventBus
 * events delete or update items on the main thread, or scroll to the top and refresh.
 * onDestroyView unregisters and drops any pending refresh.
 */
package app.date.list

import com.rentedex.app.pages.main.FollowPresenter
import android.os.Bundle
import android.view.View
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.TabRefreshHomeEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import app.moments.ui.MomentAdapter
import app.common.util.ImageListParser
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.fragment_follow.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowFragment : BaseMvpFragment<FollowContract.View, FollowContract.Presenter>(), FollowContract.View {

    companion object {
        fun newInstance(): FollowFragment {
            return FollowFragment()
        }
    }

    private lateinit var loadListener: OnScrollLoadListener
    lateinit var adapter: MomentAdapter
    /**
     * True only between onResume and onPause, so tab refresh events are ignored while the fragment
     * is off screen.
     */
    private var visibleToUser = false
    /**
     * Kept as one instance so onDestroyView can remove the same callback that
     * onTabRefreshHomeEvent posts.
     */
    private var pullDownRunnable: Runnable = RefreshRunnable(this)
    val onShowPostRunnable: Runnable = PostShowRunnable
    val onHidePostRunnable: Runnable = PostHideRunnable

    override fun getLayoutRes() = R.layout.fragment_follow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setInvisibleOnLoad(true)
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a recreated view from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Same request as onContentRefresh and a swipe refresh: no id and up set to true.
        presenter.refreshMoments(null, true)
    }

    override fun onAfterViewCreated() {
        super.onAfterViewCreated()
        adapter = MomentAdapter()
        adapter.setOnItemClickListener(MomentClickHandler(this, rcvMoments))
        rcvMoments.adapter = adapter
        rcvMoments.isNestedScrollingEnabled = false
        srlContent.setOnRefreshListener(SwipeRefreshListener(this))
        loadListener = MomentsScrollListener(this)
        rcvMoments.addOnScrollListener(loadListener)
    }

    override fun onResume() {
        super.onResume()
        visibleToUser = true
    }

    override fun onPause() {
        visibleToUser = false
        super.onPause()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(deleteMomentEvent: DeleteMomentEvent) {
        // Events are delivered on the main thread, so the adapter is changed there.
        MomentItemContract.MomentItemHelper.removeMoment(adapter, deleteMomentEvent.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabRefreshHomeEvent(event: TabRefreshHomeEvent) {
        if (!visibleToUser) return
        // Jumps to the top and shows the spinner at once, then runs pullDownRunnable 200 ms later.
        rcvMoments.scrollToPosition(0)
        srlContent.isRefreshing = true
        srlContent.postDelayed(pullDownRunnable, 200)
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Drops a delayed pullDownRunnable that would otherwise run after the views are gone.
        srlContent.removeCallbacks(pullDownRunnable)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter, event)
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.refreshMoments(null, true)
    }

    override fun createPresenter(): FollowPresenter = FollowPresenter()

    override fun onLikeChanged(momentId: String, isLike: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(adapter, momentId, isLike)
    }

    /**
     * When pullDown is true, the whole list is replaced; otherwise a page is appended. Example:
     * with 20 items shown and 10 new ones, items 20–29 are reported as inserted.
     */
    override fun updateMomentListView(moments: List<Moment>?, pullDown: Boolean) {
        // Parses each moment's imgUrl into imageListEx before the adapter gets it.
        moments?.forEach {
            it.imageListEx = ImageListParser.parse(it.imgUrl)
        }
        if (pullDown) {
            adapter.clear()
            // A null list in a pull-down still clears the feed.
            moments?.let { adapter.addAll(it) }
            adapter.notifyDataSetChanged()
        } else {
            // Read before addAll, so it marks where the inserted range starts.
            val size = adapter.itemCount
            val add = moments?.size ?: 0
            // A null or empty page changes nothing and sends no notification.
            if (add == 0) return
            adapter.addAll(moments!!)
            adapter.notifyItemRangeInserted(size, add)
        }
    }

    override fun completeRefresh() {
        srlContent.isRefreshing = false
        // loadListener is lateinit and set in onAfterViewCreated, so this must not run before
        // that.
        loadListener.reset()
    }
}
