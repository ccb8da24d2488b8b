/*
 * Shows one tab of reception orders in a paged, pull-to-refresh list. onViewCreated turns the
 * fragment arguments into request filters in commonSubmitBean and binds OrderFormAdapter to
 * listData. Refresh and load-more ask the presenter for data, and showReceptions either replaces
 * or appends depending on hasMore. listData is one shared list: the adapter, the EventBus handler
 * and the cancel and operation observers all change it in place and then notify the adapter. The
 * EventBus registration made in onViewCreated is undone in onDestroyView.
 */
package app.invite.orderform

import android.os.Bundle
import android.util.Log
import android.view.View
import app.invite.bean.OrderStatusBean
import app.invite.contract.GameListContract
import app.invite.offline.OfflineBaseFragment
import app.invite.reception.OrderFormAdapter
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBeanS
import com.rentedex.app.invite.bean.ElsePublishBean
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import kotlinx.android.synthetic.main.fragment_offline_base.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderFormFragment : OfflineBaseFragment(), GameListContract.View {

    private var commonAdapter: OrderFormAdapter? = null

    private var searchType = 0
    /**
     * The same instance is handed to the adapter, so items must be changed in place and never
     * replaced by a new list.
     */
    var listData = ArrayList<CommonReception>()

    /**
     * Filled once from the arguments and then reused for every page request.
     */
    var commonSubmitBean = CommonSubmitBeanS()

    /**
     * Decides which party's profile toPublishBean copies, and sets the request type in
     * onViewCreated.
     */
    var queryType = 1

    override fun showGameList(gameList: GameList) {}

    override fun showGameOrders(data: List<GameOrderBean>) {}

    /**
     * When hasMore is true the new page replaces the list, as on pull-down refresh; when false it
     * is appended. For example, 20 rows plus a load-more page of 20 gives 40.
     */
    override fun showReceptions(data: List<CommonReception>) {
        if (hasMore) {
            listData.clear()
            listData.addAll(data)
        } else {
            listData.addAll(data)
        }

        loadMoreListener?.finishLoading()

        recyClerData.adapter?.notifyDataSetChanged()

        swipe_refresh_layout.isRefreshing = false
    }


    /**
     * The list is cleared before the base empty view is shown, so the adapter renders no leftover
     * rows.
     */
    override fun showEmptyView() {
        emptyState = false
        listData.clear()
        commonAdapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    override fun onError() {
        emptyState = false
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * With fewer than 20 rows, for example 12, hasMore becomes true and the result replaces the
     * list. With 20 or more rows the result is appended as a further page.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        hasMore = listData.size < 20
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the unregister in onDestroyView, so refresh only receives events while the
        // view exists.
        EventBus.getDefault().register(this)
        arguments?.let { bundle ->
            searchType = bundle.getInt(CATEGORY_KEY)
            queryType = bundle.getInt(QUERY_TYPE_KEY, 1)

            commonSubmitBean.queryType = queryType
            // A queryType of 1 gives request type 2, and any other value gives 3.
            commonSubmitBean.type = if (queryType == 1) 2 else 3
            // Only categories 2 to 6 set a status filter. Any other category, for example 0 or 1,
            // leaves queryStatus as CommonSubmitBeanS holds it.
            when (searchType) {
                2 -> commonSubmitBean.queryStatus = "-1"
                3 -> commonSubmitBean.queryStatus = "0"
                4 -> commonSubmitBean.queryStatus = "1"
                5 -> commonSubmitBean.queryStatus = "2"
                6 -> commonSubmitBean.queryStatus = "4"
            }
        }

        // The adapter is built after the arguments are read, because it needs searchType and
        // queryType.
        commonAdapter = OrderFormAdapter(searchType, queryType, activity, R.layout.fragment_order_form, listData)
        commonAdapter?.callBack = OrderActionListener(this)

        recyClerData.adapter = commonAdapter
        commonAdapter?.setOnItemClickListener(OrderItemClickListener(this))
    }

    /**
     * Acts only on events whose score is 2 and whose level matches this tab's searchType. It finds
     * the row whose orderNo equals the event label; status 1 removes the row, status 2 marks it as
     * commented, and any other status leaves it unchanged. The return after each change leaves the
     * whole method at once (forEachIndexed is inline). Carrying on iterating after remove would
     * advance the ArrayList iterator over a changed list and throw
     * ConcurrentModificationException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(orderEvent: OrderStatusBean) {
        if (orderEvent.score == 2 && orderEvent.level == searchType)
            listData.forEachIndexed { index, commonReception ->
                if (orderEvent.label == commonReception.orderNo) {
                    if (orderEvent.status == 1) {
                        listData.remove(commonReception)
                        recyClerData.adapter?.notifyItemRemoved(index)
                        return
                    } else if (orderEvent.status == 2) {
                        commonReception.setIsComment(1)
                        recyClerData.adapter?.notifyItemChanged(index)
                        return
                    }
                }
            }
    }

    /**
     * A reload is reported only when the list is empty and lazy loading is on.
     */
    override fun isReloading(): Boolean {
        return listData.size <= 0 && isLazyEnabled
    }

    override fun isSizeZero(): Boolean {
        return listData.size <= 0
    }

    override fun loadMore() {
        Log.i("OrderForm", "加载更多")
        // false makes showReceptions append the next page.
        hasMore = false
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun pullDownRefresh() {
        // true makes showReceptions replace the list.
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    companion object {
        const val CATEGORY_KEY = "category"
        const val QUERY_TYPE_KEY = "QUERYTYPE"

        /**
         * The two values stored here are read back under the same keys in onViewCreated.
         */
        fun newInstance(category: Int, queryType: Int): OrderFormFragment {

            val args = Bundle()
            args.putInt(CATEGORY_KEY, category)
            args.putInt(QUERY_TYPE_KEY, queryType)
            val fragment = OrderFormFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Copies one order into the bean that the order screens receive.
     */
    fun toPublishBean(info: CommonReception): ElsePublishBean {
        val elsePublishBean = ElsePublishBean()
        elsePublishBean.serch_type = searchType
        // queryType 为 1 时取接单方信息，为 2 时取发布方信息
        if (queryType == 1) {
            elsePublishBean.userId=info.acceptUserId.toString()
            elsePublishBean.age=info.ageOfAccept.toString()
            elsePublishBean.gender=info.genderOfAccept
            elsePublishBean.isVip=info.isVipOfAccept
            elsePublishBean.vipLevel=info.vipLevelOfAccept
            elsePublishBean.profession=info.professionOfAccept
            elsePublishBean.nickName=info.nickNameOfAccept
            elsePublishBean.headUrl=info.headUrlOfAccept
            elsePublishBean.isVerify=info.certificationOfAccept
        } else if (queryType == 2) {
            elsePublishBean.userId=info.publishUserId.toString()
            elsePublishBean.age=info.ageOfPublish.toString()
            elsePublishBean.gender=info.genderOfPublish
            elsePublishBean.isVip=info.isVipOfPublish
            elsePublishBean.vipLevel=info.vipLevelOfPublish
            elsePublishBean.profession=info.professionOfPublish
            elsePublishBean.nickName=info.nickNameOfPublish
            elsePublishBean.headUrl=info.headUrlOfPublish
            elsePublishBean.isVerify=info.certificationOfPublish
        }
        // Title, a fixed type of 2 and the order number are set whatever the queryType, so any
        // queryType other than 1 or 2 yields a bean without profile fields.
        elsePublishBean.tittle=info.title
        elsePublishBean.type=2
        elsePublishBean.appointId=info.orderNo

        return elsePublishBean
    }

}
