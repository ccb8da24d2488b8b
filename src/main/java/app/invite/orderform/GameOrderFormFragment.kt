/*
 * Shows a paged list of game orders for one status and queryType, both read from the fragment
 * arguments in onViewCreated before the adapter is built. Pull-down, load-more and content refresh
 * all call presenter.loadGames with the hasMore flag. showGameOrders then uses that same flag to
 * decide whether to replace or append listData. listData is the shared state: the adapter,
 * GameOrderItemClickListener and the order dialog observers all reach it through this fragment.
 * EventBus events, received only between onViewCreated and onDestroyView, update or remove single
 * rows.
 */
package app.invite.orderform

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.invite.bean.OrderStatusBean
import app.invite.contract.GameListContract
import app.invite.offline.OfflineBaseFragment
import app.invite.reception.GameOrderAdapter
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.ElsePublishBean
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameOrderFormFragment : OfflineBaseFragment(), GameListContract.View {

    /**
     * This list is mutated in place and never reassigned here, so every user that reaches it
     * through this fragment sees the same list.
     */
    var listData: ArrayList<GameOrderBean> = ArrayList()
    /**
     * 1 or 2; picks which party toElsePublishBean reports and which id a cancel sends.
     */
    var queryType = 1
    /**
     * Order status filter read from KEY_CATEGORY. It stays -1 when the fragment has no arguments,
     * and it must equal an event's level for refresh to act.
     */
    var status = -1

    companion object {

        const val KEY_QUERY_TYPE = "QUERYTYPE"
        const val KEY_CATEGORY = "category"

        /**
         * category is stored under KEY_CATEGORY and later read back as status.
         */
        fun newInstance(category: Int, querytype: Int): GameOrderFormFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_CATEGORY, category)
            bundle.putInt(KEY_QUERY_TYPE, querytype)
            return GameOrderFormFragment().apply {
                this.arguments = bundle
            }
        }
    }

    override fun showGameList(gameList: GameList) {
        //空实现 不需要处理
    }

    override fun showReceptions(listData: List<CommonReception>) {
        //空实现 不需要处理
    }


    override fun showEmptyView() {
        setEmptyState(false)
        // The list is cleared before notifying, so the adapter redraws with no rows.
        listData.clear()
        val rv = view!!.findViewById<RecyclerView>(R.id.recyClerData)
        rv.adapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // True below 20 loaded items, so showGameOrders replaces the list; e.g. 25 items gives false
        // and the next page is appended.
        hasMore = !(listData.size >= 20)
        presenter.loadGames(hasMore, status, queryType)
    }

    override fun showGameOrders(data: List<GameOrderBean>) {
        // When hasMore is true the old rows are dropped for a fresh page; when false the page is
        // appended, so 20 rows plus a page of 20 gives 40.
        if (hasMore) {
            listData.clear()
            listData.addAll(data)
        } else {
            listData.addAll(data)
        }
        loadMoreListener?.finishLoading()
        val rv = view!!.findViewById<RecyclerView>(R.id.recyClerData)
        rv.adapter?.notifyDataSetChanged()
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setRefreshing(false)
    }

    /*核对请求事件数值*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(orderEvent: OrderStatusBean) {
        // Acts only on events whose score is 1 and whose level equals this fragment's status;
        // label is compared with the order id as text.
        if (orderEvent.score == 1 && orderEvent.level == status) {
            for (index in listData.indices) {
                val item = listData[index]
                if (orderEvent.label == item.id.toString()) {
                    when (orderEvent.status) {
                        1 -> {//删除这一条
                            // Returning right after the removal matters: indices was fixed when
                            // the loop started, so going on would read past the end of the
                            // shortened list.
                            listData.remove(item)
                            val rv = view!!.findViewById<RecyclerView>(R.id.recyClerData)
                            rv.adapter?.notifyItemRemoved(index)
                            return
                        }
                        2 -> {
                            // Status 2 marks the order as commented and redraws only that row; any
                            // other status changes nothing.
                            item.setIsComment(1)
                            val rv = view!!.findViewById<RecyclerView>(R.id.recyClerData)
                            rv.adapter?.notifyItemChanged(index)
                            return
                        }
                    }
                }
            }
        }
    }

    override fun isSizeZero(): Boolean {
        return listData.size <= 0
    }

    override fun isReloading(): Boolean {
        // True only when there are no rows and lazy loading is enabled.
        return listData.size <= 0 && isLazyEnabled
    }

    override fun onError() {
        // Only stops the refresh spinner; rows already shown stay in place.
        setEmptyState(false)
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setRefreshing(false)
    }

    override fun loadMore() {
        Log.i("huoying", "loadMore")
        // False makes showGameOrders append the next page.
        hasMore = false
        presenter.loadGames(hasMore, status, queryType)
    }

    override fun pullDownRefresh() {
        // True makes showGameOrders replace the list.
        hasMore = true
        presenter.loadGames(hasMore, status, queryType)
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, since refresh dereferences view with !!.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.let {
            // A missing key reads as 0 for status and as 1 for queryType.
            status = it.getInt(KEY_CATEGORY)
            queryType = it.getInt(KEY_QUERY_TYPE, 1)
        }
        val rv = view.findViewById<RecyclerView>(R.id.recyClerData)
        // The adapter is built after the arguments are read, so it gets the real status and
        // queryType.
        rv.adapter =
                GameOrderAdapter(status, queryType, view.context, R.layout.fragment_order_form, listData)
        (rv.adapter as GameOrderAdapter).apply {
            setOnItemClickListener(GameOrderItemClickListener(this@GameOrderFormFragment))
            // OrderItemActions wraps this fragment; the dialog listeners reach listData, queryType
            // and cancelLoading through it.
            callBack = OrderItemActions(this@GameOrderFormFragment)
        }
    }

    // Maps the order to the other party's info: the acceptor for queryType 1, the publisher for 2
    internal fun toElsePublishBean(info: GameOrderBean): ElsePublishBean {
        val bean = ElsePublishBean()
        // status becomes the search type, whichever party is mapped.
        bean.setSerch_type(status)
        when (queryType) {
            1 -> {
                bean.setUserId(info.acceptUserId.toString())
                bean.setAge(info.ageOfAccept.toString())
                bean.setGender(info.genderOfAccept.toInt())
                bean.setIsVip(info.isVipOfAccept)
                bean.setVipLevel(info.vipLevelOfAccept)
                bean.setProfession(info.profession)
                bean.setNickName(info.nickNameOfAccept)
                bean.setHeadUrl(info.headUrlOfAccept)
                // Both branches use the order id, not orderNo, as the order number.
                bean.setOrderNo(info.id.toString())
                bean.setIsVerify(info.certificationOfAccept)
            }
            2 -> {
                bean.setUserId(info.publishUserId.toString())
                bean.setAge(info.ageOfPublish.toString())
                bean.setGender(info.genderOfPublish.toInt())
                bean.setIsVip(info.isVipOfPublish)
                bean.setVipLevel(info.vipLevelOfPublish)
                bean.setProfession(info.professionOfPublish)
                bean.setNickName(info.nickNameOfPublish)
                bean.setHeadUrl(info.headUrlOfPublish)
                bean.setOrderNo(info.id.toString())
                bean.setIsVerify(info.certificationOfPublish)
            }
        }
        // A queryType other than 1 or 2 leaves the party fields unset and fills only these fields
        // and the search type.
        bean.setTittle(info.title)
        bean.setType(1)
        bean.setAppointId(info.id.toString())
        return bean
    }
}
