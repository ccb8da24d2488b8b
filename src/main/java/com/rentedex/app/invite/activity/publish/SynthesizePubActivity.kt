/*
 * An Android publish screen that gathers a post's title, remark, start time, destination, voice
 * type, sex and images, then sends them to the presenter. onCreate sets the starting view state
 * and hands itself to listener objects, which read and write its public fields and the companion
 * accessors. onActivityResult feeds picked photos, a picked location and an edited image list back
 * into the adapter and the address view. publish copies the view text into the given bean and
 * validates it, then either submits at once or first shows a confirmation dialog.
 * showPublishSuccess posts a count event and closes the screen.
 */
package com.rentedex.app.invite.activity.publish

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.bean.CommonSubmitBean
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage

import app.dialog.PostMomentDialog
import app.invite.validate.VoiceSubmitValidator
import app.invite.bean.CountBean
import app.invite.contract.ComPubContract
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import com.widget.recycler.decoration.GridSpacingDecoration
import com.hjq.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.invite.publish.listener.ClearCoinClickListener
import app.invite.publish.listener.EditDialogClickListener
import app.invite.publish.listener.SoundPickClickListener
import app.invite.publish.listener.SubmitResultCallback
import app.invite.publish.listener.SynthesizeClearMoneyListener
import app.invite.publish.listener.SynthesizeCoinPickClickListener
import app.invite.publish.listener.SynthesizeContentClickListener
import app.invite.publish.listener.SynthesizeEndTimeClickListener
import app.invite.publish.listener.SynthesizeImageClickHandler
import app.invite.publish.listener.SynthesizeMapClickListener
import app.invite.publish.listener.SynthesizeMoneyClickListener
import app.invite.publish.listener.SynthesizePayTypeChangeListener
import app.invite.publish.listener.SynthesizeSoundTypeChangeListener
import app.invite.publish.listener.SynthesizeStartTimeClickListener
import app.invite.publish.listener.SynthesizeSubmitClickListener
import app.invite.publish.listener.SynthesizeTextCounterWatcher
import app.invite.publish.listener.SynthesizeWalletClickListener

class SynthesizePubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(), ComPubContract.View {
    override fun createPresenter(): ComPubContract.Presenter {
        return ComPubPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_invite_synthesize_pub
    }

    /**
     * Nullable and public so that other objects can set them; this class never assigns them, so
     * they stay null until something else does.
     */
    var endTimeDate: Date? = null
    var startTimeDate: Date? = null
    var imageAdapter: PostImageAdapter? = null
    /**
     * Only read and written through the companion's getImageType and setImageType; it starts at 0.
     */
    private var imageType: Int = 0

    private var location: LocationInfo? = null

    /**
     * Width of one cell in a three-column grid: screen width minus both side margins and the two
     * gaps between cells, divided by 3 and truncated. For example, with a width of 1080, a margin
     * of 48 and a gap of 12: (1080 - 96 - 24) / 3 = 320.
     */
    private fun getImageSize(): Int {
        return (DisplayUtils.getScreenWidth(this)
                - 2 * resources.getDimensionPixelSize(R.dimen.horizontal_margin)
                - 2 * resources.getDimensionPixelSize(R.dimen.post_image_grid_space)) / 3
    }

    private var listDialog = ArrayList<RatingItem>()
    /**
     * Read-only view of listTittle for the content picker; the first entry is the default title.
     */
    val contentOptions: List<String> get() = listTittle
    private var listTittle = listOf("王者荣耀", "英雄联盟", "和平精英", "绝地求生", "穿越火线", "第5人格", "守望先锋", "荒野乱斗", "CS:GO", "Steam专区", "使命召唤：战区", "Dota2", "其他")
    private var offlineDatingCheck = VoiceSubmitValidator()

    private var lisetteNan = listOf("正太音", "大叔音", "电台音", "青年音", "气泡音", "屌丝音", "嗑音", "烟嗓音", "公子音")
    private var lisetteNv = listOf("萝莉音", "御姐音", "仙姬音", "女王音", "幼齿音", "呆萌音", "大婶音", "电台音", "少女音")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        title = "发布"
        findViewById<View>(R.id.rel1).setOnClickListener(SynthesizeContentClickListener(this))
        // Seeding the title with the first option means publish always has a title, even if the
        // user never opens the picker.
        findViewById<TextView>(R.id.txt1).text = listTittle[0]
        findViewById<View>(R.id.image_delete).setOnClickListener(SynthesizeClearMoneyListener(this))
        findViewById<EditText>(R.id.edit_query4).addTextChangedListener(SynthesizeTextCounterWatcher(this))

        (findViewById<RadioGroup>(R.id.radio_button1).getChildAt(0) as RadioButton).apply {
            val userInfo = UserInfoManager.get().userInfo;
            val gender = userInfo?.gender
            if (gender != null && gender == 0) {
                this.isChecked = true
                isMan = true
            } else {
                (this@SynthesizePubActivity.findViewById<RadioGroup>(R.id.radio_button1).getChildAt(2) as RadioButton).isChecked = true
                isMan = false
            }
        }
        (findViewById<RadioGroup>(R.id.type_ofServices_radio_button).getChildAt(0) as RadioButton).isChecked = true

        // These change listeners are attached after the default buttons are checked, so setting
        // the defaults does not fire them.
        findViewById<RadioGroup>(R.id.radio_button1).setOnCheckedChangeListener(SynthesizeSoundTypeChangeListener(this))
        findViewById<View>(R.id.image_query).setOnClickListener(EditDialogClickListener(this))
        findViewById<View>(R.id.imge_zhanwei2).setOnClickListener(ClearCoinClickListener(this))
        findViewById<View>(R.id.rel10).setOnClickListener(SynthesizeCoinPickClickListener(this))
        findViewById<View>(R.id.sound_R).setOnClickListener(SoundPickClickListener(this))
        // Only digits are accepted, so the amount cannot hold a sign or a decimal point.
        findViewById<TextView>(R.id.money).keyListener = DigitsKeyListener.getInstance("0123456789")

        findViewById<View>(R.id.txt5_start).setOnClickListener(SynthesizeStartTimeClickListener(this))

        findViewById<View>(R.id.txt5_end).setOnClickListener(SynthesizeEndTimeClickListener(this))

        findViewById<TextView>(R.id.txt8).text = "自己"

        findViewById<View>(R.id.go_top_Up).setOnClickListener(SynthesizeWalletClickListener(this))
        findViewById<View>(R.id.money).setOnClickListener(SynthesizeMoneyClickListener(this))

        findViewById<View>(R.id.rel4).setOnClickListener(SynthesizeMapClickListener(this))

        // The adapter gets the computed cell size and a column count of 3, which matches the
        // divisor in getImageSize.
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (SynthesizeImageClickHandler(this, findViewById<RecyclerView>(R.id.rcvImages)))
        findViewById<RecyclerView>(R.id.rcvImages).adapter = imageAdapter
        val spacing = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        findViewById<RecyclerView>(R.id.rcvImages).addItemDecoration(GridSpacingDecoration(spacing, spacing))

        findViewById<RadioGroup>(R.id.type_ofServices_radio_button).setOnCheckedChangeListener(SynthesizePayTypeChangeListener(this))

        findViewById<Button>(R.id.btn_Pub3).setOnClickListener(SynthesizeSubmitClickListener(this))
    }

    //是否男性
    var isMan = true

    /**
     * Second and minute precision formats, both with the CHINA locale. startTime is sent as
     * beginTime, while endTime is not read in this class.
     */
    val dfSound = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val dfMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    var startTime = ""
    var endTime = ""

    override fun showPublishedId(money: Int) {
    }

    /**
     * Overwrites remark, category, title, beginTime, destination and voice. Sets sex only when
     * check_button2 (1) or check_button3 (2) is checked, otherwise the bean's existing sex stays.
     * Image URIs are appended to whatever imageUrlsList already holds. If the validator rejects
     * the bean, nothing else happens here.
     */
    fun publish(bean: CommonSubmitBean) {
        bean.remark = findViewById<EditText>(R.id.edit_query4).text.toString()
        bean.category = 3
        bean.title = findViewById<TextView>(R.id.txt1).text.toString()
        bean.beginTime = startTime
        bean.destination = findViewById<TextView>(R.id.txt4).text.toString()

        val key = findViewById<RadioGroup>(R.id.radio_button1).checkedRadioButtonId
        when (key) {
            R.id.check_button2 -> bean.sex = 1
            R.id.check_button3 -> bean.sex = 2
        }
        bean.voice = findViewById<TextView>(R.id.txt_sound).text.toString()
        imageAdapter?.images?.forEach { item ->
            bean.imageUrlsList.add(item.uri)
        }

        if (offlineDatingCheck.check(bean)) {
            // Any service type other than the first submits immediately and skips the payment
            // total.
            if(findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId!=R.id.type_ofServices_check_button1){
                showLoading()
                presenter.editComment(bean)
                return
            }
            // For example, payNum 5 and exPayNum 3 give a prompt for 8 coins, while a total of 0
            // or less goes straight to submission.
            val payNum = bean.payNum + bean.exPayNum
            if (payNum > 0) {
                PostMomentDialog.create("确定要支付${payNum}星禾币吗").apply {
                    // The dialog's listener holds this activity and the bean. Unlike the other
                    // branches, no loading is shown before the dialog.
                    setListener(SubmitResultCallback(this@SynthesizePubActivity,bean))
                }.show(supportFragmentManager, "ConfirmOrderActivity")
            }else{
                showLoading()
                presenter.editComment(bean)
            }
        }
    }

    override fun showPublishSuccess() {
        // The posted count of 3 is the same value publish sets as the bean's category.
        EventBus.getDefault().post(CountBean().apply { count = 3 })
        ToastUtils.show("发布成功")
        finish()
    }

    // 1: picked photos, 1002: picked location, 1007: updated image list
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // A missing intent or missing extra returns without refreshing the adapter.
                    val resultPhotos = data?.getParcelableArrayListExtra<Parcelable>("keyOfEasyPhotosResult")
                            ?: return
                    for (resultPhoto in resultPhotos) {
                        // The cast expects every returned item to be a Photo; any other type
                        // throws ClassCastException.
                        val photo = resultPhoto as Photo
                        imageAdapter?.add(PostImage(photo.uri))
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
            1002 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // The location is stored even when it lacks an address or province, but the
                    // text view changes only when both are present.
                    location = data?.getParcelableExtra("location")
                    val address = location?.address
                    val province = location?.province
                    if (address != null && province != null) {
                        // With the address "广东省深圳市南山区X路" and the province "广东省", the address
                        // already names the province, so only the place name is appended. An
                        // address without the province gets province and city in front. A null
                        // name or city is concatenated as the text null.
                        if (address.contains(province)) {
                            findViewById<TextView>(R.id.txt4).setText(address + location?.name)
                        } else {
                            findViewById<TextView>(R.id.txt4).setText(location?.province + location?.city
                                    + address + location?.name)
                        }
                    }
                }
            }
            1007 -> {
                // The result code is not checked here. The returned list replaces the adapter's
                // images instead of being appended to them.
                if(data==null)return
                val list: ArrayList<PostImage> = data.getParcelableArrayListExtra("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(list)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Lets the listener classes reach the presenter and the private lists and flags without
         * those fields being public.
         */
        fun getPresenter(activity: SynthesizePubActivity): ComPubContract.Presenter = activity.presenter

        fun getRatingList(activity: SynthesizePubActivity): ArrayList<RatingItem> = activity.listDialog

        fun getMaleVoices(activity: SynthesizePubActivity): List<String> = activity.lisetteNan

        fun getFemaleVoices(activity: SynthesizePubActivity): List<String> = activity.lisetteNv

        fun isMan(activity: SynthesizePubActivity): Boolean = activity.isMan

        fun getImageType(activity: SynthesizePubActivity): Int = activity.imageType

        fun setImageType(activity: SynthesizePubActivity, imageType: Int) {
            activity.imageType = imageType
        }
    }
}
