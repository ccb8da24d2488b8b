/*
 * Shows a list of date posts in a RecyclerView with pull-to-refresh and load-on-scroll, and
 * forwards the user's actions to a presenter. The presenter answers through the contract view
 * methods, which change the adapter's data set directly and tell the adapter what changed. The
 * adapter is only created in onActivityCreated, so every view callback and event handler relies on
 * that step having run first. The fragment is registered on the default EventBus from
 * onViewCreated until onDestroy, so refresh, update and delete events from elsewhere reach the
 * list.
 */
package com.rentedex.app.pages.main

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpFragment
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration
import com.rentedex.app.R
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.TabRefreshHomeEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent
import app.dialog.AppAlertDialog
import app.dialog.DateActionDialog
import app.launch.Navigator
import app.date.comment.DateAdapter
import app.date.list.DateItemChildClickListener
import app.date.list.DateListLoadingRunnable
import app.date.list.DateListRefreshListener
import app.date.list.DateListScrollListener
import app.date.list.HidePostRunnable
import app.date.list.ShowPostRunnable
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.fragment_date_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DateListFragment : MvpFragment<DateListContract.View, DateListContract.Presenter>(), DateListContract.View, DateActionDialog.OnDateActionClickListener, AppAlertDialog.OnAlertListener {

    /**
     * The item that the action dialog and the blacklist alert act on. The state saver keeps it
     * across recreation, and while it is null those callbacks only dismiss their dialog.
     */
    @State
    var clickItem: DateItem? = null

    lateinit var adapter: DateAdapter
    private lateinit var loadListener: OnScrollLoadListener

    var actionDialog: DateActionDialog? = null

    /**
     * True only between onResume and onPause, so a tab refresh event is ignored while the list is
     * not in front.
     */
    private var visibleToUser = false

    val onHidePostRunnable = HidePostRunnable
    val onShowPostRunnable = ShowPostRunnable

    /**
     * Posted with a delay by onTabRefreshHomeEvent and removed in onDestroyView, so it cannot run
     * once the view is gone.
     */
    private var pullDownRunnable = DateListLoadingRunnable(this)

    override fun getLayout(): Int {
        return R.layout.fragment_date_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the view is recreated, but the fragment stays
        // registered until onDestroy, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val imgSize = DateAdapter.measureImageSize(requireContext())
        adapter = DateAdapter(imgSize, false)
        rcvDateList.adapter = adapter

        adapter.setOnItemClickListener(DateItemChildClickListener(this, rcvDateList))

        // add divider item decoration
        val decoration = DividerItemDecoration(requireContext(), 1, R.color.transparent)
        decoration.setDividerSize(resources.getDimensionPixelOffset(R.dimen.dp_8))
        rcvDateList.addItemDecoration(decoration)
        srlContent.setOnRefreshListener(DateListRefreshListener(this))

        // scroll and load
        loadListener = DateListScrollListener(this)
        rcvDateList.addOnScrollListener(loadListener)

        // The first load is a pull-down, so any items already in the adapter are cleared before
        // the results go in.
        presenter.loadData(true)
    }

    override fun createPresenter(): DateListPresenter {
        return DateListPresenter()
    }

    /***
     * DateListContract.View
     */

    override fun updateDateListView(dateItems: List<DateItem>?, pullDown: Boolean) {
        // A pull-down replaces the items and any other load appends to them. With 10 items shown
        // and 5 arriving, a pull-down leaves 5 and a later page leaves 15. A null list with
        // pullDown set empties the list.
        if (pullDown) {
            adapter.clear()
        }
        if (dateItems != null) {
            adapter.addAll(dateItems)
        }
        adapter.notifyDataSetChanged()
    }

    override fun removeDateViewInBlacklist(curUserId: String, dateId: String) {
        // Removes only the first item whose id matches, then returns at once, so the data set is
        // never changed while the loop goes on. notifyItemRemoved gets the exact position so that
        // only that row is animated out.
        for ((index, dateItem) in this.adapter.dataSet.withIndex()) {
            if (TextUtils.equals(dateItem?.id, dateId)) {
                this.adapter.dataSet.removeAt(index)
                this.adapter.notifyItemRemoved(index)
                return
            }
        }
    }

    override fun updateDateLikeView(dateId: String, isLike: Boolean) {
        DateItemContract.DateItemHelper.updateLikeState(this.adapter, dateId, isLike)
    }

    override fun showDateActionDialog(userInfo: UserInfo) {
        // Dismisses any earlier action dialog so that only one is shown at a time.
        actionDialog?.dismissAllowingStateLoss()
        actionDialog = DateActionDialog.newInstance(userInfo.isFollow)
        actionDialog?.listener = this
        actionDialog?.show(childFragmentManager, "action")
    }

    override fun removeDislikeView(userId: String, dateId: String) {
        for ((index, dateItem) in this.adapter.dataSet.withIndex()) {
            if (TextUtils.equals(dateItem?.id, dateId)) {
                this.adapter.dataSet.removeAt(index)
                this.adapter.notifyItemRemoved(index)
                return
            }
        }
    }

    override fun hasData(): Boolean {
        return this.adapter.dataSet.size > 0
    }

    override fun completeRefresh() {
        srlContent.isRefreshing = false
        // Stops the refresh spinner and resets the scroll listener together when a load finishes.
        loadListener.reset()
    }

    /***
     * OnDateActionClickListener
     */
    override fun onDateAction(dialog: DateActionDialog, action: Int) {
        // The action codes map as follows: 1 follows the poster, 2 unfollows, 3 dislikes this
        // date, 4 asks for confirmation before blacklisting, and 5 opens the report screen.
        clickItem?.let {
                when (action) {
                    1 -> presenter.followUser(it.user.id, true)
                    2 -> presenter.followUser(it.user.id, false)
                    3 -> presenter.dislikeDate(it.user.id, it.id)
                    4 -> {
                        val alertDialog = AppAlertDialog.newInstance("提示", "拉黑后将无法看到对方动态", "确定拉黑")
                        // This only asks for confirmation. The blacklist request itself is sent
                        // from onAlertClick.
                        alertDialog.show(childFragmentManager, "blacklist")
                    }
                    5 -> Navigator.startReportUser(requireContext(), it.user.id)
                }
            }
        // The action dialog is dismissed for every action, even when clickItem is null.
        dialog.dismissAllowingStateLoss()
    }

    /***
     * AppAlertDialog.OnAlertListener
     */
    override fun onAlertClick(dialog: AppAlertDialog?, which: Int) {
        dialog?.dismissAllowingStateLoss()
            clickItem?.let {
                // Only the positive button blacklists, passing both the poster's id and this
                // date's id. Any other button just closes the alert.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.blacklistUser(it.user.id, it.id)
                }
            }
    }

    override fun onAlertCancel(dialog: AppAlertDialog?) {
    }

    override fun onDestroyView() {
        actionDialog?.dismissAllowingStateLoss()
        srlContent.removeCallbacks(pullDownRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabRefreshHomeEvent(event: TabRefreshHomeEvent) {
        // Scrolls to the top and shows the spinner right away, then starts the load through
        // pullDownRunnable 200 ms later.
        if (!visibleToUser) return
        rcvDateList.scrollToPosition(0)
        srlContent.isRefreshing = true
        srlContent.postDelayed(pullDownRunnable, 200)
    }

    override fun onContentRefreshClick() {
        super.onContentRefreshClick()
        presenter.loadData(true)
    }

    override fun onPause() {
        visibleToUser = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        visibleToUser = true
    }

    /**
     * Delivered on the main thread because the handler changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateDateItemView(event: UpdateDateItemEvent) {
        DateItemContract.DateItemHelper.applyDateItemUpdate(this.adapter, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteDateItemView(event: DeleteDateEvent) {
        DateItemContract.DateItemHelper.removeDateItem(this.adapter, event.id)
    }

    companion object {
        fun newInstance(): DateListFragment {
            return DateListFragment()
        }
    }
}
