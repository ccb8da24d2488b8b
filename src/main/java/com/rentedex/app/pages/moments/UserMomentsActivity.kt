/*
 * Shows one user's moments in a RecyclerView with swipe-to-refresh and loading on scroll. onCreate
 * resolves userId, registers with EventBus, wires the adapter, scroll and refresh listeners, and
 * then asks the presenter for the first page. showMoments, stopRefreshing and onLikeChanged are
 * the presenter's ways back. The two event handlers keep items in step with edits and deletions
 * posted elsewhere. The listeners get this activity and reach the adapter and presenter through
 * the public getters.
 */
package com.rentedex.app.pages.moments

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.util.ImageListParser
import app.date.list.MomentItemContract
import app.moments.ui.MomentAdapter
import app.moments.ui.UserMomentsContract
import app.moments.ui.UserMomentsItemClickListener
import app.moments.ui.UserMomentsLoadCallback
import app.moments.ui.UserMomentsRefreshListener
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The moments of the user in the "userId" extra, the logged-in user when it is missing.
 */
class UserMomentsActivity : MvpTitleBarActivity<UserMomentsContract.UserMomentsView, UserMomentsContract.UserMomentsActions>(),
        UserMomentsContract.UserMomentsView {

    /**
     * Empty when neither the extra nor a stored user gives an id; the first load is still sent
     * with it.
     */
    lateinit var userId: String
    private lateinit var adapter: MomentAdapter
    private lateinit var loadListener: UserMomentsLoadCallback

    override fun getLayout(): Int = R.layout.activity_user_moments

    override fun createPresenter(): UserMomentsPresenter = UserMomentsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getStringExtra("userId") ?: UserInfoManager.get().userInfo?.id ?: ""
        // Compared with the logged-in id to pick the own or other-user title; TextUtils.equals
        // accepts null when no user is stored.
        setTitle(if (TextUtils.equals(userId, UserInfoManager.get().userInfo?.id)) "我的动态" else "TA的动态")

        // Checked because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val rcvMoments = findViewById<RecyclerView>(R.id.rcvMoments)
        adapter = MomentAdapter()
        adapter.setOnItemClickListener(UserMomentsItemClickListener(this, rcvMoments))
        rcvMoments.adapter = adapter
        loadListener = UserMomentsLoadCallback(this)
        rcvMoments.addOnScrollListener(loadListener)
        findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(UserMomentsRefreshListener(this))

        // true asks for the first page as a refresh, which also shows the loading page while the
        // presenter's refreshEnabled is true.
        presenter.loadMoments(userId, true)
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    fun getAdapter(): MomentAdapter = adapter

    fun getPresenter(): UserMomentsContract.UserMomentsActions = presenter

    override fun stopRefreshing() {
        // Ends both kinds of load: the swipe spinner stops, and the presenter's load-more flag is
        // cleared so the next scroll can load. The cast holds because createPresenter always
        // returns UserMomentsPresenter.
        findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        (presenter as UserMomentsPresenter).loadMoreHelper.finishLoadMore()
    }

    override fun showMoments(moments: List<Moment>?, refresh: Boolean) {
        // Each moment's imgUrl is parsed into imageListEx before it reaches the adapter.
        moments?.forEach { it.imageListEx = ImageListParser.parse(it.imgUrl) }
        // A refresh clears the list first, and otherwise the page is appended; a null list on
        // refresh still clears and redraws.
        if (refresh) {
            adapter.clear()
        }
        moments?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun onLikeChanged(momId: String, isLike: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(adapter, momId, isLike)
    }

    /**
     * Delivered on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent) {
        MomentItemContract.MomentItemHelper.removeMoment(adapter, event.id)
    }

    companion object {
        /**
         * A static route to the presenter for Java callers.
         */
        @JvmStatic
        fun getPresenter(activity: UserMomentsActivity): UserMomentsContract.UserMomentsActions = activity.presenter
    }
}
