/*
 * Shows a pull-to-refresh list of received gift messages and feeds paged results from its
 * presenter into an adapter. onCreate wires the adapter, the refresh listener and a scroll
 * load-more listener to the list. Each window focus change turns on the refresh indicator and
 * posts a load task 300 ms later. Results come back through showGifts, which replaces or appends
 * rows depending on pullDown, and hideLoading stops the indicator and resets the scroll listener.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.GiftMsgLoadTask
import app.msg.ui.GiftMsgRefreshListener
import app.msg.ui.GiftMsgLoadMoreListener
import app.msg.ui.GiftMsgItemClickListener
import app.msg.ui.GiftMsgContract
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.ReceiveGiftMessage
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.im.message.FlowerGiftMessage
import app.common.util.DateUtils
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_gift_msg.*

class GiftMsgActivity : MvpTitleBarActivity<GiftMsgContract.View, GiftMsgContract.Presenter>(),
    GiftMsgContract.View {
    // Assigned in onCreate; because it is lateinit, showGifts would throw if it ran before then.
    lateinit var msgAdapter: GiftMsgAdapter
    // Kept as a field so that hideLoading can reset it after each load finishes.
    private lateinit var loadListener: OnScrollLoadListener

    override fun createPresenter(): GiftMsgPresenter {
        return GiftMsgPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_gift_msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title and back-button text are blanked, so the bar shows only the back icon.
        title = ""
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        msgAdapter = GiftMsgAdapter()

        // The click listener also gets the RecyclerView, and the adapter passes this same listener
        // to each row's thanks button and avatar.
        msgAdapter.setOnItemClickListener(GiftMsgItemClickListener(this, rcvMsg))
        rcvMsg.adapter = msgAdapter

        srlContent.setOnRefreshListener(GiftMsgRefreshListener(this))
        loadListener = GiftMsgLoadMoreListener(this)
        rcvMsg.addOnScrollListener(loadListener)
        UserInfoManager.get().updateMsgInfo()
    }

    // Runs on every focus change, whether focus is gained or lost, because hasFocus is not
    // checked.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Show the refresh indicator and start loading shortly afterwards
        srlContent.isRefreshing = true
        srlContent.postDelayed(GiftMsgLoadTask(this), 300)
    }

    override fun showGifts(list: List<ReceiveGiftMessage>?, pullDown: Boolean) {
        // A pull-down drops the old rows before appending. With 10 rows shown and a page of 5, the
        // list ends with 5 rows when pullDown is true and 15 when it is false.
        if (pullDown) {
            msgAdapter.clear()
        }
        if (list != null) {
            msgAdapter.addAll(list)
        }
        // Called even when the list is null, so a list that was just cleared is redrawn empty.
        msgAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        srlContent.isRefreshing = false
        loadListener.reset()
    }

    class GiftMsgAdapter : BaseRecyclerAdapter<ReceiveGiftMessage>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates ReceiveMessageHolder.
            val viewHolder = holder as ReceiveMessageHolder
            val context = viewHolder.itemView.context
            val resources = context.resources
            // A null item leaves the recycled holder showing whatever it was bound to before.
            val item = getItem(position) ?: return

            ImageLoader.loadUserAvatarCropped(viewHolder.avatarView, item.user)
            viewHolder.messageView.text = item.description
            viewHolder.fromView.text = item.description
            viewHolder.timeView.text = DateUtils.formatRelativeTime(DateUtils.parseOrNow(item.createTime))
            viewHolder.giftView.setImageResource(FlowerGiftMessage.getGiftIco(item.giftId))
            // Both views share the adapter's click listener, which was set in onCreate.
            viewHolder.thanksButton.setOnClickListener(onItemClickListener)
            viewHolder.avatarView.setOnClickListener(onItemClickListener)
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ReceiveMessageHolder(itemView)
        }

        /**
         * Every position uses the same row layout.
         */
        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_receive_gift_message
        }
    }

    class ReceiveMessageHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val messageView: TextView = itemView.findViewById(R.id.msg)
        val timeView: TextView = itemView.findViewById(R.id.time)
        val giftView: ImageView = itemView.findViewById(R.id.gift)
        val thanksButton: Button = itemView.findViewById(R.id.thanks)
        val fromView: TextView = itemView.findViewById(R.id.from)
    }

}
