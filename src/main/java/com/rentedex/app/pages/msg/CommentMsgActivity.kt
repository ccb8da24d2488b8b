/*
 * Shows a paged list of comment messages in a RecyclerView with swipe-to-refresh and
 * scroll-to-load. The activity attaches refresh, load-more and item-click listeners that are built
 * around itself, and the presenter returns each page through showComments and hideLoading. Each
 * window focus change shows the refresh spinner and schedules a reload 300 ms later. EventBus
 * events remove or update items in the adapter's dataSet, so registering in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.CommentMsgRefreshRunnable
import app.msg.ui.CommentMsgRefreshListener
import app.msg.ui.CommentMsgLoadMoreListener
import app.msg.ui.CommentMsgItemClickListener
import app.msg.ui.CommentMsgContract
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.msg.CommentMsg
import com.rentedex.app.bean.msg.CommentMsgEvent
import app.common.util.DateUtils
import com.rentedex.app.util.GlideUtil
import app.common.util.ImageLoader
import app.common.util.ImageListParser
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_comment_msg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentMsgActivity : MvpTitleBarActivity<CommentMsgContract.View, CommentMsgContract.Presenter>(),
    CommentMsgContract.View {
    override fun createPresenter(): CommentMsgPresenter = CommentMsgPresenter()

    override fun getLayout(): Int {
        return R.layout.activity_comment_msg
    }
    /**
     * Assigned in onCreate before the adapter is attached, so later callbacks can read it without
     * a null check.
     */
    lateinit var msgAdapter: MsgAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title=""
        titleBarHelper.leftBarButton.run {
            text = ""
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }
        // The adapter and both listeners are set up before EventBus registration, so an event
        // delivered right away finds msgAdapter initialized.
        msgAdapter=MsgAdapter(this)
        msgAdapter.setOnItemClickListener(CommentMsgItemClickListener(this,rcvMsg))
        rcvMsg.adapter=msgAdapter
        srlContent.setOnRefreshListener(CommentMsgRefreshListener(this))
        loadListener=CommentMsgLoadMoreListener(this)
        rcvMsg.addOnScrollListener(loadListener)
        EventBus.getDefault().register(this)
        UserInfoManager.get().updateMsgInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Assigned in onCreate; hideLoading calls completeScrollLoad on it, so calling hideLoading
     * before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var loadListener:OnScrollLoadListener

    // Shows the refresh indicator and starts loading shortly after the window gains or loses focus
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        srlContent.setRefreshing(true)
        srlContent.postDelayed(CommentMsgRefreshRunnable(this),300)
    }

    override fun showComments(list: MutableList<CommentMsg>?, pullDown: Boolean) {
        // With pullDown true the new page replaces the list; with false it is appended. A null
        // list with pullDown true leaves the list empty.
        if (pullDown){
            msgAdapter.clear()
        }
        if (list != null) {
            msgAdapter.addAll(list)
        }
        msgAdapter.notifyDataSetChanged()
    }

    /**
     * Ends both loading states together, the swipe spinner and the scroll loader, whichever one
     * started the request.
     */
    override fun hideLoading() {
        srlContent.isRefreshing=false
        loadListener.completeScrollLoad()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteMomentItemView(event: DeleteMomentEvent) {
        msgAdapter.run {
            // Only the first item whose toId matches is removed. The break right after remove ends
            // the for-each, so the iterator is never advanced over the changed list.
            for (msg in dataSet) {
                if (TextUtils.equals(msg.toId, event.id)) {
                    dataSet.remove(msg)
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Binds CommentMsg items into the item_msg_comment layout. One onItemClickListener is shared
     * by the source area, the avatar and the whole row.
     */
    class MsgAdapter(val context: Context) : BaseRecyclerAdapter<CommentMsg>() {


        override fun onCreateViewHolder(
            itemView: View, viewType: Int
        ): RecyclerView.ViewHolder {
            return EvaluateViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as EvaluateViewHolder
            // A null item returns early and leaves the recycled views with their previous content.
            val msg = getItem(position) ?: return
            ImageLoader.loadMediumThumbnail(
                holder.avatar,
                msg.headUrl,
                msg.gender
            )
            holder.sourceTitle.text=msg.title
            holder.sourceContent.text=msg.content
            val builder=SpannableStringBuilder()
            // Builds prefix, nickname and separator. With toNickName "Ann", the span runs from 2
            // to 6 and covers "@Ann", the "@" included.
            if (msg.isReply){
                builder.append("回复@")
                builder.append(msg.toNickName)
                builder.append("：")
                // Highlight "@nickname"
                builder.setSpan(ForegroundColorSpan(0xff3676bf.toInt()), 2, 2+ msg.toNickName.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder.append(msg.replyContent)
            holder.comment.text=builder
            // Type 0 shows the first image parsed from imgUrl. If the list is empty, imgUrl is
            // null. Any other type shows a fixed icon.
            if (msg.type==0) {
                val imgUrl = ImageListParser.getImageInfoList(msg.imgUrl)
                    .getOrNull(0)?.img
                // clone() keeps centerCrop and the error drawable off the shared OPTS_DEFAULT
                // instance.
                val options = GlideUtil.OPTS_DEFAULT.clone()
                    .centerCrop().error(R.drawable.ic_image_error)
                Glide.with(context).load(imgUrl).apply(options).into(holder.sourceImage)
            }else{
                holder.sourceImage.setImageResource(R.mipmap.profile_icon_activity)
            }
            holder.msg.text=msg.nickName
            val relativeTime: String = DateUtils.formatRelativeTime(
                DateUtils.parseOrNow(
                    msg.createTime
                )
            )
            holder.time.text=relativeTime
            holder.sourceBg.setOnClickListener(onItemClickListener)
            holder.avatar.setOnClickListener(onItemClickListener)
            viewHolder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_msg_comment
        }

    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    class EvaluateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val msg: TextView = itemView.findViewById(R.id.msg)
        val comment: TextView = itemView.findViewById(R.id.comment)
        val sourceBg: View = itemView.findViewById(R.id.sourceBg)
        val sourceImage: ImageView = itemView.findViewById(R.id.sourceImage)
        val sourceTitle: TextView = itemView.findViewById(R.id.sourceTitle)
        val sourceContent: TextView = itemView.findViewById(R.id.sourceContent)
        val time: TextView = itemView.findViewById(R.id.time)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reshCommentMsgEvent(event: CommentMsgEvent) {
        msgAdapter.run {
            for (msg in dataSet) {
                // Changes only the first matching item, in place, and does not call
                // notifyDataSetChanged.
                if (event.comMid == msg.toId) {
                    msg.likeCount = event.likeCount
                    msg.commentCount = event.commentCount
                    msg.isLike = event.isLike
                    msg.isFllow = event.isFllow
                    break
                }
            }
        }
    }

}
