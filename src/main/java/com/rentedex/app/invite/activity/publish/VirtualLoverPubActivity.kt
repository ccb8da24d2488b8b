/*
 * Builds a publish form in one of two modes picked by the "type" intent extra: 0 uses the lover
 * labels and category 2, any other value uses the bill labels, a content picker and category 7.
 * onCreate fills default texts and radio choices, then hands each clickable view a listener object
 * that gets this activity. The companion helpers let those listeners reach the private type, the
 * presenter and publish. publish copies the form into a CommonSubmitBean, validates it, and either
 * asks the user to confirm a payment or sends the bean straight to the presenter. Presenter
 * results come back through showPublishedId and showPublishSuccess, and picker screens return
 * through onActivityResult.
 */
package com.rentedex.app.invite.activity.publish

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.contract.ComPubContract
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter

import app.invite.validate.EmotionSubmitValidator
import app.invite.bean.CountBean
import app.common.util.DisplayUtils
import app.dialog.PostMomentDialog
import com.widget.recycler.decoration.GridSpacingDecoration
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.invite.publish.listener.ServicePriceClickListener
import app.invite.publish.listener.VirtualLoverClearClickListener
import app.invite.publish.listener.VirtualLoverClearMoneyListener
import app.invite.publish.listener.VirtualLoverContentClickListener
import app.invite.publish.listener.VirtualLoverDatePickerListener
import app.invite.publish.listener.VirtualLoverEditClickListener
import app.invite.publish.listener.VirtualLoverEndPickerListener
import app.invite.publish.listener.VirtualLoverImageClickListener
import app.invite.publish.listener.VirtualLoverMapClickListener
import app.invite.publish.listener.VirtualLoverPayTypeListener
import app.invite.publish.listener.VirtualLoverPriceClickListener
import app.invite.publish.listener.VirtualLoverRadioListener
import app.invite.publish.listener.VirtualLoverSoundClickListener
import app.invite.publish.listener.VirtualLoverSubmitCallback
import app.invite.publish.listener.VirtualLoverSubmitClickListener
import app.invite.publish.listener.VirtualLoverTitleWatcher
import app.invite.publish.listener.VirtualLoverWalletClickListener

class VirtualLoverPubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(),
    ComPubContract.View {

    /**
     * These accessors expose private state to the listener classes built in onCreate, which only
     * hold a reference to this activity.
     */
    companion object {
        const val TYPE_KEY = "type"

        fun getPubType(activity: VirtualLoverPubActivity): Int = activity.type

        fun getPresenter(activity: VirtualLoverPubActivity): ComPubContract.Presenter = activity.presenter

        /**
         * The only outside path into publish; the caller creates the bean, and publish fills it in
         * place before validating.
         */
        fun collectSubmitData(activity: VirtualLoverPubActivity, submitBean: CommonSubmitBean) = activity.publish(submitBean)
    }

    override fun getLayout() = R.layout.activity_invite_lover_pup


    //发布类型
    private var type = 0

    //地点
    private var location: LocationInfo? = null

    var imageAdapter: PostImageAdapter? = null
    var startTimeDate: Date? = null
    var endTimeDate: Date? = null

    var imageType = 0

    /**
     * Set in onCreate from the stored user: a gender of 0 gives true, and any other value,
     * including a missing user, gives false.
     */
    var isMan = true

    //男生音
    private var lisetteNan = listOf(
        "正太音", "大叔音",
        "电台音", "青年音",
        "气泡音", "屌丝音",
        "嗑音", "烟嗓音",
        "公子音"
    )


    //标签
    var listTittle = listOf(
        "爱情", "失恋",
        "暗恋", "亲情",
        "友情", "网抑云",
        "校园", "生活",
        "其他"
    )


    //女生音
    private var lisetteNv = listOf(
        "萝莉音", "御姐音",
        "仙姬音", "女王音",
        "幼齿音", "呆萌音",
        "大妈音", "电台音",
        "少女音"
    )

    /**
     * Its first entry is the default title text shown in non-zero mode.
     */
    private var listTittleQ = listOf(
        "陪聊", "叫醒",
        "哄睡", "点歌",
        "情感咨询"

    )

    /**
     * Two precisions: dfSound keeps seconds, dfMinute stops at minutes.
     */
    val dfSound = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val dfMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    /**
     * Copied unchanged into the bean's beginTime and endTime; they stay empty until something
     * assigns them.
     */
    var startTime = ""
    var endTime = ""


    var listDialog = ArrayList<RatingItem>()

    val list_tittle_q: List<String> get() = listTittleQ
    val listetteNan: List<String> get() = lisetteNan
    val listetteNv: List<String> get() = lisetteNv


    /**
     * Gatekeeper for publish: if check returns false, nothing is sent and no dialog opens.
     */
    private var offlineDatingCheck = EmotionSubmitValidator()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.setText("")
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(
            R.mipmap.login_icon_back,
            0,
            0,
            0
        )
        setTitle("发布")
        // A missing extra gives 0; every non-zero value, not just 1, takes the else branch below.
        type = intent.getIntExtra(TYPE_KEY, 0)

        if (type == 0) {

            findViewById<RadioButton>(R.id.type1).setText("找恋人")

            findViewById<RadioButton>(R.id.type2).setText("做恋人")

            findViewById<ImageView>(R.id.imge_zhanwei0).visibility = View.GONE

            findViewById<TextView>(R.id.txt1).setText("虚拟恋人")


        } else {

            findViewById<RadioButton>(R.id.type1).setText(getResources().getText(R.string.send_bill))

            findViewById<RadioButton>(R.id.type2).setText(getResources().getText(R.string.reciver_bill))
            findViewById<ImageView>(R.id.imge_zhanwei0).visibility = View.VISIBLE

            findViewById<TextView>(R.id.txt1).setText(listTittleQ[0])
            // Only the non-zero mode lets the user pick a content title; in mode 0 the title stays
            // fixed.
            findViewById<RelativeLayout>(R.id.rel1).setOnClickListener(
                    VirtualLoverContentClickListener(this)
            )


        }



        findViewById<EditText>(R.id.edit_query1).addTextChangedListener(
                VirtualLoverTitleWatcher(this)
        )


        findViewById<ImageView>(R.id.image_query).setOnClickListener(
                VirtualLoverEditClickListener(this)
        )

        findViewById<ImageView>(R.id.image_delete).setOnClickListener(
                VirtualLoverClearMoneyListener(this)
        )

        //获取开始时间
        findViewById<TextView>(R.id.txt5_start).setOnClickListener(
                VirtualLoverDatePickerListener(this)
        )

        //获取结束时间
        findViewById<TextView>(R.id.txt5_end).setOnClickListener(
                VirtualLoverEndPickerListener(this)
        )


        //默认性别
        val man = findViewById<RadioGroup>(R.id.radio_button1).getChildAt(0) as RadioButton
        // A null user makes the safe call yield null, which is not 0, so the woman button (child 2
        // of the group) gets checked.
        if (UserInfoManager.get().getUserInfo()?.getGender() == 0) {
            man.isChecked = true
            isMan = true
        } else {
            val woman = findViewById<RadioGroup>(R.id.radio_button1).getChildAt(2) as RadioButton
            woman.isChecked = true
            isMan = false
        }



        //默认选中第一个支付方式
        val forCompany =
            findViewById<RadioGroup>(R.id.type_ofServices_radio_button).getChildAt(0) as RadioButton
        // The defaults are checked before the change listeners are attached, so setting them does
        // not fire those listeners.
        forCompany.isChecked = true

        //性别选择监听
        findViewById<RadioGroup>(R.id.radio_button1).setOnCheckedChangeListener(
                VirtualLoverRadioListener(this)
        )


        //限定金额文字输入
        val etPrice = findViewById<TextView>(R.id.money)
        // Only the ten digits are accepted, so the amount cannot contain a decimal point or a
        // minus sign.
        val digits = DigitsKeyListener.getInstance("0123456789")
        etPrice.keyListener = digits

        findViewById<TextView>(R.id.txt8).setText("自己")

        findViewById<TextView>(R.id.go_top_Up).setOnClickListener(
                VirtualLoverWalletClickListener(this)
        )

        //获取金额
        findViewById<TextView>(R.id.money).setOnClickListener(
                ServicePriceClickListener(this)
        )

        findViewById<ImageView>(R.id.imge_zhanwei2).setOnClickListener(
                VirtualLoverClearClickListener(this)
        )

        findViewById<RelativeLayout>(R.id.rel10).setOnClickListener(
                VirtualLoverPriceClickListener(this)
        )

        findViewById<RelativeLayout>(R.id.sound_R).setOnClickListener(
                VirtualLoverSoundClickListener(this)
        )


        findViewById<RelativeLayout>(R.id.rel4).setOnClickListener(
                VirtualLoverMapClickListener(this)
        )

        // Three columns with a square side from getImageSize; picked images arrive through
        // onActivityResult.
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (
                VirtualLoverImageClickListener(this, findViewById(R.id.rcvImages))
        )
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvImages).adapter =
                imageAdapter

        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        val itemDecoration = GridSpacingDecoration(space, space)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvImages).addItemDecoration(
                itemDecoration
        )


        //支付方式监听
        findViewById<RadioGroup>(R.id.type_ofServices_radio_button).setOnCheckedChangeListener(
                VirtualLoverPayTypeListener(this)
        )

        findViewById<Button>(R.id.btn_Pub4).setOnClickListener(VirtualLoverSubmitClickListener(this))

    }

    /**
     * Side of one grid cell: the screen width minus both outer margins and two gaps, divided by 3.
     * For example, a width of 1080 with a margin of 48 and a gap of 12 gives (1080 - 96 - 24) / 3
     * = 320.
     */
    private fun getImageSize(): Int {
        return (DisplayUtils.getScreenWidth(this)
                - 2 * resources.getDimensionPixelSize(R.dimen.horizontal_margin)
                - 2 * resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
                ) / 3
    }


    override fun createPresenter(): ComPubContract.Presenter {
        return ComPubPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun showPublishedId(moneyText: Int) {
        findViewById<TextView>(R.id.money).setText("${moneyText}盼汐币")
    }

    /**
     * The posted count matches the category publish used (2 for mode 0, 7 otherwise); the event is
     * posted before the toast and before the screen closes.
     */
    override fun showPublishSuccess() {
        val countBean = CountBean()
        if (type == 0) {
            countBean.count = 2
        } else {
            countBean.count = 7
        }
        EventBus.getDefault().post(countBean)
        ToastUtil2.show("发布成功")
        finish()
    }


    //收集提交数据并发布
    private fun publish(submitBean: CommonSubmitBean) {

        // The free-text field goes into remark, and the title comes from txt1 below.
        findViewById<EditText>(R.id.edit_query1).text.toString().also {
            submitBean.remark = it
        }


        if (type == 0) {
            submitBean.category = 2
        } else {
            submitBean.category = 7
        }

        findViewById<TextView>(R.id.txt1).text.toString().also {
            submitBean.title = it
        }

        //开始时间

        submitBean.beginTime = startTime


        //结束时间
        submitBean.endTime = endTime

        //目的地
        findViewById<TextView>(R.id.txt4).text.toString()?.also {
            submitBean.destination = it
        }

        //性别
        when (findViewById<RadioGroup>(R.id.radio_button1).checkedRadioButtonId) {

            R.id.check_button2 -> {
                submitBean.sex = 1
            }
            R.id.check_button3 -> {
                submitBean.sex = 2
            }

        }


        // The label decides which field receives the chosen sound text: "情感类型" sends it to
        // problemType, and anything else sends it to voice.
        when (findViewById<TextView>(R.id.tittle_sound).text) {

            "情感类型" -> {
                submitBean.problemType = findViewById<TextView>(R.id.txt_sound).text.toString()
            }

            else -> {
                submitBean.voice = findViewById<TextView>(R.id.txt_sound).text.toString()


            }
        }


        //照片
        imageAdapter?.images?.forEach {
            // URIs are appended to whatever imageUrlsList already holds.
            submitBean.imageUrlsList.add(it.uri)
        }



        if (offlineDatingCheck.check(submitBean)) {
            if (findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId == R.id.pay_by_self) {
                // For example, a payNum of 50 and an exPayNum of 10 give 60, which opens a confirm
                // dialog for 60 coins; a sum of 0 skips the dialog.
                val paySum = submitBean.payNum + submitBean.exPayNum
                if (paySum > 0) {

                    val dialog = PostMomentDialog.create("确定要支付${paySum}盼汐币吗")
                    // On this path the callback is responsible for sending the bean, so no loading
                    // is shown here.
                    dialog.setListener(VirtualLoverSubmitCallback(this,submitBean))
                    dialog.show(supportFragmentManager, "ConfirmOrderActivity")
                } else {
                    // Loading is shown before the presenter call and stays until the presenter
                    // reports back.
                    showLoading()
                    presenter.editComment(submitBean)
                }
            } else {
                showLoading()
                presenter.editComment(submitBean)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 1 appends picked photos to the adapter's list, only on RESULT_OK.
            1 -> {
                if (Activity.RESULT_OK == resultCode) {
                    data?.getParcelableArrayListExtra<Photo>(
                            "keyOfEasyPhotosResult"
                    )
                            ?.let { photos ->
                                photos.forEach {
                                    imageAdapter?.add(PostImage(it.uri))
                                }
                                imageAdapter?.notifyDataSetChanged()
                            }
                }
            }
            // Request 1007 replaces the whole image list with the returned one and does not check
            // resultCode; a missing intent or extra returns early and leaves the list untouched.
            1007 -> {
                val result = data?.getParcelableArrayListExtra<PostImage>("images")
                        ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(result)
                imageAdapter?.notifyDataSetChanged()
            }
            1002 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // The stored location is replaced even when the intent carries none.
                    location = data?.getParcelableExtra("location")

                    location?.getAddress()?.apply {
                        location?.getProvince()?.let {
                            val edit = findViewById<TextView>(R.id.txt4)

                            // If the address already contains the province, the text is the
                            // address plus the name. Otherwise it is prefixed with the province
                            // and city: with address "X路1号" and province "P省", the text becomes
                            // "P省" + city + "X路1号" + name.
                            if (this.contains(it)) {
                                edit.setText("" + this + location?.getName())
                            } else {
                                edit.setText("" + location?.getProvince() + location?.getCity() + this + location?.getName())
                            }

                        }
                    }
                }
            }

        }
    }




}
