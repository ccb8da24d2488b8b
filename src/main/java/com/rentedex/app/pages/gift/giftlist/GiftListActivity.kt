/*
 * Shows the gift ranking for one moment and lets a viewer send a gift to its author. onCreate
 * reads the Moment from the intent, attaches the adapter, asks the presenter for the ranking by
 * moment id, and shows the send bar only when the author is someone else. showRankingList receives
 * the presenter's result and refills the adapter. A result with request code 100 that carries a
 * "giftType" extra stores that type and opens a confirmation dialog. onGiftConfirm then sends the
 * stored type, so giftType is the state the two steps share.
 */
package com.rentedex.app.pages.gift.giftlist

import app.gift.giftlist.ChatClickListener
import app.gift.giftlist.FollowClickListener
import app.gift.giftlist.GiftRankingUserClickListener
import app.gift.giftlist.GiftSendObserver
import app.gift.giftlist.GiftSendClickListener
import app.gift.giftlist.GiftListContract
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import app.dialog.SendGiftAlertDialog
import app.http.RetrofitClient
import app.http.api.GiftService
import app.http.submitRequest
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import app.common.util.DensityUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator

class GiftListActivity : MvpTitleBarActivity<GiftListContract.GiftListView, GiftListContract.Presenter>(), GiftListContract.GiftListView, SendGiftAlertDialog.OnSendGiftConfirmListener {
    /**
     * Created in onCreate; until then the safe calls in showRankingList do nothing.
     */
    private var giftAdapter: GiftRankingAdapter? = null
    /**
     * Set once in onCreate; the adapter reads the author's nickname from it and onGiftConfirm
     * reads its ids.
     */
    var moment: Moment? = null
    /**
     * -1 means no gift chosen; written by onActivityResult and read by onGiftConfirm.
     */
    private var giftType: Int = -1
    override fun getLayout(): Int {
        return R.layout.activity_gift_list
    }

    override fun createPresenter(): GiftListPresenter {

        return GiftListPresenter()
    }

    /**
     * Replaces the whole list rather than appending, so an empty result clears the screen.
     */
    override fun showRankingList(giftRankingListBean: List<GiftRankingListBean>) {
        giftAdapter?.clear()
        giftAdapter?.addAll(giftRankingListBean)
        giftAdapter?.notifyDataSetChanged()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with RESULT_OK is handled; every other result stops after the super
        // call.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reset first so a type from an earlier pick is not reused when data is null or lacks
            // the extra.
            giftType = -1
            data?.run {
                giftType = data.getIntExtra("giftType", -1)
            }
            // No dialog without a valid type; for example, null data leaves -1 and returns here.
            if (giftType == -1) return
            // The prompt names the gift through FlowerGiftMessage.getGiftDesc(giftType), and the
            // count in the text is fixed at one.
            val giftConfirmw = SendGiftAlertDialog.newInstance("确认赠送 1个${FlowerGiftMessage.getGiftDesc(giftType)} 给TA?")
            giftConfirmw.show(supportFragmentManager, "giftConfirmw")
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The moment is passed under the "userId" extra key
        moment = intent.getSerializableExtra("userId") as Moment
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        giftAdapter = GiftRankingAdapter()
        title = "礼物榜"
        // The adapter is attached before the presenter request below, so the ranking has a target
        // when it arrives.
        findViewById<RecyclerView>(R.id.gift_list).setAdapter(giftAdapter)
        findViewById<TextView>(R.id.content).setText("打赏@${moment?.user?.nickName}礼物吧～")
        // Inside run, id and userId are the moment's fields; the elvis branch runs only when
        // moment is null, because setVisibility returns Unit.
        moment?.run {
            presenter.refreshMoment(id)
            // An author viewing their own moment gets no send bar.
            if (InputValidator.isCurrentUser(userId)) {
                findViewById<RelativeLayout>(R.id.bottom).setVisibility(View.GONE)
            } else {
                findViewById<RelativeLayout>(R.id.bottom).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.name).setText("@${moment?.user?.nickName}")
                ImageLoader.loadMediumThumbnail(
                    findViewById<ImageView>(R.id.head_img),
                    moment?.user?.headUrl,
                    null
                )
                // The send button is wired only in this branch, so it is never active for the
                // author's own moment.
                findViewById<TextView>(R.id.send_gift).setOnClickListener(GiftSendClickListener(this@GiftListActivity))
            }
        } ?: findViewById<RelativeLayout>(R.id.bottom).setVisibility(View.GONE)
    }

    /**
     * The dialog always closes; a false confirm ends here without any request.
     */
    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (confirm) {
            showLoading()
            // The moment's id and userId are converted with toInt, and giftType is the value
            // stored by onActivityResult; GiftSendObserver gets this activity to report the
            // outcome.
            var observable = RetrofitClient.service(GiftService::class.java)
                .sendGiftByActivity(moment?.id!!.toInt(), moment?.userId!!.toInt(), giftType)
            observable.submitRequest(this, GiftSendObserver(this))
        }
    }

    /**
     * Inner so that bindings can read moment for the item text and use the activity as context.
     */
    inner class GiftRankingAdapter : RecyclerAdapter<GiftRankingListBean>() {
        /**
         * Exposes the outer activity to listeners that are built with the adapter.
         */
        val activity: GiftListActivity get() = this@GiftListActivity

        inner class GiftRankingHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView
            val giftTxt: TextView
            val topTxt: TextView
            val giftDetails: TextView
            val imageAttention: TextView
            val topImg: ImageView

            init {

                // This id comes from the com.tencent.qcloud.ugckit R class, not the app's own R.
                this.avatar = itemView.findViewById(com.tencent.qcloud.ugckit.R.id.avatar)
                this.giftTxt = itemView.findViewById(R.id.gift_txt)
                this.topImg = itemView.findViewById(R.id.top_img)
                this.topTxt = itemView.findViewById(R.id.top_txt)
                this.giftDetails = itemView.findViewById(R.id.gift_details)
                this.imageAttention = itemView.findViewById(R.id.image_attention)

            }

        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {

            return GiftRankingHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {

            return R.layout.item_gift_list
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val viewHolder = holder as GiftRankingHolder
            val giftRankingListBean = getItem(position)
            // The first three ranks show a medal image, ranks 4 and 5 show their number
            when (position) {
                // Positions 0 to 2 get medal drawables; later positions keep whatever drawable the
                // recycled holder had, but it is hidden below.
                0 -> viewHolder.topImg.setImageResource(R.drawable.no11)
                1 -> viewHolder.topImg.setImageResource(R.drawable.no12)
                2 -> viewHolder.topImg.setImageResource(R.drawable.no13)
                // Position is zero-based, so position 3 shows "4" and position 4 shows "5".
                3, 4 -> viewHolder.topTxt.setText((position + 1).toString())
            }
            // Listeners are created again on every bind so they carry this row's bean; the follow
            // listener also gets the position.
            viewHolder.avatar.setOnClickListener(GiftRankingUserClickListener(this, giftRankingListBean))
            viewHolder.giftDetails.setText("购买了" + giftRankingListBean.amount + "朵小桃花给" + moment?.user?.nickName + "同学")
            viewHolder.imageAttention.setOnClickListener(FollowClickListener(this, giftRankingListBean, position))
            ImageLoader.loadThumbnail(context, viewHolder.avatar, giftRankingListBean.headUrl, DensityUtils.getInstance(context).dp2px(54f), null)
            // Visibility is set on every bind because holders are recycled. Position 1 shows the
            // medal and hides the text, position 4 shows "5" and hides the medal, and position 7
            // hides both, so only the top five carry a rank mark.
            if (position > 2) {
                viewHolder.topImg.setVisibility(View.INVISIBLE)
                if (position <= 4) {
                    viewHolder.topTxt.setVisibility(View.VISIBLE)
                } else {
                    viewHolder.topTxt.setVisibility(View.INVISIBLE)
                }
            } else {
                viewHolder.topImg.setVisibility(View.VISIBLE)
                viewHolder.topTxt.setVisibility(View.INVISIBLE)
            }
            viewHolder.giftTxt.setText(giftRankingListBean.nickName)
            holder.itemView.setOnClickListener(ChatClickListener(this, giftRankingListBean))
            // Only the string "1" counts as followed; any other value, including null, shows the
            // follow button.
            if ("1" == giftRankingListBean.isFollowed) {
                viewHolder.imageAttention.setText("已关注")
                viewHolder.imageAttention.setTextColor(ContextCompat.getColor(this@GiftListActivity, R.color.un_attion_color));
                // The followed state uses 4dp horizontal and 2dp vertical padding, while the
                // unfollowed state below uses 2dp on every side.
                viewHolder.imageAttention.setPadding(DensityUtils.getInstance(MyApp.getAppContext()).dp2px(4f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(4f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f))
                viewHolder.imageAttention.setBackgroundResource(R.drawable.un_attention)
            } else {
                viewHolder.imageAttention.setText("关注")
                viewHolder.imageAttention.setPadding(DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(2f))
                viewHolder.imageAttention.setTextColor(ContextCompat.getColor(this@GiftListActivity, R.color.seleted_attion_color));
                viewHolder.imageAttention.setBackgroundResource(R.drawable.send_gifbac)
            }

        }

        override fun getItemCount(): Int {

            // Counts the same dataSet that showRankingList clears and refills.
            return dataSet.size
        }


    }

}
