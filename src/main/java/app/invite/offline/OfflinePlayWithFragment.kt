/*
 * Shows a refreshable, paged list of game entries for one inviteType, and GameInviteAdapter
 * renders listData directly. Pull-down, load-more, content refresh and both EventBus subscribers
 * set hasMore and then call presenter.refreshGames. showGameList reads that same flag to decide
 * whether the returned page replaces listData or is appended to it. The three header buttons post
 * InviteSortEvents through the click listeners, and InviteDetailBean events come back through
 * refreshSearch. The fragment registers with EventBus in onViewCreated and unregisters in
 * onDestroyView.
 */
package app.invite.offline

import android.os.Bundle
import android.util.Log
import android.view.View

import com.rentedex.app.R
import app.invite.reception.GameInviteAdapter
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.event.ContentRefreshEvent
import app.invite.bean.InviteDetailBean
import com.rentedex.app.invite.event.RefreshGameDetailsEvent
import app.invite.search.filter.SortFilterBinder
import app.invite.contract.GameListContract

import kotlinx.android.synthetic.main.fragment_offline_item_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OfflinePlayWithFragment : OfflineBaseFragment(),GameListContract.View{

     /**
      * Defaults to 0 until it is read from the arguments in onViewCreated. It also selects which
      * InviteDetailBean events refreshSearch handles.
      */
     var inviteType =0
     /**
      * The adapter and the item-click listener share this list, so it is changed in place and
      * never reassigned.
      */
     var listData = ArrayList<GameList.Data>()
     /**
      * Passed to SortFilterBinder.bindFilter together with each matching incoming event.
      */
     private var searchEvent= InviteDetailBean()//用于筛选

    override fun getLayout() = R.layout.fragment_offline_item_search
    override fun isReloading() = listData.isEmpty() && isLazyEnabled
    override fun isSizeZero() = listData.isEmpty()

    override fun showEmptyView() {
        // Emptying the list before the base class shows the empty view keeps stale rows from being
        // rendered.
        isEmptyState = false
        listData.clear()
        recyClerData.adapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    override fun pullDownRefresh() {
        hasMore = true
        presenter.refreshGames(hasMore)
    }
    override fun loadMore() {
        Log.i("PlayWithList","加载更多")
        hasMore = false
        presenter.refreshGames(hasMore)
    }

    /**
     * 返回列表数据
     */
    override fun showGameList(gameList: GameList) {
        // For example, a pull-down sets hasMore to true, so the returned page replaces the list.
        // loadMore sets it to false, so the next page is appended.
        if (hasMore) {
            listData.clear()
            listData.addAll(gameList.list)
        } else {
            listData.addAll(gameList.list)
        }
         loadMoreListener?.finishLoading()
         recyClerData.adapter?.notifyDataSetChanged()
         swipe_refresh_layout.isRefreshing = false
    }

    override fun showGameOrders(data: List<GameOrderBean>) {}
    override fun showReceptions(listData: List<CommonReception>) {}
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // For example, with 5 items the check gives true and the list is replaced. With 20 or more
        // items the result is appended.
        hasMore = listData.size<20
        presenter.refreshGames(hasMore)
        EventBus.getDefault().post(ContentRefreshEvent())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must stay paired with the unregister in onDestroyView. Otherwise EventBus keeps
        // delivering events to this fragment after its views are gone.
        EventBus.getDefault().register(this)

        arguments?.run {
            inviteType=getInt(INVITE_TYPE_KEY)
        }
        with(recyClerData) {
            adapter = GameInviteAdapter(view.context,R.layout.fragment_offline_playwith, listData)

        }
        (recyClerData.adapter as GameInviteAdapter).setOnItemClickListener(OfferDetailsItemClickListener(this))
        intelligent_sortingF.setOnClickListener(IntelligentSortClickListener(this)) //点击智能排序
        gender_orderF.setOnClickListener(GenderOrderClickListener(this)) //点击性别排序
        screen_outF.setOnClickListener(ScreenOutClickListener(this)) //点击筛选

    }
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
    override fun onError() {
         isEmptyState = false
         swipe_refresh_layout.isRefreshing = false
    }

    companion object {

        const val INVITE_TYPE_KEY = "inviteType"

        /**
         * The type is stored in the arguments, so it survives recreation of the fragment.
         */
        fun newInstance(type: Int) = OfflinePlayWithFragment().
        apply {  arguments = Bundle().apply {  putInt(INVITE_TYPE_KEY, type)  } }

    }

    /**
     * 收到刷新事件时重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(inviteRefreshEvent: RefreshGameDetailsEvent) {
        hasMore = true
        presenter.refreshGames(hasMore)
    }
    /**
     * 条件筛选时刷新当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSearch(inviteSerchEvent: InviteDetailBean) {
        // Every registered fragment receives the event, but only the one whose inviteType equals
        // total applies the filter and reloads.
        when (inviteSerchEvent.total){
            inviteType ->{
                SortFilterBinder.bindFilter(intelligent_sorting,gender_order, searchEvent, inviteSerchEvent)
                hasMore = true
                presenter.refreshGames(hasMore)
            }
        }
    }

}
