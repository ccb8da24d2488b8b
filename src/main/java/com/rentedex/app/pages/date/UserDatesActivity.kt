/*
 * Lists one user's dates: the user id comes from the intent extra, else the signed-in user's id,
 * else an empty string, and the title changes when it is the signed-in user. Pull-to-refresh,
 * scroll-to-load-more and the content-refresh hook all call presenter.loadDates, which answers
 * through updateDateListView and completeRefresh. Choices from DateActionDialog act on clickItem
 * through the presenter, whose callbacks remove or update rows. EventBus events update or delete
 * rows on the main thread, between registration in onCreate and unregistration in onDestroy.
 */
package com.rentedex.app.pages.date

import app.date.comment.DateAdapter
import app.date.comment.DateDetailViewHolder
import app.date.comment.DateItemClickListener
import app.date.comment.DateListRefreshListener
import app.date.comment.DateListScrollListener
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration
import com.rentedex.app.R
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent
import com.rentedex.app.pages.main.DateItemContract.DateItemHelper
import app.dialog.DateActionDialog
import app.launch.Navigator
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.fragment_user_dates.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDatesActivity : MvpTitleBarActivity<UserDatesContract.View, UserDatesContract.Presenter>(),
    UserDatesContract.View,
    DateActionDialog.OnDateActionClickListener {

    lateinit var adapter: MyDateAdapter

    private lateinit var loadListener: OnScrollLoadListener

    var actionDialog: DateActionDialog? = null
    @State lateinit var clickItem: DateItem

    @State
    lateinit var userId: String

    override fun getLayout(): Int {
        return R.layout.fragment_user_dates
    }

    override fun createPresenter(): UserDatesPresenter {
        return UserDatesPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 载入时，先隐藏
        setContentInvisible(true)

        super.onCreate(savedInstanceState)
        // After a restore, userId comes back through @State, so the intent is read only on first
        // creation.
        if (savedInstanceState == null) {
            userId = intent.getStringExtra("userId") ?: UserInfoManager.get().userInfo?.id ?: ""
        }

        // The check keeps a second register call from running if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 修改title
        setTitle(if (TextUtils.equals(userId, UserInfoManager.get().userInfo?.id)) "我的约会" else "TA的约会")
        // The back button shows only the icon set on the next line.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        // The image size is measured from this activity and fixed for the adapter's lifetime.
        adapter = MyDateAdapter(DateAdapter.measureImageSize(this))
        rcvDates.adapter = adapter

        // 列表点击
        adapter.setOnItemClickListener(DateItemClickListener(this, rcvDates))

        // 设置列表分割线
        val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL, R.color.transparent)
        // The divider colour is transparent, so it only adds 8dp of space between items.
        itemDecoration.setDividerSize(resources.getDimensionPixelOffset(R.dimen.dp_8))
        rcvDates.addItemDecoration(itemDecoration)

        // 下拉刷新
        srlContent.setOnRefreshListener(DateListRefreshListener(this))

        // 加载更多
        loadListener =
            DateListScrollListener(
                this
            )
        rcvDates.addOnScrollListener(loadListener)
        (presenter as UserDatesPresenter).adapter = loadListener

        presenter.loadDates(true)
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.loadDates(true)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * With pullDown true the list is replaced; otherwise rows are appended. A null list adds
     * nothing, but the adapter is still notified.
     */
    override fun updateDateListView(list: List<DateItem>?, pullDown: Boolean) {
        if (pullDown) {
            adapter.clear()
        }
        list?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Ends both the refresh spinner and any pending scroll load, so either one can fire again.
     */
    override fun completeRefresh() {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    /**
     * Only codes 1, 3, 4 and 5 do anything; any other code just closes the dialog, which is
     * dismissed in every case, even after state is saved.
     */
    override fun onDateAction(dialog: DateActionDialog, action: Int) {
        if (this::clickItem.isInitialized) {
            when(action) {
                1 -> {
                    presenter.followUser(clickItem.user.id)
                }
                3 -> {
                    presenter.updateLikeState(clickItem.user.id, clickItem.id)
                }
                4 -> {
                    presenter.blacklistDate(clickItem.user.id, clickItem.id)
                }
                5 -> {
                    Navigator.startReportUser(this, clickItem.user.id)
                }
            }
        }
        dialog.dismissAllowingStateLoss()
    }

    override fun removeDateViewInBlacklist(
        userId: String,
        dateId: String
    ) {
        // Removes only the first row whose id equals dateId, then returns at once, so the loop
        // never goes on over the list it just shifted.
        adapter.dataSet.forEachIndexed { index, item ->
            if (TextUtils.equals((item as DateItem?)?.id, dateId)) {
                adapter.dataSet.removeAt(index)
                adapter.notifyItemRemoved(index)
                return
            }
        }
    }

    override fun removeDislikeView(userId: String, dateId: String) {
        // Same first-match removal as removeDateViewInBlacklist.
        adapter.dataSet.forEachIndexed { index, item ->
            if (TextUtils.equals((item as DateItem?)?.id, dateId)) {
                adapter.dataSet.removeAt(index)
                adapter.notifyItemRemoved(index)
                return
            }
        }
    }

    override fun updateDateLikeView(dateId: String, like: Boolean) {
        DateItemHelper.updateLikeState(adapter, dateId, like)
    }

    /**
     * MAIN delivery lets the helper touch the adapter from events posted on any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateDateItemView(event: UpdateDateItemEvent) {
        DateItemHelper.applyDateItemUpdate(adapter, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteDateItemView(event: DeleteDateEvent) {
        DateItemHelper.removeDateItem(adapter, event.id)
    }

    /**
     * Every bound row has its message button hidden after the base adapter binds it.
     */
    class MyDateAdapter(imageSize: Int): DateAdapter(imageSize, false) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            (holder as DateDetailViewHolder).msgButton.visibility = View.GONE
        }
    }
}
