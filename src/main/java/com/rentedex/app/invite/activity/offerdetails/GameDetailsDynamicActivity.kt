/*
 * Shows the details of one game dynamic, picked by an appointment id read from the launching
 * intent. onCreate sets up the title bar, a three-column image grid and a label/value list, then
 * asks the presenter to load the record. The presenter answers through showGameDetailList, which
 * fills the profile views and rebuilds both adapters' backing lists in place before notifying
 * them. The bottom buttons and the report button change depending on whether the record belongs to
 * the current user. onContentRefresh reloads through the same presenter call, so every load ends
 * in showGameDetailList.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter as SingleLayoutAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import app.invite.reception.ImageAdapter
import com.rentedex.app.invite.bean.GameDetailListBean
import app.invite.contract.GameDetailsDynamicContract
import com.rentedex.app.invite.mvp.GameDetailsDynamicPresenter
import app.launch.VipViewBinder
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.FloatFormatUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator
import app.widget.decoration.GridSpacingItemDecoration
import java.util.ArrayList
import app.invite.offer.listener.ChatWithDynamicUserClickListener
import app.invite.offer.listener.CloseDynamicClickListener
import app.invite.offer.listener.DynamicConfirmOrderClickListener
import app.invite.offer.listener.DynamicImageItemListener
import app.invite.offer.listener.DynamicReportClickListener
import app.invite.offer.listener.GameDetailsClickListener
import app.invite.offer.listener.GameDetailsUserClickListener
import app.invite.offer.listener.ViewDynamicReceiverClickListener

/**
 *类描述：游戏动态详情页
 */
class GameDetailsDynamicActivity : MvpTitleBarActivity<GameDetailsDynamicContract.View, GameDetailsDynamicContract.Presenter>(),
        GameDetailsDynamicContract.View {


    companion object {
        /**
         * Intent extra key that onCreate reads to get the id passed to every presenter load.
         */
        const val EXTRA_APPOINTMENT_ID = "appointmentId"
    }

    /**
     * Null until onCreate builds it; showGameDetailList checks it before notifying.
     */
    private var imageAdapter: ImageAdapter? = null
    private var offerAdapter: OfferAdapter? = null
    /**
     * Shared with imageAdapter and refilled in place, so the adapter sees changes after
     * notifyDataSetChanged. It holds at most one entry, gameRecordImg.
     */
    var listData: ArrayList<String> = ArrayList()
    var appointmentId = ""//id
    /**
     * Backing list of offerAdapter; showGameDetailList clears and refills it on each load.
     */
    private val listOfferDetailsBean = ArrayList<TextDetailsBean>()//数据
    /**
     * Stays 0 until the first record arrives, then holds the record owner's id.
     */
    var userId = 0L



    /**
     * Cell side equals the screen width minus dp_70 and the (column - 1) gaps, divided evenly with
     * integer division. For example, a 1080px screen, dp_70 = 210px, 3 columns and 30px spacing
     * give (1080 - 210 - 60) / 3 = 270px.
     */
    private fun calculateImageSize(column: Int, space: Int): Int {
        return (DisplayUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.dp_70) - (column - 1) * space) / column
    }

    /**
     * Requests the same appointmentId again, and the presenter repaints through
     * showGameDetailList.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.loadDynamicDetail(appointmentId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /*设置返回*/
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        appointmentId = intent.getStringExtra(GameDetailsDynamicActivity.EXTRA_APPOINTMENT_ID)
        // Attached before the record is known; showGameDetailList later enables it for other
        // users' records and disables it for the user's own.
        titleBarHelper.rightBarButton.setOnClickListener(DynamicReportClickListener(this))
        // The adapter starts over an empty list; rows appear only after showGameDetailList fills
        // it.
        this.offerAdapter = OfferAdapter(this, R.layout.offer_dynamic_details, listOfferDetailsBean)
        // Each use of the grid is guarded because findViewById yields null when the id is not in
        // the inflated layout.
        val mRecyclerView = findViewById<RecyclerView>(R.id.rcvImagesq)
        if (mRecyclerView != null) {
            mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        }

        // The cell size is computed once, for three columns, and passed to the adapter.
        val imageSize = calculateImageSize(3, resources.getDimensionPixelSize(R.dimen.dp_10))
        this.imageAdapter = ImageAdapter(this, R.layout.item_invite_image, listData, imageSize)
        imageAdapter?.setOnItemClickListener(DynamicImageItemListener(this))

        if (mRecyclerView != null) {
            mRecyclerView.adapter = imageAdapter
        }

        val decoration = GridSpacingItemDecoration(3, resources.getDimensionPixelSize(R.dimen.dp_5), true)
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(decoration)
        }

        val dataRecyclerView = findViewById<RecyclerView>(R.id.recycler_data)
        dataRecyclerView.adapter = offerAdapter

        // First load; the result arrives asynchronously in showGameDetailList.
        presenter.loadDynamicDetail(appointmentId)
    }

    override fun createPresenter(): GameDetailsDynamicContract.Presenter {
        return GameDetailsDynamicPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_offer_dynamic_details
    }

    /**
     * Last record shown, or null before the first load finishes.
     */
    var infor: GameDetailListBean? = null

    override fun showGameDetailList(infor: GameDetailListBean) {
        this.infor = infor
        // For the owner, the bottom bar is shown, reporting is disabled, and the two buttons
        // become "back" and "view order taker". For anyone else, the report icon is enabled, the
        // bar is hidden, and the buttons become "private chat" and "place order".
        if (InputValidator.isCurrentUser(infor.userId.toString())) {
            findViewById<LinearLayout>(R.id.clBottom).visibility = View.VISIBLE
            titleBarHelper.rightBarButton.isEnabled = false
            findViewById<Button>(R.id.btnEvaluate).text = "返回"
            findViewById<Button>(R.id.btnChat).text = "查看接单人"
            findViewById<Button>(R.id.btnEvaluate).setOnClickListener(CloseDynamicClickListener(this))
            findViewById<Button>(R.id.btnChat).setOnClickListener(ViewDynamicReceiverClickListener(this, infor))
        } else {
            titleBarHelper.rightBarButton.isEnabled = true
            titleBarHelper.rightBarButton.text = ""
            titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_settingc, 0)
            findViewById<LinearLayout>(R.id.clBottom).visibility = View.GONE
            findViewById<Button>(R.id.btnEvaluate).text = "私聊"
            findViewById<Button>(R.id.btnChat).text = "下单"
            findViewById<Button>(R.id.btnEvaluate).setOnClickListener(ChatWithDynamicUserClickListener(this, infor))
            findViewById<Button>(R.id.btnChat).setOnClickListener(DynamicConfirmOrderClickListener(this))
        }
        this.userId = infor.userId.toLong()
        title = infor.gameType

        // Copies only the badge-related fields into a fresh UserInfo so the real-name and VIP
        // views can be bound.
        val userInfo = UserInfo().apply {
            vipLevel = infor.vipLevel
            isVip = infor.isVip
            gender = infor.gender
            isVerify = infor.isVerify
            isReal = infor.isReal
        }
        VipViewBinder.bindRealNameAndVip(findViewById(R.id.real), findViewById(R.id.svip), userInfo)


        findViewById<TextView>(R.id.nickname).text = infor.nickName
        // A null profession hides the job label instead of showing empty text.
        if (infor.profession != null){
            findViewById<TextView>(R.id.userJob).visibility = View.VISIBLE
            findViewById<TextView>(R.id.userJob).text = infor.profession
        } else {
            findViewById<TextView>(R.id.userJob).visibility = View.GONE
        }
        // Only 0 picks the female icon and background; every other value, including unknown ones,
        // gets the male style.
        if (infor.gender == 0) {
            findViewById<ImageView>(R.id.gender).setImageResource(R.mipmap.ic_gender_female)
            findViewById<FrameLayout>(R.id.genderAge).setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            findViewById<ImageView>(R.id.gender).setImageResource(R.mipmap.ic_gender_male)
            findViewById<FrameLayout>(R.id.genderAge).setBackgroundResource(R.drawable.bg_gender_male)
        }
        findViewById<TextView>(R.id.go_detail).visibility = View.VISIBLE
        findViewById<TextView>(R.id.go_detail).setOnClickListener(GameDetailsClickListener(this, infor))
        // The safe call skips the age text when the layout has no age view.
        findViewById<TextView?>(R.id.age)?.text = DateUtils.getAge(DateUtils.parseOrNow(infor.birthday)).toString()
        ImageLoader.loadMediumThumbnail(this, findViewById(R.id.avatar), infor.headUrl, infor.gender)
        findViewById<ImageView>(R.id.avatar).setOnClickListener(GameDetailsUserClickListener(this, infor))

        // Cleared first, so a reload never keeps an image from an earlier record.
        listData.clear()
        if (infor.gameRecordImg != null) {
            listData.add(infor.gameRecordImg)
        }
        // With no record image, the grid is hidden and pic_txt shows "未填写" (not filled in).
        if (infor.gameRecordImg != null && imageAdapter != null) {
            imageAdapter?.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.rcvImagesq).visibility = View.GONE
            findViewById<TextView>(R.id.pic_txt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pic_txt).text = "未填写"
        }


        //详情列表
        listOfferDetailsBean.apply {
            // Rows are rebuilt from scratch each time, in a fixed order: type, level, voice,
            // gender, bounty, server, billing, order time, remarks.
            clear()
            val typeChild = TextDetailsBean()
            typeChild.title = "游戏类型"
            typeChild.value = infor.gameType
            // Only the game type row overrides the default value colour.
            typeChild.valueColor = Color.parseColor("#5094F7")
            add(typeChild)

            val authChild = TextDetailsBean()
            authChild.title = "游戏段位"
            authChild.value = infor.gameLevel
            add(authChild)

            val workChild = TextDetailsBean()
            workChild.title = "声音"
            workChild.value = infor.voice
            add(workChild)

            val eduChild = TextDetailsBean()
            eduChild.title = "性别"
            // The row is added before its value is set, which works because the same object is
            // mutated and bound only after the later notify.
            add(eduChild)

            // Only 0 and 1 get a label; any other gender leaves the value null, and the row shows
            // no text.
            when (infor.gender) {
                //性别,0女，1男
                0 -> eduChild.value = "女"
                1 -> eduChild.value = "男"
            }

            val hobbyChild = TextDetailsBean()
            hobbyChild.title = "赏金"
            hobbyChild.value = infor.price.toString() + "云朵币"
            add(hobbyChild)

            val genderChild = TextDetailsBean()
            genderChild.title = "服务区"
            genderChild.value = infor.gameDistrict
            add(genderChild)

            val salaryChild = TextDetailsBean()
            salaryChild.title = "计量方式"

            // 1 counts rounds and 2 counts hours. 3 counts half-hours, so amount 3 becomes
            // formatFloat(1.5f) hours. Any other type leaves the value null.
            when (infor.timeType) {
                1 -> salaryChild.value = infor.amount.toString() + "局"
                2 -> salaryChild.value = infor.amount.toString() + "小时"
                3 -> salaryChild.value = FloatFormatUtils.formatFloat(infor.amount / 2F) + "小时"
            }

            add(salaryChild)

            val areaChild = TextDetailsBean()
            areaChild.title = "下单时间"
            areaChild.value = infor.createTime
            add(areaChild)

            val inviteChild = TextDetailsBean()
            inviteChild.title = "备注"
            // Both null and empty descriptions fall back to "未填写".
            if (infor.description != null && !infor.description.isNullOrEmpty()) {
                inviteChild.value = infor.description
            } else {
                inviteChild.value = "未填写"
            }

            add(inviteChild)
        }

        // A single notify after the whole list is rebuilt repaints all rows at once.
        offerAdapter?.notifyDataSetChanged()

    }



    /**
     * One label/value row of the details list. Each row starts with the default title and value
     * colours, and only the game type row changes its value colour.
     */
    class TextDetailsBean {

        var title: String? = null
        var value: String? = null
        var titleColor: Int = Color.parseColor("#202020")
        var valueColor: Int = Color.parseColor("#767676")
    }

    class OfferAdapter(var context: Context, layoutResId: Int, datas: ArrayList<GameDetailsDynamicActivity.TextDetailsBean>)
        : SingleLayoutAdapter<GameDetailsDynamicActivity.TextDetailsBean>(context, layoutResId, datas) {
        /**
         * Text is set through safe calls, while both colour lines read item with !!. A null item
         * therefore throws NullPointerException at the colour step.
         */
        override fun convert(helper: ViewHolder?, item: GameDetailsDynamicActivity.TextDetailsBean?, position: Int) {
            helper?.setText(R.id.left_txt, item?.title)
            helper?.setText(R.id.right_txt, item?.value)
            helper?.setTextColor(R.id.left_txt, item!!.titleColor)
            helper?.setTextColor(R.id.right_txt, item!!.valueColor)
        }
    }

}
