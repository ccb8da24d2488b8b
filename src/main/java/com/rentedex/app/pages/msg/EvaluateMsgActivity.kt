/*
 * Shows evaluation messages in a RecyclerView inside a swipe-refresh layout, as the View side of
 * EvaluateMsgContract. onCreate sets up the adapter, item clicks, pull-to-refresh and a scroll
 * listener for loading more. The window focus callback turns on the spinner and posts a load task
 * 300 ms later. showMsgs and hideLoading are the contract callbacks that fill the list and end
 * loading. The nested adapter binds each message's avatar, sender name, content and relative time.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.EvaluateMsgLoadTask
import app.msg.ui.EvaluateMsgRefreshListener
import app.msg.ui.EvaluateMsgLoadMoreListener
import app.msg.ui.EvaluateMsgItemClickListener
import app.msg.ui.EvaluateMsgContract
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserBasicInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.msg.EvaluateMsg
import com.rentedex.app.view.load.OnScrollLoadListener
import app.common.util.DateUtils
import app.common.util.ImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_evaluate_msg.*

class EvaluateMsgActivity : MvpTitleBarActivity<EvaluateMsgContract.View, EvaluateMsgContract.Presenter>(),
    EvaluateMsgContract.View {


    /**
     * 适配器
     */
    lateinit var msgAdapter: MsgAdapter

    /**
     * 加载更多监听器
     */
    private lateinit var loadListener: OnScrollLoadListener


    // Gives the MVP base class the concrete presenter to bind to this view.
    override fun createPresenter(): EvaluateMsgPresenter {
        return EvaluateMsgPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_evaluate_msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 省略标题
        title = ""
        // Clears the back button text and puts the back icon at its start, so only the icon shows.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_title_nav_back,
            0, 0, 0
        )

        // Both lateinit fields must be set here before showMsgs or hideLoading read them; reading
        // one earlier throws UninitializedPropertyAccessException.
        msgAdapter = MsgAdapter(this)
        msgAdapter.setOnItemClickListener(
            EvaluateMsgItemClickListener(
                this,
                rcvMsg
            )
        )
        rcvMsg.adapter = msgAdapter

        srlContent.setOnRefreshListener(
            EvaluateMsgRefreshListener(
                this
            )
        )

        // 加载更多监听
        loadListener = EvaluateMsgLoadMoreListener(this)
        // Kept in a field so hideLoading can reset it after each load ends.
        rcvMsg.addOnScrollListener(loadListener)

        UserInfoManager.get().updateMsgInfo()
    }

    // Android calls this on both gaining and losing focus. hasFocus is not checked, so each change
    // shows the spinner and schedules another load task.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        srlContent.isRefreshing = true
        // The task is posted through the view's message queue and runs on the UI thread after 300
        // ms.
        srlContent.postDelayed(
            EvaluateMsgLoadTask(this),
            300
        )
    }


    // With pullDown true the old items are cleared first, so a refresh replaces the list;
    // otherwise new items are appended. For example, 10 shown plus 10 loaded with pullDown false
    // gives 20. A null list on pull-down leaves the adapter empty.
    override fun showMsgs(list: List<EvaluateMsg>?, pullDown: Boolean) {
        if (pullDown) {
            msgAdapter.clear()
        }
        list?.let {
            msgAdapter.addAll(it)
        }
        // One full refresh covers both the clear-then-add case and the append case.
        msgAdapter.notifyDataSetChanged()
    }

    // Ends both loading states together: the refresh spinner and the scroll listener's state.
    override fun hideLoading() {
        srlContent.isRefreshing = false
        loadListener.reset()
    }


    /**
     * 评价消息适配器
     */
    class MsgAdapter(
        private val context: Context
    ) : BaseRecyclerAdapter<EvaluateMsg>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_msg_rate
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // The cast holds because onCreateViewHolder returns only EvaluateViewHolder.
            val h = holder as EvaluateViewHolder

            // If getItem yields null, the row keeps whatever it showed before.
            val item: EvaluateMsg = getItem(position) ?: return

            ImageLoader.loadUserAvatarCropped(
                h.avatar,
                item.user
            )
            h.content.text = item.content

            val sender: UserBasicInfo = item.user


            // Joins the nickname and a fixed Chinese phrase by string concatenation, which is why
            // the SetTextI18n lint warning is suppressed.
            h.message.text = sender.nickName + "对你进行了评价："

            val time = item.createTime.let {
                DateUtils.parseOrNow(it)
            }
            h.time.text = DateUtils.formatRelativeTime(time)

            // Avatar and row share the adapter's listener, so a click on either reaches the
            // EvaluateMsgItemClickListener set in onCreate.
            h.avatar.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun onCreateViewHolder(view: View, type: Int): RecyclerView.ViewHolder {
            return EvaluateViewHolder(
                view
            )
        }
    }

    // Looks up the four views once per holder, so binding does not search the view tree again.
    class EvaluateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatar: ImageView = itemView.findViewById(com.tencent.qcloud.ugckit.R.id.avatar)
        val message: TextView = itemView.findViewById(R.id.msg)
        val content: TextView = itemView.findViewById(io.rong.imkit.R.id.content)
        val time: TextView = itemView.findViewById(R.id.time)
    }
}
