/*
 * Binds one invitation record (CommonReception) to a reused list row: the publisher's identity,
 * gender and age, the city, time, price, theme and image, and a bar of three action buttons.
 * convert uses the item's category to choose the text for the address and type fields. It uses the
 * item's status, backStatus and orderStatus to choose button labels, visibility and listeners. The
 * adapter's own category, which the owner sets, is compared with the item's payType to decide
 * whether a finish button appears. Rows are reused, so convert resets the icon and button
 * visibility before it applies the status, and any view a branch leaves alone keeps what a
 * previous item put there.
 */
package app.invite.reception

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.CommonReception
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.common.util.ImageLoader
import app.launch.VipViewBinder

/**
 * The adapter-wide category is read only in the status 1 branch. It is separate from
 * reception.category, which chooses the text for each row.
 */
class OrderFormAdapter(private var searchType: Int, var category: Int, context: Context?, layoutResId: Int, datas: List<CommonReception?>?)
    : CommonAdapter<CommonReception?>(context, layoutResId, datas) {
    /**
     * The adapter's context, for its click listeners.
     */
    val context: Context get() = mContext
    /**
     * One RequestOptions is shared by every row's content image. A failed load shows
     * ic_image_error, nothing is written to the disk cache, images decode as ARGB_8888, and no
     * animation or transformation is applied.
     */
    private val options: RequestOptions = RequestOptions()
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .dontAnimate()
            .dontTransform()
    /**
     * The listeners shown call this with ?., so while it is null their clicks do nothing; the
     * owner must set it before the buttons can act.
     */
    var callBack: OrderActionCallback? = null

    /**
     * The item is asserted non-null, so a null entry in datas throws NullPointerException here;
     * the svip view lookup is asserted the same way further down.
     */
    public override fun convert(holder: ViewHolder, reception: CommonReception?, position: Int) {
        // A fresh UserInfo is filled for each row from the publisher's VIP level, VIP flag,
        // gender, real-name flag and certification flag. It is then handed, with the real and svip
        // views, to VipViewBinder.bindRealNameAndVip.
        val userInfo = UserInfo()
        val nickName = holder.getView<TextView>(R.id.svip)
        userInfo.vipLevel = reception!!.vipLevelOfPublish
        userInfo.isVip = reception.isVipOfPublish
        userInfo.gender = reception.genderOfPublish
        userInfo.isReal = reception.realOfPublish
        userInfo.isVerify = reception.certificationOfPublish
        VipViewBinder.bindRealNameAndVip(holder.getView<ImageView>(R.id.real), nickName!!, userInfo)
        holder.setText(R.id.profile_nickname, reception.nickNameOfPublish)
        // A null profession hides the profession view. A non-null one, even if it has zero length,
        // shows the view with that text.
        if (reception.professionOfPublish != null) {
            holder.setVisible(R.id.profile_profession, true)
            if (holder.setText(R.id.profile_profession, reception.professionOfPublish) == null) {
                holder.setVisible(R.id.profile_profession, false)
            }
        } else {
            holder.setVisible(R.id.profile_profession, false)
        }
        //男1女0
        if (reception.genderOfPublish == 0) {
            // Only genderOfPublish 0 reaches this branch. Every other value, including codes
            // besides 1, gets the male icon and background below.
            holder.setImageResource(R.id.profile_gender, R.mipmap.ic_gender_female)
            holder.setBackgroundRes(R.id.genderAge, R.drawable.bg_gender_female)
        } else {
            holder.setImageResource(R.id.profile_gender, R.mipmap.ic_gender_male)
            holder.setBackgroundRes(R.id.genderAge, R.drawable.bg_gender_male)
        }
        // The age is shown as a plain number string, so 25 becomes "25".
        holder.setText(R.id.profile_age, reception.ageOfPublish.toString())

        ImageLoader.loadMediumThumbnail(mContext, holder.getView<View>(R.id.avatar) as ImageView, reception.headUrlOfPublish, reception.genderOfPublish)
        // Tapping the avatar goes to ReceptionProfileClickListener, which is built with this
        // adapter and the row's item.
        holder.setOnClickListener(R.id.avatar, ReceptionProfileClickListener(this, reception))

        // 城市
        if (reception.destination != null) {
            // A zero-length destination hides the city row (hangzhou_txt). A non-empty one shows
            // the row and writes the destination into address. The category switch below overrides
            // this: categories 2, 3, 4, 6 and 7 force the row visible and may replace address with
            // a gender rule, and categories 1 and 5 hide the row.
            val cityResult: Any? = if (reception.destination.length == 0) {
                holder.setVisible(R.id.hangzhou_txt, false)
            } else {
                holder.setVisible(R.id.hangzhou_txt, true)
                holder.setText(R.id.address, reception.destination)
            }
            if (cityResult == null) {
                holder.setVisible(R.id.hangzhou_txt, false)
            }
        } else {
            holder.setVisible(R.id.hangzhou_txt, false)
        }
        // 开始时间
        val dateResult: Any? = if (reception.beginTime != null) {
            if (reception.beginTime.length == 0) {
                holder.setText(R.id.datetime, reception.publishTime)
            } else {
                holder.setText(R.id.datetime, reception.beginTime)
            }
        } else {
            holder.setText(R.id.datetime, reception.publishTime)
        }
        if (dateResult == null) {
            holder.setText(R.id.datetime, reception.publishTime)
        }

        // display_under_token is shown only when exPayNum is positive; zero or a negative value
        // hides it.
        if (reception.exPayNum > 0) {
            holder.setVisible(R.id.display_under_token, true)
        } else {
            holder.setVisible(R.id.display_under_token, false)
        }
        // 线下费用
        if (reception.payNum > 0) {
            // The price text is payNum followed by a fixed currency suffix, so 50 shows as "50"
            // plus that suffix. Zero or a negative value hides the price view.
            holder.setText(R.id.offline_price, reception.payNum.toString() + "晴川币")
            holder.setVisible(R.id.offline_price, true)
        } else {
            holder.setVisible(R.id.offline_price, false)
        }
        // For category 4 the theme joins title and destination with a middle dot, so title "Hike"
        // and destination "Lake" give "Hike·Lake". Other categories show the title alone.
        if (reception.category == 4) {
            val sb = StringBuilder()
            sb.append(reception.title)
            sb.append("·")
            sb.append(reception.destination)
            holder.setText(R.id.theme, sb.toString())
        } else {
            holder.setText(R.id.theme, reception.title)
        }
        val voice: String?
        when (reception.category) {
            // sex 1, 2 and 3 set address to "men only", "women only" and "either gender". Any
            // other sex value leaves address as the destination block set it. The city row is then
            // forced visible, and dateType shows buyBill.
            4, 6 -> {
                val i = reception.sex
                if (i != 1) {
                    if (i == 2) {
                        holder.setText(R.id.address, "仅限女")
                    } else if (i == 3) {
                        holder.setText(R.id.address, "不限男女")
                    }
                } else {
                    holder.setText(R.id.address, "仅限男")
                }
                holder.setVisible(R.id.hangzhou_txt, true)
                holder.setText(R.id.dateType, reception.buyBill)
            }
            // These categories use the same gender rule as 4 and 6. dateType shows voice when it
            // is non-null and otherwise falls back to problemType.
            2, 3, 7 -> {
                val i = reception.sex
                if (i != 1) {
                    if (i == 2) {
                        holder.setText(R.id.address, "仅限女")
                    } else if (i == 3) {
                        holder.setText(R.id.address, "不限男女")
                    }
                } else {
                    holder.setText(R.id.address, "仅限男")
                }
                holder.setVisible(R.id.hangzhou_txt, true)
                voice = reception.voice
                if (!(voice != null && holder.setText(R.id.dateType, voice) != null)) {
                    holder.setText(R.id.dateType, reception.problemType)
                }
            }
            // These categories hide the city row and put the destination into dateType instead of
            // address.
            1, 5 -> {
                holder.setVisible(R.id.hangzhou_txt, false)
                holder.setText(R.id.dateType, reception.destination)
            }
            else -> {
            }
        }
        val imagesList: List<String>
        val imageUrls = reception.imageUrls
        // Only the first comma-separated URL is loaded, so "a.jpg,b.jpg" loads a.jpg. A null
        // imageUrls loads nothing and clears the image view.
        if (imageUrls != null) {
            if (imageUrls.contains(",")) {
                imagesList = reception.imageUrls.split(",")
                val imageView = holder.getView<ImageView>(R.id.image_content)
                Glide.with(mContext).load(imagesList[0]).apply(options).into(imageView!!)
            } else {
                val imageView = holder.getView<ImageView>(R.id.image_content)
                Glide.with(mContext).load(imageUrls).apply(options).into(imageView!!)
            }
        } else {
            // Clearing the Glide request before setting a null drawable stops a load still pending
            // for an earlier item from filling this reused view later.
            val imageView = holder.getView<ImageView>(R.id.image_content)
            Glide.with(mContext).clear(imageView!!)
            imageView.setImageDrawable(null)
        }
        // The three buttons are fixed slots shared by every status. Each branch sets the labels,
        // visibility and listeners it needs.
        val button1 = holder.getView<TextView>(R.id.button1)
        val button2 = holder.getView<TextView>(R.id.button2)
        val button3 = holder.getView<TextView>(R.id.button3)
        val buttonLayout = holder.getView<View>(R.id.button_control)
        val buttonLine = holder.getView<View>(R.id.line)

        // Each bind starts with icon_left hidden and the button bar and divider visible. Only some
        // status branches change these, and a reused row may still carry hidden state from an
        // earlier item.
        holder.setVisible(R.id.icon_left, false)

        buttonLayout.visibility = View.VISIBLE
        buttonLine.visibility = View.VISIBLE

        when (reception.status) {
            // Status 0 shows only the third button, labelled cancel. Its click goes through
            // CancelClickListener to callBack.onCancel.
            0 -> {
                button1.visibility = View.INVISIBLE
                button2.visibility = View.INVISIBLE
                button3.visibility = View.VISIBLE
                button3.text = "取消"
                button3.setOnClickListener(CancelClickListener(this, reception))
            }
            1 -> {
                // The finish button appears only when the adapter category and the item's payType
                // are both 1 or both 2. For example, category 1 with payType 2 leaves it
                // invisible. The other two buttons are labelled withdraw-invitation and private
                // chat.
                val ordertype = category
                if ((ordertype == 1 && reception.payType == 1) || (ordertype == 2 && reception.payType == 2)) {
                    button1.visibility = View.VISIBLE
                    button1.text = "完成"
                    button1.setOnClickListener(AcceptClickListener(this, reception))
                } else {
                    button1.visibility = View.INVISIBLE
                }
                button2.visibility = View.VISIBLE
                button2.text = "退邀约"
                button2.setOnClickListener(RejectClickListener(this, reception))
                button3.visibility = View.VISIBLE
                button3.text = "私聊"
                button3.setOnClickListener(ChatClickListener(this, reception))
            }
            2 -> {
                // Status 2 labels the first button "rated" when isComment is 1 and "rate"
                // otherwise; both labels go to DetailClickListener. The other two buttons are
                // labelled complain and private chat.
                button1.visibility = View.VISIBLE
                if (reception.isComment == 1) {
                    button1.text = "已评价"
                } else {
                    button1.text = "评价"
                }
                button1.setOnClickListener(DetailClickListener(this, reception))
                button2.visibility = View.VISIBLE
                button2.text = "投诉"
                button2.setOnClickListener(ReceptionActionClickListener(this, reception))
                button3.visibility = View.VISIBLE
                button3.text = "私聊"
                button3.setOnClickListener(ReceptionChatClickListener(this, reception))
            }
            4 -> {
                // When backStatus is set, icon_left shows the drawable for 1, 2 or 3 and is hidden
                // for any other value. Only the third button, labelled view-reason, is visible.
                // Its click goes through ViewReasonClickListener to callBack.onDelete.
                if (reception.backStatus != null) {
                    when (reception.backStatus) {
                        1 -> {
                            holder.setImageResource(R.id.icon_left, R.drawable.order_toaudit)
                            holder.setVisible(R.id.icon_left, true)
                        }
                        2 -> {
                            holder.setImageResource(R.id.icon_left, R.drawable.order_processed)
                            holder.setVisible(R.id.icon_left, true)
                        }
                        3 -> {
                            holder.setImageResource(R.id.icon_left, R.drawable.order_notpass)
                            holder.setVisible(R.id.icon_left, true)
                        }
                        else -> {
                            holder.setVisible(R.id.icon_left, false)
                        }
                    }
                    button1.visibility = View.INVISIBLE
                    button2.visibility = View.INVISIBLE
                    button2.text = "删除"
                    button3.visibility = View.VISIBLE
                    button3.text = "查看原因"
                    button3.setOnClickListener(ViewReasonClickListener(this, reception, holder, button1, button2, button3))
                } else {
                    // When backStatus is null, all three buttons are invisible. orderStatus 3, 14,
                    // 15 and 16 show order_lost, and 8 through 13 show order_delete; in these
                    // cases the empty button bar stays visible. A null or any other orderStatus
                    // collapses the bar and hides the divider.
                    button1.visibility = View.INVISIBLE
                    button2.visibility = View.INVISIBLE
                    holder.setVisible(R.id.icon_left, false)
                    button3.visibility = View.INVISIBLE
                    button3.text = "删除"
                    if (reception.orderStatus != null && reception.orderStatus == 3) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_lost)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 14) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_lost)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 15) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_lost)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 16) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_lost)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 8) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 9) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 10) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 11) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 12) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else if (reception.orderStatus != null && reception.orderStatus == 13) {
                        holder.setImageResource(R.id.icon_left, R.drawable.order_delete)
                        holder.setVisible(R.id.icon_left, true)
                        buttonLayout.visibility = View.VISIBLE
                    } else {
                        buttonLayout.visibility = View.GONE
                        buttonLine.visibility = View.INVISIBLE
                    }
                }
            }
            else -> {
                // Any status other than 0, 1, 2 and 4 collapses the button bar. GONE frees its
                // space, while the INVISIBLE divider still takes up room.
                buttonLayout.visibility = View.GONE
                buttonLine.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 订单操作回调
     */
    interface OrderActionCallback {
        /**
         * Of the listeners shown, CancelClickListener calls onCancel and ViewReasonClickListener
         * calls onDelete, and each passes its row's item.
         */
        fun onAccept(orderBean: CommonReception)
        fun onConfirm(orderBean: CommonReception)
        fun onReport(orderBean: CommonReception)
        fun onDelete(orderBean: CommonReception)
        fun onCancel(orderBean: CommonReception)
        fun onDetail(orderBean: CommonReception)
        fun onChat(orderBean: CommonReception)
    }
}
