/*
 * Shows a user's published receptions in a paged RecyclerView. Refresh, retry, load-more and
 * EventBus refresh events all call presenter.submitCommon with one shared request bean. The
 * hasMore flag sent with each request also tells showReceptions to replace the list (true) or
 * append to it (false). listData backs the adapter, so it is changed in place and followed by
 * notifyDataSetChanged; the EventBus subscription lasts from onViewCreated to onDestroyView.
 */
package app.invite.offline

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import app.invite.reception.ReceptionAdapter
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBeanS
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.event.InviteRefreshComEvent
import app.invite.contract.GameListContract
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OfflinePersal_InviteFragment : OfflineBaseFragment(), GameListContract.View {
    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up in the fragment's root view and caches them until the view is destroyed
    override fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found is searched for again on the
        // next call.
        var found = viewCache!![id]
        if (found == null) {
            // With no root view, null is returned and nothing is cached.
            val root = view ?: return null
            found = root.findViewById(id)
            viewCache!![id] = found
        }
        return found
    }

    /**
     * Created once in init and updated in place, because the adapter built in onViewCreated draws
     * from this list.
     */
    var listData: ArrayList<CommonReception>
    private var commonAdapter: ReceptionAdapter? = null
    override fun showGameList(gameList: GameList) {}
    override fun showReceptions(data: List<CommonReception>) {
        if (!hasMore) {
            listData.addAll(data)
        } else {
            listData.clear()
            listData.addAll(data)
        }
        loadMoreListener?.finishLoading()
        (findView(R.id.recyClerData) as RecyclerView).adapter?.notifyDataSetChanged()
        (findView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setRefreshing(false)
    }

    override fun showGameOrders(data: List<GameOrderBean>) {}
    override fun showEmptyView() {
        this.setEmptyState(false)
        listData.clear()
        (findView(R.id.recyClerData) as RecyclerView).adapter?.notifyDataSetChanged()
        (findView(R.id.rel_empty) as RelativeLayout).visibility = View.VISIBLE
        (findView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).visibility = View.GONE
        (findView(R.id.rel_empty) as RelativeLayout)
                .setOnClickListener(EmptyViewRetryClickListener(this))
    }

    var commonSubmitBean = CommonSubmitBeanS()
    override fun onContentRefresh(refreshLayout: View?) {
        super.onContentRefresh(refreshLayout)
        // With 0 to 19 rows hasMore is true and the response replaces the list; with 20 or more it
        // is false and the response is appended.
        hasMore = listData.size < 20
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun onDestroyView() {
        // This mirrors the registration in onViewCreated; the cache is cleared so that lookups on
        // a new view do not return old views.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onError() {
        this.setEmptyState(false)
        (findView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setRefreshing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // These fields stay fixed and are reused by every later request; publishUserId comes from
        // the userId set in newInstance.
        commonSubmitBean.queryType = 1
        commonSubmitBean.publishUserId = arguments?.getString("userId")
        commonSubmitBean.type = 2
        commonAdapter = ReceptionAdapter(-1, activity, R.layout.fragment_offline_eat, listData)
        (findView(R.id.recyClerData) as RecyclerView).adapter = commonAdapter
        commonAdapter?.setOnItemClickListener(OfferItemClickListener(this))
    }

    //刷新事件设置
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(inviteRefreshEvent: InviteRefreshComEvent) {
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun isReloading(): Boolean {
        // True only when nothing is loaded and the base class has lazy loading enabled.
        return listData.size <= 0 && isLazyEnabled()
    }

    override fun isSizeZero(): Boolean {
        return listData.size <= 0
    }

    override fun loadMore() {
        Log.i("huoying", "加载更多")
        // false makes showReceptions append the returned page.
        hasMore = false
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun pullDownRefresh() {
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    companion object {
        fun newInstance(userId: String?): OfflinePersal_InviteFragment {
            val fragment = OfflinePersal_InviteFragment()
            val bundle = Bundle()
            // onViewCreated reads this userId from the arguments.
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        listData = ArrayList()
    }
}
