/*
 * Loads one category's invitations through the presenter into listData and shows them with
 * ReceptionAdapter. hasMore doubles as a reset flag. Pull-down refresh, content refresh and
 * InviteRefreshComEvent set it to true before submitCommon, and showReceptions then clears
 * listData before adding the page. loadMore sets it to false, so the next page is appended. The
 * fragment stays registered on EventBus from onViewCreated until onDestroyView.
 */
package app.invite.offline

import android.os.Bundle
import android.view.View
import com.rentedex.app.R
import app.invite.reception.ReceptionAdapter
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBeanS
import com.rentedex.app.invite.event.InviteRefreshComEvent
import kotlinx.android.synthetic.main.fragment_offline_item_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 一个类别的邀约列表(类别 1-7),分页加载,下拉刷新;性别和筛选按钮打开右侧筛选栏
 */
open class OfflineEatFragment : OfflineBaseFragment() {

    var inviteType = 0
    var listData = ArrayList<CommonReception>()
    private val commonSubmitBean = CommonSubmitBeanS()

    override fun getLayout() = R.layout.fragment_offline_item_search
    /**
     * A reload is needed only when nothing is loaded yet and lazy loading is on.
     */
    override fun isReloading() = listData.isEmpty() && isLazyEnabled
    override fun isSizeZero() = listData.isEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Defaults to 0 when no arguments were set; newInstance and ChatListPage supply the
        // category.
        inviteType = arguments?.getInt(CATEGORY_KEY) ?: 0
        // The public list of one category: type carries the category id.
        commonSubmitBean.queryType = 0
        commonSubmitBean.type = inviteType
        // The adapter holds this same listData instance, so showReceptions changes the list in
        // place and calls notifyDataSetChanged rather than replacing it.
        val adapter = ReceptionAdapter(inviteType, view.context, R.layout.fragment_offline_eat, listData)
        adapter.setOnItemClickListener(EatItemClickListener(this))
        recyClerData.adapter = adapter
        // Only the gender and filter bars are shown on this page.
        intelligent_sortingF.visibility = View.GONE
        gender_orderF.setOnClickListener(AppointmentTypeOneClickListener(this))
        screen_outF.setOnClickListener(AppointmentTypeSixClickListener(this))
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun pullDownRefresh() {
        // true makes showReceptions replace the current rows with the result.
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun loadMore() {
        // false makes showReceptions append the result after the current rows.
        hasMore = false
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    override fun showReceptions(list: List<CommonReception>) {
        if (hasMore) {
            // Cleared only for a first-page load, so rows already shown before a loadMore are
            // kept.
            listData.clear()
        }
        listData.addAll(list)
        loadMoreListener?.finishLoading()
        recyClerData.adapter?.notifyDataSetChanged()
        swipe_refresh_layout.isRefreshing = false
    }

    override fun showEmptyView() {
        isEmptyState = false
        // Old rows are dropped so that stale items do not remain behind the empty view.
        listData.clear()
        recyClerData.adapter?.notifyDataSetChanged()
        swipe_refresh_layout.isRefreshing = false
        super.showEmptyView()
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    /**
     * 邀约有变动时重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: InviteRefreshComEvent) {
        // Resets to the first page, like a pull-down refresh.
        hasMore = true
        presenter.submitCommon(commonSubmitBean, hasMore)
    }

    companion object {
        const val CATEGORY_KEY = "category"
        const val INDEX_KEY = "index"

        /**
         * @param category 邀约类别 id
         * @param index 所在的标签页
         */
        fun newInstance(category: Int, index: Int) = OfflineEatFragment().apply {
            arguments = Bundle().apply {
                putInt(CATEGORY_KEY, category)
                putInt(INDEX_KEY, index)
            }
        }
    }
}
