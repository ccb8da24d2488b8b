/*
 * Lists one user's moments in a swipe-refreshable RecyclerView and keeps the rows in step with
 * app-wide events. The view asks UserMomentsPresenter to load; the presenter answers through
 * showMoments, onLikeChanged and stopRefreshing. The listeners in this package reach the presenter
 * through momentsPresenter. The adapter and loadMoreListener are built in onAfterViewCreated and
 * must exist before any answer arrives. EventBus registration lasts from the first view creation
 * to onDestroy, so update, delete and follow events reach the adapter across view recreation.
 */
package app.user.album

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.util.ImageListParser
import app.date.list.MomentItemContract
import app.moments.ui.MomentAdapter
import app.moments.ui.UserMomentsContract
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.R
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.moments.UserMomentsPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserMomentsFragment : BaseMvpFragment<UserMomentsContract.UserMomentsView, UserMomentsContract.UserMomentsActions>(),
        UserMomentsContract.UserMomentsView {
    /**
     * Set when the view is first created in this instance, including after a restore, from the
     * arguments or the signed-in user.
     */
    var momentsUserId: String? = null
    /**
     * Kept so stopRefreshing can reset it after each load finishes.
     */
    private lateinit var loadMoreListener: OnScrollLoadListener
    /**
     * Public so the click listener can read the tapped moment from it.
     */
    lateinit var adapter: MomentAdapter

    // Lets the listeners of this fragment reach the protected presenter
    val momentsPresenter
        get() = presenter

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent) {
        val id = event.id
        MomentItemContract.MomentItemHelper.removeMoment(adapter, id)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMomentItemViewAttention(event: AttentionEvent) {
        // Every moment with a matching userId is updated, then the list is redrawn.
        for (info in adapter.dataSet) {
            if (info.userId.equals(event.userId)) {
                info.isFllow = event.isFllow
            }
        }
        // Changed rows are not tracked, so the whole list is redrawn even when no moment matched.
        adapter.notifyDataSetChanged()
    }

    override fun stopRefreshing() {
        // Clears the pull spinner for either kind of load, then resets the scroll listener so it
        // can trigger the next load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        loadMoreListener.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInvisibleOnLoad(true)
        (presenter as UserMomentsPresenter).setRefreshEnabled(false)
        if (momentsUserId == null) {
            // Arguments come first, then the signed-in user's id, then an empty string, so from
            // here on momentsUserId is non-null and the later null checks pass.
            momentsUserId = arguments?.getString("userId") ?: UserInfoManager.get().userInfo?.id ?: ""
        }
        // The guard keeps a recreated view from registering the same instance twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (momentsUserId != null) {
            // The first load runs with refresh true, so showMoments clears the adapter before
            // filling it.
            presenter.loadMoments(momentsUserId!!, true)
        }
    }

    override fun onAfterViewCreated() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(MomentsRefreshListener(this))

        adapter = MomentAdapter()
        adapter.isSkip = true
        adapter.setOnItemClickListener(MomentItemClickListener(this,  requireView().findViewById(R.id.rcvMoments)))
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).adapter = adapter

        loadMoreListener = MomentsLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).addOnScrollListener(loadMoreListener)
    }

    override fun getLayoutRes() = R.layout.fragment_user_moments

    override fun onContentRefresh(retryView: View?) {
        super.onContentRefresh(retryView)
        // After the retry view is used, the list reloads as a full refresh.
        if (momentsUserId != null) {
            presenter.loadMoments(momentsUserId!!, true)
        }
    }

    override fun createPresenter(): UserMomentsPresenter = UserMomentsPresenter()

    override fun onLikeChanged(momId: String, isLike: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(adapter, momId, isLike)
    }

    override fun showMoments(moments: List<Moment>?, isRefresh: Boolean) {
        moments?.let {
            for (moment in moments) {
                // Each moment's image list is parsed from imgUrl before any row binds it.
                moment.imageListEx = ImageListParser.parse(moment.imgUrl)
            }
        }
        // A refresh replaces the whole data set. A load-more appends and announces only the new
        // range: 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        if (isRefresh) {
            adapter.clear()
            moments?.let {
                adapter.addAll(moments)
            }
            adapter.notifyDataSetChanged()
        } else {
            val initCount = adapter.itemCount
            val notifyCount = moments?.size ?: 0
            // A null or empty page adds nothing, so no change is announced.
            if (notifyCount == 0) {
               return
            }
            adapter.addAll(moments!!)
            adapter.notifyItemRangeInserted(initCount, notifyCount)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView pairs with the guarded register and
        // keeps one subscription for the fragment's whole life.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }
}
