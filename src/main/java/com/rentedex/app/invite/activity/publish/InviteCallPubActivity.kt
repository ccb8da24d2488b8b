/*
 * Runs the screen where a user composes and publishes an invitation post. onCreate sets default
 * radio choices from the stored user gender, attaches the listener objects to the form views and
 * builds the three-column image grid. onActivityResult feeds picker results back into the shared
 * state: photos, the chosen location and an edited image list. publish copies the form into a
 * CommonSubmitBean and validates it. It then either asks for payment confirmation in a dialog or
 * hands the bean to the presenter; showPublishSuccess ends the flow by posting an EventBus event
 * and closing.
 */
package com.rentedex.app.invite.activity.publish

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.UserInfoManager
import app.dialog.PostMomentDialog
import app.invite.validate.TravelSubmitBasicValidator
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.bean.CountBean
import app.invite.contract.ComPubContract
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import com.widget.recycler.decoration.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.invite.publish.listener.InviteCallClearClickListener
import app.invite.publish.listener.InviteCallClearMoneyListener
import app.invite.publish.listener.InviteCallContentClickListener
import app.invite.publish.listener.InviteCallEditDialogClickListener
import app.invite.publish.listener.InviteCallImageClickListener
import app.invite.publish.listener.InviteCallMapListener
import app.invite.publish.listener.InviteCallMoneyDialogClickListener
import app.invite.publish.listener.InviteCallPriceClickListener
import app.invite.publish.listener.InviteCallSelectContentListener
import app.invite.publish.listener.InviteCallServiceTypeListener
import app.invite.publish.listener.InviteCallStartTimeClickListener
import app.invite.publish.listener.InviteCallSubmitDialogListener
import app.invite.publish.listener.InviteCallSubmitListener
import app.invite.publish.listener.InviteCallTextWatcher
import app.invite.publish.listener.InviteCallTimeClickListener
import app.invite.publish.listener.InviteCallWalletClickListener

class InviteCallPubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(), ComPubContract.View {

    /**
     * Holds the images shown in the grid; it is null until onCreate creates it, and publish reads
     * its images list when building the bean.
     */
    var imageAdapter: PostImageAdapter? = null

    var imageType = 0

    /**
     * Width per cell is the screen width minus two horizontal margins and two grid spaces, split
     * over three columns with integer division. For example, 1080 - 2*40 - 2*10 = 980, and 980 / 3
     * = 326.
     */
    private fun getImageSize(): Int {
        val screenWidth = DisplayUtils.getScreenWidth(this) - 2 * resources.getDimensionPixelSize(R.dimen.horizontal_margin) - 2 * resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        return screenWidth / 3
    }

    override fun showPublishedId(money: Int) {

    }

    override fun showPublishSuccess() {
        // The CountBean with count 6 is posted to EventBus before finish() so that other
        // subscribers hear about the publish while this screen closes.
        val countBean = CountBean()
        countBean.count = 6
        EventBus.getDefault().post(countBean)
        ToastUtil2.show("发布成功")
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 returns picked photos, which are appended to the current images rather than
        // replacing them; null data or a missing extra leaves the grid unchanged.
        if (requestCode==1){
            if (resultCode == RESULT_OK){
                val mResults: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")

                mResults?.let {
                    for (photo in it) {
                        imageAdapter?.add(PostImage(photo.uri))
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
        }else if(requestCode==1002){
            if (RESULT_OK==resultCode){
                // The location field is overwritten on every successful result, but the label is
                // only updated when both address and province are present.
                location = data?.getParcelableExtra("location")
                if (location?.address != null && location?.province != null) {
                    // If the address already contains the province, only address plus name is
                    // shown; otherwise province and city are prefixed, so the label never repeats
                    // the province.
                    if (location?.address?.contains(location?.province.toString()) == true) {
                        findViewById<TextView>(R.id.txt4).text = location?.address + location?.name
                    } else {
                        findViewById<TextView>(R.id.txt4).text =
                            location?.province.toString() + location?.city.toString() + location?.address + location?.name
                    }
                }
            }
        }else if (requestCode==1007){
            // Request 1007 replaces the whole image list with the returned one, and returns early
            // without touching the grid when the extra is absent.
            val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
            imageAdapter?.images?.clear()
            imageAdapter?.images?.addAll(images)
            imageAdapter?.notifyDataSetChanged()
        }
    }

    var startTimeDate: Date? = null
    var endTimeDate: Date? = null
    private var location: LocationInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the back button's text and gives it an icon instead.
        titleBarHelper.leftBarButton.setText("")
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        title = "发布"

        val radioButton: RadioButton = findViewById<RadioGroup>(R.id.radio_button1).getChildAt(2) as RadioButton
        val radioButton2: RadioButton = findViewById<RadioGroup>(R.id.radio_button2).getChildAt(2) as RadioButton
        // A null userInfo or gender also compares unequal to 0 and takes this branch. getChildAt
        // counts every child of the group, and the casts require the children at indexes 2 and 4
        // to be RadioButtons.
        if (UserInfoManager.get().userInfo?.gender != 0) {
            val radioButton3: RadioButton = findViewById<RadioGroup>(R.id.radio_button1).getChildAt(4) as RadioButton
            radioButton3.isChecked = true
            radioButton2.isChecked = true
        } else {
            radioButton.isChecked = true
            val radioButton3: RadioButton = findViewById<RadioGroup>(R.id.radio_button2).getChildAt(4) as RadioButton
            radioButton3.isChecked = true
        }


        (findViewById<RadioGroup>(R.id.type_ofServices_radio_button).getChildAt(0) as RadioButton).isChecked = true
        // The default service type is checked before this listener is attached, so setting the
        // default does not fire it.
        findViewById<RadioGroup>(R.id.type_ofServices_radio_button).setOnCheckedChangeListener(InviteCallServiceTypeListener(this))

        findViewById<EditText>(R.id.edit_query).addTextChangedListener(InviteCallTextWatcher(this))
        // Limits money input to the digits 0-9, so signs and decimal points cannot be typed.
        findViewById<TextView>(R.id.money).keyListener = DigitsKeyListener.getInstance("0123456789")
        findViewById<ImageView>(R.id.image_delete).setOnClickListener (InviteCallClearMoneyListener(this))
//        开始时间
        findViewById<TextView>(R.id.txt5_start).setOnClickListener(InviteCallStartTimeClickListener(this))
//        结束时间
        findViewById<TextView>(R.id.txt5_end).setOnClickListener (InviteCallTimeClickListener(this))
        findViewById<TextView>(R.id.txt8).text="自己"
        findViewById<TextView>(R.id.go_top_Up).setOnClickListener(InviteCallWalletClickListener(this))
        findViewById<ImageView>(R.id.image_query).setOnClickListener(InviteCallEditDialogClickListener(this))

        findViewById<TextView>(R.id.money).setOnClickListener(InviteCallMoneyDialogClickListener(this))
        findViewById<RelativeLayout>(R.id.rel8).setOnClickListener(InviteCallContentClickListener(this))
        findViewById<ImageView>(R.id.imge_zhanwei2).setOnClickListener(InviteCallClearClickListener(this))
        findViewById<RelativeLayout>(R.id.rel10).setOnClickListener(InviteCallPriceClickListener(this))
        findViewById<RelativeLayout>(R.id.rel1).setOnClickListener(InviteCallSelectContentListener(this))
        findViewById<RelativeLayout>(R.id.rel4).setOnClickListener(InviteCallMapListener(this))

//        图片选择
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        // The click listener receives the RecyclerView together with the activity so it can act on
        // the grid.
        imageAdapter?.onItemClickListener = (InviteCallImageClickListener(this, findViewById<RecyclerView>(R.id.rcvImages)))
        findViewById<RecyclerView>(R.id.rcvImages).adapter = imageAdapter
        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        findViewById<RecyclerView>(R.id.rcvImages).addItemDecoration(GridSpacingDecoration(space, space))

        findViewById<Button>(R.id.btn_Pub).setOnClickListener(InviteCallSubmitListener(this))

    }

    /**
     * 时间格式化
     */
    val dfSound = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val dfMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    /**
     * publish copies startTime into bean.beginTime, so it stays empty until something assigns it.
     */
    var startTime = ""
     var endTime = ""


    override fun createPresenter(): ComPubContract.Presenter {
        return ComPubPresenter()
    }
    var listTittle = listOf("吃饭", "看电影", "逛街", "KTV唱歌", "运动", "其他")



    /**
     * Its check result decides whether publish submits anything; when it fails, publish does
     * nothing further.
     */
    private var offlineDatingCheck =
        TravelSubmitBasicValidator()

    /**
     * Fills the caller's bean from the views, overwriting remark, category, title, beginTime and
     * destination. sex and buyBill are set only when a matching button is checked, so otherwise
     * the bean keeps its earlier values.
     */
    fun publish(bean: CommonSubmitBean) {
        val editview = findViewById<EditText>(R.id.edit_query)
        bean.remark = editview.text.toString()
        bean.category = 6
        val txt1 = findViewById<TextView>(R.id.txt1)
        bean.title = txt1.text.toString()
        bean.beginTime = startTime
        val address = findViewById<TextView>(R.id.txt4)
        bean.destination = address.text.toString()

        val group = findViewById<RadioGroup>(R.id.radio_button1)
        when (group.checkedRadioButtonId) {
            // Maps the three buttons to codes in this order: button 1 gives 3, button 2 gives 1,
            // button 3 gives 2.
            R.id.check_button1 ->
                bean.sex = 3
            R.id.check_button2 ->
                bean.sex = 1
            R.id.check_button3 ->
                bean.sex = 2
        }
        val group2 = findViewById<RadioGroup>(R.id.radio_button2)

        when (group2.checkedRadioButtonId) {
            R.id.radio_check_button1 -> //AA
                bean.buyBill = "AA"
            R.id.radio_check_button2 -> //我买单
                bean.buyBill = "我买单"
            R.id.radio_check_button3 -> //当然你买单
                bean.buyBill = "当然你买单"
        }

        // The image URIs are appended, so calling publish twice with the same bean lists each
        // image twice.
        imageAdapter?.images?.forEach {
            bean.imageUrlsList.add(it.uri)
        }

        if (offlineDatingCheck.check(bean)) {
            // Only the first service type can charge. The amount is payNum plus exPayNum; for
            // example, 20 + 5 asks the user to confirm 25, and the dialog listener receives the
            // bean. A total of zero or less submits at once.
            if (findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId == R.id.type_ofServices_check_button1) {
                val payMoney = bean.payNum + bean.exPayNum
                if (payMoney > 0) {
                    val commonDialog = PostMomentDialog.newInstance("确定要支付" + payMoney + "金贝币吗")
                    commonDialog.setListener (
                        InviteCallSubmitDialogListener(this, bean)
                    )
                    commonDialog.show(supportFragmentManager, "ConfirmOrderActivity")
                } else {
                    // The loading indicator is shown before the presenter request starts.
                    showLoading()
                    presenter.editComment(bean)
                }
            } else {
                showLoading()
                presenter.editComment(bean)
            }
        }
    }
    /**
     * Supplies the layout that holds every view id looked up in this class.
     */
    override fun getLayout(): Int {
        return R.layout.activity_invite_call_pub
    }
}
