/*
 * Binds each game order to a reused list row: publisher badges, nickname, profession, gender, age
 * and avatar, the order title, quantity and price, a cover image, and a row of up to three buttons
 * chosen by the order's status. `convert` runs once per bound row and rewrites every part of the
 * row, so each view is reset before the status switch decides what to show. `category` decides
 * whose avatar appears, which buttons appear for status 1, and whose private chat a tap opens.
 * Taps on a button either open a profile or chat directly, or are passed to the `callBack` set by
 * the host; while `callBack` is null those taps do nothing.
 */
package app.invite.reception

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.FloatFormatUtils
import app.common.util.ImageLoader
import app.launch.Navigator
import app.launch.VipViewBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.GameOrderBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * `category` is public and is read again inside the chat listeners when they are tapped, so
 * changing it affects rows that are already bound, while the button layout only changes on the
 * next bind.
 */
class GameOrderAdapter(private var search_type: Int, var category: Int, context: Context?, layoutId: Int, datas: List<GameOrderBean?>?) : CommonAdapter<GameOrderBean>(context, layoutId, datas) {
    /**
     * The adapter's context, for its click listeners.
     */
    val context: Context get() = mContext



    /**
     * Receives the delete, cancel, review, complaint and view-reason taps; set it before rows can
     * be tapped, because every forwarding listener uses a safe call.
     */
    var callBack: CallBack? = null

    /**
     * One set of options shared by every cover-image load: an error drawable on failure, no disk
     * cache so each bind fetches again, ARGB_8888 decoding, and no animation or transformation.
     */
    private val opts: RequestOptions =
            RequestOptions()
                    .error(R.drawable.ic_image_error)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate()
                    .dontTransform()


    /**
     * Each handler receives the bound order itself, so the host needs no position lookup.
     */
    interface CallBack {
        fun onOrderItemClick(order: GameOrderBean)
        fun onOrderDelete(order: GameOrderBean)
        fun onOrderCancel(order: GameOrderBean)
        fun onReviewClick(order: GameOrderBean)
        fun onComplaintClick(order: GameOrderBean)
        fun onViewReasonClick(order: GameOrderBean)
    }


    /**
     * The holder may be recycled from another order, so views whose state differs between orders
     * are set on every call.
     */
    override fun convert(holder: ViewHolder, infor: GameOrderBean, position: Int) {
        val tvNickName = holder.getView<TextView>(R.id.svip)
        // This UserInfo is built from the publisher's fields only so that VipViewBinder can draw
        // the real-name and VIP marks next to the nickname.
        val user = UserInfo().apply {
            vipLevel = infor.vipLevelOfPublish
            isVip = infor.isVipOfPublish
            gender = infor.genderOfPublish.toInt()
            isReal = infor.realOfPublish
            isVerify = infor.certificationOfPublish
        }
        // `!!` throws if the layout has no `svip` view.
        VipViewBinder.bindRealNameAndVip(holder.getView(R.id.real), tvNickName!!, user)
        holder.setText(R.id.nickname, infor.nickNameOfPublish)

        // Both branches set visibility, so a recycled row never keeps the previous order's
        // profession label.
        if (infor.professionOfPublish != null) {
            holder.setVisible(R.id.job_tlabel, true)
            if (holder.setText(R.id.job_tlabel, infor.professionOfPublish) == null) {
                holder.setVisible(R.id.job_tlabel, false)
            }
        } else {
            holder.setVisible(R.id.job_tlabel, false)
        }
        // A gender value of 0 selects the female icon and background; any other value selects the
        // male ones.
        if (infor.genderOfPublish.toInt() === 0) {
            holder.setImageResource(R.id.rank_gender_iv, R.mipmap.ic_gender_female)
            holder.setBackgroundRes(R.id.rank_age_iv, R.drawable.bg_gender_female)
        } else {
            holder.setImageResource(R.id.rank_gender_iv, R.mipmap.ic_gender_male)
            holder.setBackgroundRes(R.id.rank_age_iv, R.drawable.bg_gender_male)
        }
        holder.setText(R.id.rank_age_tv, infor.ageOfPublish.toString())
        val avatar = holder.getView<View>(R.id.avatar) as ImageView
        // The gender is passed to the loader along with the URL, and tapping the avatar opens the
        // publisher's profile.
        ImageLoader.loadMediumThumbnail(mContext, avatar, infor.headUrlOfPublish, infor.genderOfPublish.toInt())
        holder.setOnClickListener(R.id.avatar, PublishUserProfileListener(this, infor))
        holder.setText(R.id.theme, infor.title)
        holder.setVisible(R.id.offline_price, false)

        // `timeType` 1 shows `amount` as rounds and 2 as hours; any other value treats `amount` as
        // half-hours, so an amount of 3 becomes 1.5f before FloatFormatUtils formats it.
        when (infor.timeType) {
            1 -> {
                holder.setText(R.id.datetime, "下单" + infor.amount + "局")
            }
            2 -> {
                holder.setText(R.id.datetime, "下单" + infor.amount + "小时")
            }
            else -> {
                holder.setText(R.id.datetime,"下单"+ FloatFormatUtils.formatFloat(infor.amount/2f)+"小时")
            }
        }
        // The `address` and `online_price` views are reused for the total paid and the voice
        // field, and `offline_price` stays hidden for every order.
        holder.setText(R.id.address, infor.totalPayNum.toString() + "星辰币")

        holder.setText(R.id.online_price, infor.voice)
        // Only the first URL of a comma-separated list is shown: "a,b" splits into [a, b] and
        // loads a. A string with no comma is loaded whole as a single URL.
        if(infor.imageUrls != null){
            if (infor.imageUrls.contains(",")){
                val urlLists = infor.imageUrls.split(",")
                val imageView = holder.getView<ImageView>(R.id.image_content)
                Glide.with(mContext)
                    .load(urlLists[0])
                    .apply(opts)
                    .into(imageView!!)
            }else{
                val imageView = holder.getView<ImageView>(R.id.image_content)
                Glide.with(mContext)
                    .load(infor.imageUrls)
                    .apply(opts)
                    .into(imageView!!)
            }

        }else{
            // Clearing the view keeps a recycled row from showing the previous order's cover.
            Glide.with(mContext).clear(holder.getView<ImageView>(R.id.image_content)!!)
        }
        //显示下单时间
        holder.setText(R.id.dateType, infor.beginTime + "下单")
        var button1 = holder.getView<TextView>(R.id.button1)
        var button2 = holder.getView<TextView>(R.id.button2)
        var button3 = holder.getView<TextView>(R.id.button3)
        val buttonControl = holder.getView<View>(R.id.button_control)
        val line = holder.getView<View>(R.id.line)

        //默认设置按钮可见
        buttonControl.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
        holder.setVisible(R.id.icon_left, false)
        holder.setVisible(R.id.take_orderL, false)
        // Statuses 0, 1, 2 and 4 each get their own buttons; any other status hides the whole
        // button row and makes the divider invisible.
        when (infor.status){
            0 ->{
                // For statuses 0 to 2, only category 1 shows the accepting user's avatar, and
                // tapping it opens that user's profile.
                if (category == 1){
                    holder.setVisible(R.id.take_orderL, true)
                    ImageLoader.loadMediumThumbnail(mContext, holder.getView<ImageView>(R.id.take_OrdersImage), infor.headUrlOfAccept, infor.genderOfAccept.toInt())
                    holder.setOnClickListener(R.id.take_OrdersImage, AcceptUserProfileListener(this, infor))
                }else{
                    holder.setVisible(R.id.take_orderL, false)
                }
                // INVISIBLE rather than GONE keeps the unused buttons' space, so the chat button
                // stays in the third slot.
                button1.visibility = View.INVISIBLE
                button2.visibility = View.INVISIBLE
                button3.visibility = View.VISIBLE
                button3.text = "私聊"
                button3.setOnClickListener(AcceptUserDetailListener(this, infor))
            }
            1 ->{
                if (category == 1){
                    holder.setVisible(R.id.take_orderL, true)
                    ImageLoader.loadMediumThumbnail(mContext, holder.getView<ImageView>(R.id.take_OrdersImage), infor.headUrlOfAccept, infor.genderOfAccept.toInt())
                    holder.setOnClickListener(R.id.take_OrdersImage, AcceptUserProfileListener(this, infor))
                }else{
                    holder.setVisible(R.id.take_orderL, false)
                }
                // The finish button appears only for category 2; for any other category the left
                // slot stays empty, but the retreat and chat buttons still show.
                if (category == 2) {
                    button1.visibility = View.VISIBLE
                    button1.text = "完成"
                    button1.setOnClickListener(FinishOrderClickListener(this, infor))
                }else{
                    //隐藏左边按钮
                    button1.visibility = View.INVISIBLE
                }
                button2.visibility = View.VISIBLE
                button2.text = "退邀约"
                button2.setOnClickListener(RetreatOrderClickListener(this, infor))
                button3.visibility = View.VISIBLE
                button3.text = "私聊"
                button3.setOnClickListener(ChatWithUserListener(this, infor))
            }
            2 ->{
                if (category == 1){
                    holder.setVisible(R.id.take_orderL, true)
                    ImageLoader.loadMediumThumbnail(mContext, holder.getView<ImageView>(R.id.take_OrdersImage), infor.headUrlOfAccept, infor.genderOfAccept.toInt())
                    holder.setOnClickListener(R.id.take_OrdersImage, AcceptUserProfileListener(this, infor))

                }else{
                    holder.setVisible(R.id.take_orderL, false)
                }
                button1.visibility = View.VISIBLE
                // `isComment` equal to 1 only changes the label; the same review listener is
                // attached either way, so the host must cope with an order that was already
                // reviewed.
                if (infor.isComment == 1)
                    button1.text = "已评价"
                else
                    button1.text = "评价"
                button1.setOnClickListener(ReviewClickListener(this, infor))

                button2.visibility = View.VISIBLE
                button2.text = "投诉"
                button2.setOnClickListener(ComplaintClickListener(this, infor))
                button3.visibility = View.VISIBLE
                button3.text = "私聊"
                button3.setOnClickListener(ChatWithOrderUserListener(this, infor))
            }
            4 ->{
                // When `backStatus` is present, values 1, 2 and 3 each select one status icon and
                // any other value hides it. Only the view-reason button is visible.
                if (infor.backStatus != null) {
                    val orderStatus = infor.backStatus
                    if (orderStatus == 1) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_toaudit)
                        holder.setVisible(R.id.icon_left, true)
                    } else if (orderStatus == 2) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_processed)
                        holder.setVisible(R.id.icon_left, true)
                    } else if (orderStatus == 3) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_notpass)
                        holder.setVisible(R.id.icon_left, true)
                    }else{
                        holder.setVisible(R.id.icon_left, false)
                    }
                    button1.visibility = View.INVISIBLE
                    button2.visibility = View.INVISIBLE
                    button2.text = "删除"
                    button3.visibility = View.VISIBLE
                    button3.text = "查看原因"
                    button3.setOnClickListener(ViewReasonClickListener(this, infor,holder,button1, button2, button3))
                } else {
                    // When `backStatus` is null, all three buttons are hidden and `orderStatus`
                    // picks the icon. For example, 15 shows order_lost and 9 shows order_delete,
                    // and both keep the empty button row. A value such as 5 hides the row and
                    // makes the divider invisible.
                    button1.visibility = View.INVISIBLE
                    button2.visibility = View.INVISIBLE
                    holder.setVisible(R.id.icon_left, false)
                    button3.visibility = View.INVISIBLE
                    button3.text = "删除"
                    val orderOfBG = infor.orderStatus
                    if(orderOfBG == 14
                            || orderOfBG == 15
                            || orderOfBG == 16){
                        holder.setImageResource(R.id.icon_left, R.drawable.order_lost)
                        holder.setVisible(R.id.icon_left, true)
                        buttonControl.visibility = View.VISIBLE
                    }else if(orderOfBG == 8
                            || orderOfBG == 9
                            || orderOfBG == 10
                            || orderOfBG == 11
                            || orderOfBG == 12
                            || orderOfBG == 13){
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonControl.visibility = View.VISIBLE
                    }else{
                        buttonControl.visibility = View.GONE
                        line.visibility = View.INVISIBLE
                    }
                }
            }
            else ->{
                buttonControl.visibility = View.GONE
                line.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Holds the order bound at click-listener creation, so the profile opened is the publisher of
     * the row's order at bind time. The id is passed as a string together with the publisher's
     * gender.
     */
    inner class PublishUserProfileListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean) : View.OnClickListener{
        override fun onClick(v: View?) {
            Navigator.openUserProfile(
                    adapter.mContext, this.order.publishUserId.toString(),
                    this.order.genderOfPublish.toInt()
            )
        }
    }

    /**
     * Opens the accepting user's profile, using that user's id and gender in place of the
     * publisher's.
     */
    inner class AcceptUserProfileListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean) : View.OnClickListener{
        override fun onClick(v: View?) {
            Navigator.openUserProfile(
                    adapter.mContext, this.order.acceptUserId.toString(),
                    this.order.genderOfAccept.toInt()
            )
        }
    }
    /**
     * Behaves the same as AcceptUserProfileListener.
     */
    inner class AcceptUserProfileListener2(private val adapter: GameOrderAdapter, private val order: GameOrderBean) : View.OnClickListener{
        override fun onClick(v: View?) {
            Navigator.openUserProfile(
                adapter.mContext, this.order.acceptUserId.toString(),
                this.order.genderOfAccept.toInt()
            )
        }
    }

    /**
     * 打开私聊
     */
    inner class AcceptUserDetailListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Category 1 chats with the accepting user and any other category with the publisher, each
         * time using the fixed "-1001" last argument.
         */
        override fun onClick(v: View?) {
            if (adapter.category == 1) {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.acceptUserId.toString(), "-1001"
                )
            } else {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.publishUserId.toString(), "-1001"
                )
            }
        }
    }

    /**
     * 与发布者私聊
     */
    inner class ChatStartListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener{
        /**
         * Always opens a chat with the publisher, whatever the category.
         */
        override fun onClick(v: View?) {
            RongIM.getInstance().startConversation(
                adapter.mContext, Conversation.ConversationType.PRIVATE, order.publishUserId.toString(), "-1001")
        }
    }

    /**
     * 陪玩端完成
     */
    inner class FinishOrderClickListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Forwards the order to the host's cancel handler, or does nothing when no callBack is
         * set.
         */
        override fun onClick(v: View?) {
           adapter.callBack?.onOrderCancel(order)
        }
    }

    /**
     * 陪玩端退邀约
     */
    inner class RetreatOrderClickListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Passes the order to the host's delete handler, so the host decides what retreating from
         * the invitation does.
         */
        override fun onClick(v: View?) {
            adapter.callBack?.onOrderDelete(order)
        }
    }

    /**
     * 陪玩端打开私聊
     */
    inner class ChatWithUserListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Picks the chat target the same way AcceptUserDetailListener does, reading `category` at
         * tap time.
         */
        override fun onClick(v: View?) {
            if (adapter.category == 1) {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.acceptUserId.toString(), "-1001"
                )
            } else {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.publishUserId.toString(), "-1001"
                )
            }
        }
    }

    /**
     * 陪玩端打开私聊
     */
    inner class ChatWithOrderUserListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Picks the chat target the same way AcceptUserDetailListener does, reading `category` at
         * tap time.
         */
        override fun onClick(v: View?) {
            if (adapter.category == 1) {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.acceptUserId.toString(), "-1001"
                )
            } else {
                RongIM.getInstance().startConversation(
                        adapter.mContext, Conversation.ConversationType.PRIVATE,
                        order.publishUserId.toString(), "-1001"
                )
            }
        }
    }


    /**
     * 陪玩端评价
     */
    inner class ReviewClickListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Fires for both the reviewed and the not-yet-reviewed label, because convert attaches
         * this listener either way.
         */
        override fun onClick(v: View?) {
            adapter.callBack?.onReviewClick(order)
        }
    }

    /**
     * 陪玩端投诉
     */
    inner class ComplaintClickListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean): View.OnClickListener {
        /**
         * Passes the order to the host's complaint handler; it is attached only to status-2 rows.
         */
        override fun onClick(v: View?) {
            adapter.callBack?.onComplaintClick(order)
        }
    }

    /**
     * 查看原因
     */
    inner class ViewReasonClickListener(private val adapter: GameOrderAdapter, private val order: GameOrderBean,
        private val holder: ViewHolder,
        private val button1: TextView,
        private val button2: TextView,
        private val button3: TextView): View.OnClickListener {
        /**
         * Only the order is passed to the host; the holder and buttons stored in this listener are
         * not read here.
         */
        override fun onClick(v: View?) {
            adapter.callBack?.onViewReasonClick(order)
        }
    }
}
