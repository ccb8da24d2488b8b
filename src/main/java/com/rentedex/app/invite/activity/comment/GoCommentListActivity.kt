/*
 * Lists the invite comments one user received, page by page, through ExaminePresenter. load stores
 * in pullDown whether the call is a refresh and asks the presenter for the page, and the presenter
 * answers through showComments or onError. datas is the same list the adapter draws, so
 * showComments edits it in place and then notifies the RecyclerView. A pull on the swipe layout
 * reloads from the start, and the scroll listener asks for the next page.
 */
package com.rentedex.app.invite.activity.comment

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.bean.PlaintListBean
import com.rentedex.app.invite.mvp.ExaminePresenter
import com.rentedex.app.view.load.OnScrollLoadListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.common.util.ImageLoader
import app.invite.comment.AppointmentItemListener
import app.invite.comment.UserAvatarClickListener
import app.invite.contract.ExamineContract

/**
 * 某个用户收到的邀约评价(extra userId),下拉刷新,滑到底加载下一页
 */
class GoCommentListActivity : MvpTitleBarActivity<ExamineContract.View, ExamineContract.Presenter>(), ExamineContract.View {

    /**
     * Passed to CommentListAdapter as its backing list, so it must be changed in place and never
     * replaced with a new list.
     */
    val datas = ArrayList<CommentListBean>()
    private var userId = ""
    /**
     * Read by showComments to choose between replacing and appending. It holds the mode of the
     * latest load call.
     */
    private var pullDown = true
    private val loadListener = CommentLoadListener()

    override fun getLayout(): Int = R.layout.activity_invite_list

    override fun createPresenter(): ExamineContract.Presenter = ExaminePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "评价"
        // A missing USERID extra becomes an empty string, and that string is still sent to the
        // presenter.
        userId = intent.getStringExtra("USERID") ?: ""
        val list = findViewById<RecyclerView>(R.id.recyClerData)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = CommentListAdapter(this)
        adapter.setOnItemClickListener(AppointmentItemListener(this))
        list.adapter = adapter
        list.addOnScrollListener(loadListener)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { load(true) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        pullDown = refresh
        presenter.loadUserComments(refresh, userId)
    }

    /**
     * Example: a refresh that returns 10 items leaves 10 rows, and a following load-more that
     * returns 10 more leaves 20.
     */
    override fun showComments(comments: List<CommentListBean>) {
        if (pullDown) {
            datas.clear()
        }
        datas.addAll(comments)
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    /**
     * Only loadUserComments is called here, so the other callbacks of the shared contract do
     * nothing.
     */
    override fun showPlaints(plaints: List<PlaintListBean>) {
    }

    override fun showCause(cause: CauseBean) {
    }

    /**
     * A failed request ends both the refresh indicator and the pending scroll load, the same as a
     * successful one, and leaves datas unchanged.
     */
    override fun onError() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    inner class CommentLoadListener : OnScrollLoadListener() {
        override fun onScrollLoad() {
            load(false)
        }

        override fun onCompleteScrollLoad() {
        }

        override fun onNoMoreData() {
        }
    }

    /**
     * 一条评价:评价人、内容、时间
     */
    class CommentListAdapter(val activity: GoCommentListActivity) :
        CommonAdapter<CommentListBean>(activity as Context, R.layout.item_invite_comment, activity.datas) {

        override fun convert(holder: ViewHolder, data: CommentListBean, position: Int) {
            val avatar = holder.getView<ImageView>(R.id.avatar)
            ImageLoader.loadMediumThumbnail(activity, avatar, data.headUrl, data.gender)
            avatar.setOnClickListener(UserAvatarClickListener(this, data))
            holder.setText(R.id.nickname, data.nickName)
            holder.setText(R.id.content, data.comment?.content)
            holder.setText(R.id.time, data.comment?.createTime)
        }
    }
}
