/*
 * Shows the user's like notifications in a list with pull-to-refresh and load-more on scroll,
 * driven by LikeMsgPresenter through the LikeMsgContract view calls. Pages arrive through
 * showLikes, which either replaces or extends the adapter's data, and hideLoading stops both
 * loading indicators. EventBus delivery, active between onCreate and onDestroy, lets the screen
 * drop messages whose moment was deleted and copy new counts and flags from comment events,
 * matching on sourceId. LikeAdapter binds each LikeMessage into a LikeViewHolder and groups rows
 * under sticky date headers.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.LikeMsgLoadTask
import app.msg.ui.LikeMsgRefreshListener
import app.msg.ui.LikeMsgLoadMoreListener
import app.msg.ui.LikeMsgItemClickListener
import app.msg.ui.LikeMsgContract
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.LikeMessage
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.view.load.OnScrollLoadListener
import app.common.util.DateUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import app.ui.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_like_msg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeMsgActivity : MvpTitleBarActivity<LikeMsgContract.View, LikeMsgContract.Presenter>(), LikeMsgContract.View {

    override fun createPresenter(): LikeMsgPresenter = LikeMsgPresenter()

    override fun getLayout(): Int = R.layout.activity_like_msg

    /**
     * Assigned in onCreate before EventBus registration, so the event handlers that read it cannot
     * run before it exists.
     */
    lateinit var msgAdapter: LikeAdapter

    /**
     * Assigned in onCreate; hideLoading calls completeScrollLoad on it to end a load-more cycle.
     */
    lateinit var loadListener: OnScrollLoadListener

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteMomentItemView(event: DeleteMomentEvent){
        // Removes only the first message whose sourceId equals the deleted moment's id, and
        // returns at once so the loop does not go on over the changed list.
        for ((index, msg) in msgAdapter.dataSet.withIndex()) {
            if (msg.sourceId == event.id) {
                msgAdapter.dataSet.remove(msg)
                msgAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * With refresh true the old rows are cleared first, so a reload replaces the list; with false
     * the page is appended. A null list with refresh true leaves the list empty.
     */
    override fun showLikes(list: List<LikeMessage>?, refresh: Boolean) {
        if (refresh) msgAdapter.clear()
        if (list != null) {
            msgAdapter.addAll(list)
        }
        msgAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Blank title text; the back button shows only the nav icon.
        title = ""
        titleBarHelper.leftBarButton.apply {
            text = ""
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }
        msgAdapter = LikeAdapter(this).apply {
            setOnItemClickListener(LikeMsgItemClickListener(this@LikeMsgActivity, rcvMsg))
        }
        rcvMsg.adapter = msgAdapter
        // Registered after the adapter is set, because both subscribers read msgAdapter.dataSet.
        EventBus.getDefault().register(this);

        srlContent.setOnRefreshListener(LikeMsgRefreshListener(this))

        loadListener = LikeMsgLoadMoreListener(this)
        rcvMsg.addOnScrollListener(loadListener)

        UserInfoManager.get().updateMsgInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change, whether focus is gained or lost: it shows the refresh
        // spinner, then posts LikeMsgLoadTask to run 300 ms later on the refresh layout's message
        // queue.
        srlContent.isRefreshing = true
        srlContent.postDelayed(LikeMsgLoadTask(this), 300)
    }

    /**
     * 接收评论或回复后通知，刷新数据 (点赞，取消赞，评论，关注，取消关注)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reshCommentMsgEvent(eventMsg: CommentMsgEvent) {
        // Copies the like and comment counts and the like and follow flags onto the first message
        // whose sourceId equals comMid, then stops looking.
        val datas = msgAdapter.dataSet
        for ((index, data) in datas.withIndex()) {
            if (eventMsg.comMid.equals(data.sourceId)) {
                data.likeCount = eventMsg.likeCount
                data.commentCount = eventMsg.commentCount
                data.isLike = eventMsg.isLike
                data.isFllow = eventMsg.isFllow
                break
            }
        }
    }

    class LikeAdapter(val context: Context) : BaseRecyclerAdapter<LikeMessage>(),
        StickyRecyclerHeadersAdapter<DateSectionHolder> {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_msg_like

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder =
            LikeViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as LikeViewHolder
            // A null item leaves the recycled row as it was last bound.
            val msg = getItem(position) ?: return
            val avatar = viewHolder.avatar
            ImageLoader.loadMediumThumbnail(avatar, msg.headUrl, msg.gender)

            viewHolder.sourceTitle.text = msg.title
            viewHolder.sourceContent.text = msg.content
            // Type 0 shows the first image parsed from imgUrl, center-cropped with an error
            // drawable. Every other type shows a fixed icon.
            if (msg.type == 0) {
                val imgInfos = ImageListParser.getImageInfoList(msg.imgUrl)
                val imgInfo = imgInfos.getOrNull(0)
                val url = imgInfo?.img
                Glide.with(context)
                    .load(url)
                    .apply(ImageLoader.OPTIONS_ERROR.clone().centerCrop().error(R.drawable.ic_image_error))
                    .into(viewHolder.sourceImage)
            } else {
                viewHolder.sourceImage.setImageResource(R.mipmap.profile_icon_activity)
            }
            viewHolder.msgText.text = "${msg.nickName}赞了你"
            viewHolder.time.text = DateUtils.formatRelativeTime(
                DateUtils.parseOrNow(
                    msg.createTime
                )
            )
            // All three views share the adapter's one listener, so taps on the source block, the
            // avatar or the row reach the same handler.
            viewHolder.sourceBg.setOnClickListener(onItemClickListener)
            viewHolder.avatar.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?): DateSectionHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_date_section, parent, false)
            return DateSectionHolder(
                view
            )
        }

        override fun onBindHeaderViewHolder(holder: DateSectionHolder?, position: Int) {
            holder?.dateText?.text = "2018-10-10"
        }

        /**
         * Positions 0 to 4 get header id 1 and later positions get 0, so position 5 starts a
         * second section. For example, position 3 is under header 1 and position 7 is under header
         * 0.
         */
        override fun getHeaderId(position: Int): Long {
            return if (position > 4) 0 else 1
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree.
     */
    class LikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val msgText: TextView = itemView.findViewById(R.id.msg)
        val sourceBg: View = itemView.findViewById(R.id.sourceBg)
        val sourceImage: ImageView = itemView.findViewById(R.id.sourceImage)
        val sourceTitle: TextView = itemView.findViewById(R.id.sourceTitle)
        val sourceContent: TextView = itemView.findViewById(R.id.sourceContent)
        val time: TextView = itemView.findViewById(R.id.time)
    }

    class DateSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.date)
    }
}
