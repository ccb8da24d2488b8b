/*
 * Shows the details of one offer, found by the id passed in the launching intent. onCreate reads
 * the intent extras and sets up the title bar and two adapters: a three-column image grid and a
 * list of label/value rows. It then asks the presenter to load the offer. The presenter answers
 * through showReception, which stores the offer, fills the views and rebuilds both lists in place
 * before notifying the adapters. Listeners outside the class reach the private ordering flow
 * (confirmDialog, then confirmOrder) and the stored offer through the companion forwarders.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBean
import com.rentedex.app.invite.mvp.ComDetailsPresenter

import app.util.ToastUtil2
import app.dialog.PostMomentDialog
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.reception.ImageAdapter
import app.invite.api.InviteApi
import app.invite.contract.ComDetailsContract
import app.launch.VipViewBinder
import app.common.util.DisplayUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator
import app.common.util.JsonRequestBody
import app.widget.decoration.GridSpacingItemDecoration
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_offer_dynamic_details.*
import app.invite.offer.listener.OfferApplyClickListener
import app.invite.offer.listener.OfferChatClickListener
import app.invite.offer.listener.OfferFinishClickListener
import app.invite.offer.listener.OfferImageItemListener
import app.invite.offer.listener.OfferMoreClickListener
import app.invite.offer.listener.OfferReceiverClickListener
import app.invite.offer.listener.OfferUserProfileClickListener
import app.invite.offer.listener.ReceptionObserver

class OfferDetailsDynamicActivity : MvpTitleBarActivity<ComDetailsContract.View, ComDetailsContract.Presenter>(), ComDetailsContract.View {
    /**
     * Read from the intent in onCreate and copied into commonSubmitBean.orderNo, so it keys both
     * the load request and the apply request.
     */
    var appointmentId: String = ""

    /**
     * Stays 0 until showReception copies in the publisher's id.
     */
    var userId: Long = 0

    private var offerAdapter: OfferAdapter? = null

    /**
     * The same instance is handed to OfferAdapter, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private var listOfferDetailsBean: ArrayList<TextDetailsBean> = ArrayList()
    /**
     * Defaults to 0 when the extra is absent; showReception hides the bottom bar for a viewer who
     * is not the publisher only when this is 1.
     */
    private var type: Int = 0
    /**
     * Null until the first showReception call; getInfo returns it as is, so callers must handle
     * null.
     */
    private var info: CommonReception? = null
    /**
     * Request body sent both to presenter.submitComment and to applyOrder; only orderNo is set in
     * this class.
     */
    var commonSubmitBean: CommonSubmitBean = CommonSubmitBean()
    private var imageAdapter: ImageAdapter? = null

    /**
     * Image URLs shared by reference with ImageAdapter. The showReception parameter has the same
     * name, so that method must reach this field as this.listData.
     */
    var listData: ArrayList<String> = ArrayList()
    companion object {
        const val APPOINTMENTID = "appointmentId"
        const val typeKey = "TYPE"

        // These forwarders only delegate, letting code outside the class trigger the private
        // confirm methods and read info.
        fun forwardConfirmOrder(activity: OfferDetailsDynamicActivity, reception: CommonReception) = activity.confirmOrder(reception)

        fun forwardConfirmDialog(activity: OfferDetailsDynamicActivity, reception: CommonReception) = activity.confirmDialog(reception)

        fun getInfo(activity: OfferDetailsDynamicActivity): CommonReception? = activity.info
    }

    /**
     * Example: a 1080 px screen, dp_70 resolving to 210 px, space 30 and 3 columns gives 1080 -
     * 210 - 60 = 810, and 810 / 3 = 270 px. Integer division drops any remainder.
     */
    private fun calculateImageSize(column: Int, space: Int): Int {
        //屏幕总宽度-控件总的margin-RecyclerView左右的padding-间隔宽度，除以列数，得到图片的宽度
        val totalWidth = DisplayUtils.getScreenWidth(this) - resources.getDimensionPixelSize(
            R.dimen.dp_70
        ) - (column - 1) * space

        //求出单个图片宽度
        return totalWidth / column
    }

    /**
     * Called by the presenter after its commit succeeds; finish() closes the screen once the toast
     * is shown.
     */
    override fun showCommitSuccess() {
        ToastUtil2.show("删除邀约成功")
        finish()
    }

    /**
     * A content refresh repeats the same load request as onCreate, and the result again arrives
     * through showReception.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.submitComment(commonSubmitBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appointmentId = intent.getStringExtra(OfferDetailsDynamicActivity.APPOINTMENTID)
        type = intent.getIntExtra(typeKey,0)
        commonSubmitBean.orderNo = appointmentId

        // Clears the left button's text so that only the back icon shows.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back,0,0,0)
        // The enabled state of this button is decided later in showReception, depending on who is
        // viewing.
        titleBarHelper.rightBarButton.setOnClickListener(OfferMoreClickListener(this))
        offerAdapter = OfferAdapter(
            this, R.layout.offer_dynamic_details, listOfferDetailsBean
        )
        // The column count 3 is repeated in calculateImageSize and GridSpacingItemDecoration, so
        // all three values must change together.
        rcvImagesq?.layoutManager = GridLayoutManager(this, 3)
        imageAdapter = ImageAdapter(
            this, R.layout.item_invite_image,
            listData, calculateImageSize(3, resources.getDimensionPixelSize(R.dimen.dp_10))
        )
        imageAdapter?.setOnItemClickListener(OfferImageItemListener(this))
        rcvImagesq?.adapter = imageAdapter
        val itemDecoration =
            GridSpacingItemDecoration(3, resources.getDimensionPixelSize(R.dimen.dp_5), true)
        rcvImagesq?.addItemDecoration(itemDecoration)
        recycler_data.adapter = offerAdapter
        // Starts the load. The views stay empty until the presenter calls showReception.
        presenter.submitComment(commonSubmitBean)

    }

    override fun getLayout(): Int {
        return R.layout.activity_offer_dynamic_details
    }

    override fun createPresenter(): ComDetailsContract.Presenter {
        return ComDetailsPresenter()
    }

    /**
     * Binds each TextDetailsBean to the left_txt and right_txt views of one row, text and colour.
     */
    class OfferAdapter(
        internal var context: Context,
        layoutId: Int,
        datas: ArrayList<TextDetailsBean>
    ) : CommonAdapter<TextDetailsBean>(context, layoutId, datas) {

        public override fun convert(helper: ViewHolder?, item: TextDetailsBean?, position: Int) {
            helper?.setText(R.id.left_txt, item?.leftText)
            helper?.setText(R.id.right_txt, item?.rightText)
            // Assumes the item is never null. The rows built in showReception are always non-null
            // objects.
            helper?.setTextColor(R.id.left_txt, item!!.leftColor)
            helper?.setTextColor(R.id.right_txt, item!!.rightColor)
        }


    }

    /**
     * One label/value row. The default colours apply unless a row overrides them, as the title row
     * does for its value.
     */
    class TextDetailsBean {
        var leftText: String? = null
        var rightText: String? = null
        var leftColor: Int = Color.parseColor("#202020")
        var rightColor: Int = Color.parseColor("#767676")
    }

    /**
     * Posts commonSubmitBean as a JSON body to applyOrder. AutoDispose ties the subscription to
     * the activity lifecycle, and the given reception is passed to ReceptionObserver, which
     * handles the result.
     */
    private fun confirmOrder(listData: CommonReception) {
        val observable = RetrofitClient.service(InviteApi::class.java)
            .applyOrder(JsonRequestBody.toJsonBody(commonSubmitBean))
        val scopeProvider = AndroidLifecycleScopeProvider.from(
            lifecycle
        )
        observable.autoDisposeSubscribe(scopeProvider, ReceptionObserver(this, listData))

    }

    /**
     * Asks for confirmation with the offer's payNum in the message; for a payNum of 50, the text
     * contains 50. Only the right button goes on to confirmOrder. The left button just closes the
     * dialog.
     */
    private fun confirmDialog(listData: CommonReception) {
        val deleteDialog = PostMomentDialog.newInstance("确定要支付" + listData.payNum + "星贝币吗")
        deleteDialog.setListener(object : PostMomentDialog.PostMomentListener {

            override fun onRightClick() {
                confirmOrder(listData)
            }

            override fun onLeftClick() {

            }
        })
        deleteDialog.show(supportFragmentManager, "OrderFormFragmentOffer")
    }

    /**
     * Runs once per load or refresh, so every view and list it touches is overwritten rather than
     * added to.
     */
    override fun showReception(listData: CommonReception) {
        info = listData
        // The publisher gets finish and view-receiver buttons, and the right title button is
        // disabled. Other viewers get an icon on that button and chat/apply buttons.
        if (InputValidator.isCurrentUser(listData.publishUserId.toString())) {
            clBottom.visibility = View.VISIBLE
            btnEvaluate.text = "返回"
            btnChat.text = "查看接单人"
            btnEvaluate.setOnClickListener(OfferFinishClickListener(this))
            btnChat.setOnClickListener(OfferReceiverClickListener(this))
            titleBarHelper.rightBarButton.isEnabled = false
        } else {
            titleBarHelper.rightBarButton.text = ""
            titleBarHelper.rightBarButton.isEnabled = true
            titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.level_settingc,
                0
            )
            //我是接单人的处理逻辑
            if (type == 1) {
                clBottom.visibility = View.GONE
            } else {
                clBottom.visibility = View.VISIBLE
            }

            btnEvaluate.text = "私聊"
            // payType 1 picks the first button label, and any other payType picks the second.
            if (listData.payType === 1) {
                btnChat.text = "接单"
            } else {
                btnChat.text = "下单"
            }
            btnEvaluate.setOnClickListener(OfferChatClickListener(this, listData))
            btnChat.setOnClickListener(OfferApplyClickListener(this, listData))
        }
        userId = listData.getPublishUserId()
        setTitle(listData.getTitle())
        // Category 2 uses fixed labels, and every other category uses string resources. A payType
        // other than 1 or 2 leaves go_detail's current text in place, but it is still made
        // visible.
        if (listData.getCategory() === 2) {
            if (listData.getPayType() === 1) {
                go_detail.setText("找恋人")
            } else if (listData.getPayType() === 2) {
                go_detail.setText("做恋人")
            }
        } else {
            if (listData.getPayType() === 1) {
                go_detail.setText(getString(R.string.send_bill))
            } else if (listData.getPayType() === 2) {
                go_detail.setText(getString(R.string.reciver_bill))
            }
        }
        go_detail.visibility = View.VISIBLE

        // A temporary UserInfo built only so that VipViewBinder can set the real-name and VIP
        // badges from the publisher fields.
        val userInfo = UserInfo()
        userInfo.vipLevel = listData.getVipLevelOfPublish()
        userInfo.isVip = listData.getIsVipOfPublish()
        userInfo.gender = listData.getGenderOfPublish()
        userInfo.isReal = listData.getRealOfPublish()
        userInfo.isVerify = listData.getCertificationOfPublish()

        VipViewBinder.bindRealNameAndVip(
            real,
            svip,
            userInfo
        )
        nickname.text = listData.getNickNameOfPublish()

        if (listData.getProfessionOfPublish() != null) {
            userJob.visibility = View.VISIBLE
            userJob.text = listData.getProfessionOfPublish()
        } else {
            userJob.visibility = View.GONE
        }
        // Only gender 0 gets the female styling. Any other value, including an unknown one, falls
        // to the male styling.
        if (listData.getGenderOfPublish() === 0) {
            gender.setImageResource(R.mipmap.ic_gender_female)
            genderAge.setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            gender.setImageResource(R.mipmap.ic_gender_male)
            genderAge.setBackgroundResource(R.drawable.bg_gender_male)
        }
        // The string concatenation makes the age show as text. Passing an Int to setText would be
        // treated as a string resource id.
        age?.setText("" + listData.getAgeOfPublish())
        ImageLoader.loadMediumThumbnail(this,
            avatar,
            listData.getHeadUrlOfPublish(),
            listData.getGenderOfPublish()
        )

        avatar.setOnClickListener(OfferUserProfileClickListener(this, listData))
        // 图片处理
        listData.getImageUrls()?.let { imageUrls ->
            if (imageUrls.contains(",")) {
                val urls = listData.getImageUrls().split(",")
                this.listData.clear()
                this.listData.addAll(urls)
            } else {
                this.listData.clear()
                this.listData.add(imageUrls)
            }
            imageAdapter?.notifyDataSetChanged()
        } ?: run {
            rcvImagesq.visibility = View.GONE
            pic_txt.visibility = View.VISIBLE
            pic_txt.text = "未填写"
        }

        // 添加相关信息
        // 主题
        listOfferDetailsBean.clear()
        var bean = TextDetailsBean()
        bean.leftText = "主题"
        bean.rightText = listData.getTitle()
        // Only the title row overrides the value colour. Every other row keeps the TextDetailsBean
        // defaults.
        bean.rightColor = Color.parseColor("#5094F7")
        listOfferDetailsBean.add(bean)
        if (listData.getDestination() != null && listData.getDestination().length > 0) {
            val bean1 = TextDetailsBean()
            // Category 4 uses a different label for the same destination value.
            if (listData.getCategory() === 4) {
                bean1.leftText = "目的地"
            } else {
                bean1.leftText = "地点"
            }
            bean1.rightText = listData.getDestination()
            listOfferDetailsBean.add(bean1)
        }
        if (listData.getBeginTime() != null && listData.getBeginTime().length > 0) {
            val bean2 = TextDetailsBean()
            bean2.leftText = "开始时间"
            bean2.rightText = listData.getBeginTime()
            listOfferDetailsBean.add(bean2)
        }
        // Categories 2, 3 and 7 add sex plus either voice or problem type, chosen by whether voice
        // is null. Categories 4 and 6 add sex plus cost. Any other category adds no rows here.
        when (listData.getCategory()) {
            2, 3, 7 -> {
                val bean3 = TextDetailsBean()
                bean3.leftText = "性别"
                // The row is added before its value is set. This works because the list holds the
                // object and binding happens only at notifyDataSetChanged. A sex value outside 1
                // to 3 leaves the value null, but the row is still shown.
                listOfferDetailsBean.add(bean3)
                when (listData.getSex()) {
                    1 -> bean3.rightText = "仅限男"
                    2 -> bean3.rightText = "仅限女"
                    3 -> bean3.rightText = "不限男女"
                }

                if (listData.getVoice() != null) {
                    val bean4 = TextDetailsBean()
                    bean4.leftText = "声音"
                    bean4.rightText = listData.getVoice()
                    listOfferDetailsBean.add(bean4)
                } else {
                    val bean4 = TextDetailsBean()
                    bean4.leftText = "情感类型"
                    bean4.rightText = listData.getProblemType()
                    listOfferDetailsBean.add(bean4)
                }
            }
            4 -> {
                val bean3 = TextDetailsBean()
                bean3.leftText = "性别"
                listOfferDetailsBean.add(bean3)
                when (listData.getSex()) {
                    1 -> bean3.rightText = "仅限男"
                    2 -> bean3.rightText = "仅限女"
                    3 -> bean3.rightText = "不限男女"
                }
                val bean4 = TextDetailsBean()
                bean4.leftText = "费用"
                bean4.rightText = listData.getBuyBill()
                listOfferDetailsBean.add(bean4)

            }

            6 -> {
                val bean3 = TextDetailsBean()
                bean3.leftText = "性别"
                listOfferDetailsBean.add(bean3)
                when (listData.getSex()) {
                    1 -> bean3.rightText = "仅限男"
                    2 -> bean3.rightText = "仅限女"
                    3 -> bean3.rightText = "不限男女"
                }
                val bean4 = TextDetailsBean()
                bean4.leftText = "费用"
                bean4.rightText = listData.getBuyBill()
                listOfferDetailsBean.add(bean4)
            }
        }
        // Only positive amounts add a row: 30 shows as "30" followed by the currency suffix, and 0
        // is omitted.
        if (listData.getPayNum() > 0) {
            val bean5 = TextDetailsBean()
            bean5.leftText = "赏金"
            bean5.rightText = listData.getPayNum().toString() + "星贝币"
            listOfferDetailsBean.add(bean5)
        }
        if (listData.getExPayNum() > 0) {
            val bean6 = TextDetailsBean()
            bean6.leftText = "参与有赏"
            bean6.rightText = listData.getExPayNum().toString() + "星贝币"
            listOfferDetailsBean.add(bean6)
        }
        if (listData.getMaybeDuration() != null && listData.getMaybeDuration().length > 0) {
            val bean7 = TextDetailsBean()
            bean7.leftText = "预计时间"
            bean7.rightText = listData.getMaybeDuration()
            listOfferDetailsBean.add(bean7)
        }
        if (listData.getEndTime() != null && listData.getEndTime().length > 0) {
            val bean8 = TextDetailsBean()
            bean8.leftText = "结束时间"
            bean8.rightText = listData.getEndTime()
            listOfferDetailsBean.add(bean8)
        }
        if (InputValidator.isCurrentUser(listData.getPublishUserId().toString())) {
            val bean9 = TextDetailsBean()
            bean9.leftText = "发布时间"
            bean9.rightText = listData.getPublishTime()
            listOfferDetailsBean.add(bean9)
        }
        // The remark row is always added. A null or empty remark shows the same placeholder that
        // is used for missing images.
        var bean10 = TextDetailsBean()
        bean10.leftText = "备注"
        if (
            listData.getRemark() != null &&
            listData.remark != null &&
            !listData.remark!!.isEmpty()
        ) {
            bean10.rightText = listData.getRemark()
        } else {
            bean10.rightText = "未填写"
        }
        listOfferDetailsBean.add(bean10)

        // A single notify after the whole rebuild, so the list is never drawn half-filled.
        offerAdapter?.notifyDataSetChanged()
    }
}
