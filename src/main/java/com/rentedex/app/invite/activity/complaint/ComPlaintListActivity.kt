/*
 * Lists the user's complaint records with the same paging scheme as the comment list. load records
 * in pullDown whether the call is a refresh and then calls loadReports. showPlaints clears datas
 * on a refresh or appends to it otherwise, then notifies the adapter. The adapter is built on
 * datas itself, so its rows follow every change to that list. Failures arrive in onError, which
 * only stops the loading indicators.
 */
package com.rentedex.app.invite.activity.complaint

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
import app.invite.complaint.ReportUserClickListener
import app.invite.contract.ExamineContract

/**
 * 我的投诉记录,下拉刷新,滑到底加载下一页
 */
class ComPlaintListActivity : MvpTitleBarActivity<ExamineContract.View, ExamineContract.Presenter>(), ExamineContract.View {

    /**
     * Backing list of Adapter. It is edited in place so the adapter sees each change.
     */
    val datas = ArrayList<PlaintListBean>()
    private var pullDown = true
    private val loadListener = PlaintLoadListener()

    override fun getLayout(): Int = R.layout.activity_invite_list

    override fun createPresenter(): ExamineContract.Presenter = ExaminePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "投诉记录"
        val list = findViewById<RecyclerView>(R.id.recyClerData)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = Adapter(this)
        list.addOnScrollListener(loadListener)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { load(true) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        pullDown = refresh
        // No user id is passed here; the presenter decides which records come back.
        presenter.loadReports(refresh)
    }

    /**
     * Example: on a load-more, 5 new records are appended after the 20 already shown, giving 25
     * rows. On a refresh only the new records remain.
     */
    override fun showPlaints(plaints: List<PlaintListBean>) {
        if (pullDown) {
            datas.clear()
        }
        datas.addAll(plaints)
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    /**
     * Only loadReports is called here, so the comment and cause callbacks are left empty.
     */
    override fun showComments(comments: List<CommentListBean>) {
    }

    override fun showCause(cause: CauseBean) {
    }

    /**
     * Both indicators stop on failure too, and datas stays as it was.
     */
    override fun onError() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    inner class PlaintLoadListener : OnScrollLoadListener() {
        override fun onScrollLoad() {
            load(false)
        }

        override fun onCompleteScrollLoad() {
        }

        override fun onNoMoreData() {
        }
    }

    /**
     * 一条投诉:被投诉人、原因、说明
     */
    class Adapter(val activity: ComPlaintListActivity) :
        CommonAdapter<PlaintListBean>(activity as Context, R.layout.item_invite_comment, activity.datas) {

        val context: Context = activity

        /**
         * Reuses the comment row layout: the reason goes in the content view and the description
         * goes in the time view.
         */
        override fun convert(holder: ViewHolder, data: PlaintListBean, position: Int) {
            val avatar = holder.getView<ImageView>(R.id.avatar)
            ImageLoader.loadAvatarImage(activity, avatar, data.headUrl, data.gender)
            avatar.setOnClickListener(ReportUserClickListener(this, data))
            holder.setText(R.id.nickname, data.nickName)
            holder.setText(R.id.content, data.reason)
            holder.setText(R.id.time, data.content)
        }
    }
}
