/*
 * Publishes a travel-companion invite in category 4. onCreate hands this activity to listeners for
 * the pay type, reward amount, start and end times, duration, companions, destination, wallet and
 * coin choice. The public fields such as imageType, startTime and endTime, together with the
 * companion helpers, let code outside the class reach its state. publish copies the screen's
 * values into the bean it is given and lets TravelSubmitValidator decide. It then either asks the
 * user to confirm the total payment in a dialog or calls the presenter directly.
 * showPublishSuccess posts a count event and closes the screen.
 */
package com.rentedex.app.invite.activity.publish

import android.content.Intent
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.dialog.PostMomentDialog
import app.invite.bean.CountBean
import app.invite.contract.ComPubContract
import app.invite.validate.TravelSubmitValidator
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import com.widget.recycler.decoration.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.invite.publish.listener.ClearMoneyClickListener
import app.invite.publish.listener.DescriptionTextWatcher
import app.invite.publish.listener.TravelEditDialogClickListener
import app.invite.publish.listener.InviteCoinPickClickListener
import app.invite.publish.listener.InviteEndTimeClickListener
import app.invite.publish.listener.InviteMoneyClickListener
import app.invite.publish.listener.InviteStartTimeClickListener
import app.invite.publish.listener.InviteSubmitClickListener
import app.invite.publish.listener.InviteWalletClickListener
import app.invite.publish.listener.TimePickClickListener
import app.invite.publish.listener.TravelingClearPayListener
import app.invite.publish.listener.TravelingImageClickHandler
import app.invite.publish.listener.TravelingMapClickListener
import app.invite.publish.listener.TravelingPayTypeChangeListener
import app.invite.publish.listener.TravelingPeopleClickListener
import app.invite.publish.listener.TravelingPubConfirmListener

/**
 * 发布结伴旅行邀约(类别 4):目的地、时间、同行人数、图片、悬赏和总赏金
 */
class InviteTravelingPubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(), ComPubContract.View {

    var imageAdapter: PostImageAdapter? = null

    /**
     * 1 while a reward is chosen, 0 after it is cleared
     */
    var imageType = 0

    /**
     * Both formats are numeric, one to the minute and one to the second, and use Locale.CHINA so
     * their output does not change with the device locale.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    val dfSound = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * Both stay empty until they are assigned from outside, and publish copies them into the bean
     * as they stand.
     */
    var startTime = ""
    var endTime = ""
    var startTimeDate: Date? = null
    var endTimeDate: Date? = null

    private val travelCheck = TravelSubmitValidator()

    override fun getLayout(): Int = R.layout.activity_invite_traveling_pub

    override fun createPresenter(): ComPubContract.Presenter = ComPubPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "发布"
        (findViewById<RadioGroup>(R.id.type_ofServices_radio_button).getChildAt(0) as RadioButton).isChecked = true
        findViewById<RadioGroup>(R.id.type_ofServices_radio_button).setOnCheckedChangeListener(TravelingPayTypeChangeListener(this))
        findViewById<EditText>(R.id.edit_query).addTextChangedListener(DescriptionTextWatcher(this))
        // Limits typed input in the money field to the digits 0 to 9, so no sign or decimal point
        // can be entered.
        findViewById<TextView>(R.id.money).keyListener = DigitsKeyListener.getInstance("0123456789")
        findViewById<TextView>(R.id.money).setOnClickListener(InviteMoneyClickListener(this))
        findViewById<ImageView>(R.id.image_delete).setOnClickListener(ClearMoneyClickListener(this))
        findViewById<TextView>(R.id.txt5_start).setOnClickListener(InviteStartTimeClickListener(this))
        findViewById<TextView>(R.id.txt5_end).setOnClickListener(InviteEndTimeClickListener(this))
        findViewById<TextView>(R.id.time_seleted).setOnClickListener(TimePickClickListener(this))
        // The companions field starts out showing 自己.
        findViewById<TextView>(R.id.txt8).text = "自己"
        findViewById<TextView>(R.id.txt8).setOnClickListener(TravelingPeopleClickListener(this))
        findViewById<TextView>(R.id.txt4).setOnClickListener(TravelingMapClickListener(this))
        findViewById<TextView>(R.id.go_top_Up).setOnClickListener(InviteWalletClickListener(this))
        findViewById<ImageView>(R.id.image_query).setOnClickListener(TravelEditDialogClickListener(this))
        findViewById<TextView>(R.id.txt10).setOnClickListener(InviteCoinPickClickListener(this))
        findViewById<ImageView>(R.id.imge_zhanwei2).setOnClickListener(TravelingClearPayListener(this))

        val images = findViewById<RecyclerView>(R.id.rcvImages)
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (TravelingImageClickHandler(this, images))
        images.adapter = imageAdapter
        // Uses the same gap resource that getImageSize subtracts, so the decoration matches the
        // space set aside for gaps.
        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        images.addItemDecoration(GridSpacingDecoration(space, space))

        findViewById<TextView>(R.id.btn_Pub).setOnClickListener(InviteSubmitClickListener(this))
    }

    /**
     * Example: a 1080 px screen with 32 px margins and 12 px gaps gives (1080 - 64 - 24) / 3 = 330
     * px per image, rounded down.
     */
    private fun getImageSize(): Int {
        val screenWidth = DisplayUtils.getScreenWidth(this) - 2 * resources.getDimensionPixelSize(R.dimen.horizontal_margin) - 2 * resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        return screenWidth / 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (resultCode == RESULT_OK) {
                val photos: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                photos?.forEach { imageAdapter?.add(PostImage(it.uri)) }
                imageAdapter?.notifyDataSetChanged()
            }
            // The destination picker returns the chosen city under "address".
            1002 -> if (resultCode == RESULT_OK) {
                // A null intent sets the text to null, which a TextView shows as empty.
                findViewById<TextView>(R.id.txt4).text = data?.getStringExtra("address")
            }
            1007 -> {
                // Replaces the current images with the returned list instead of appending it.
                val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills in the fields of the screen and, once the check passes, confirms the payment (if any)
     * before publishing.
     */
    fun publish(bean: CommonSubmitBean) {
        // The title is fixed. Remark, times, destination, duration and images come from the
        // screen, and the pay amounts must already be set on the bean by the caller.
        bean.category = 4
        bean.title = "结伴旅行"
        bean.remark = findViewById<EditText>(R.id.edit_query).text.toString()
        bean.beginTime = startTime
        bean.endTime = endTime
        bean.destination = findViewById<TextView>(R.id.txt4).text.toString()
        bean.maybeDuration = findViewById<TextView>(R.id.time_seleted).text.toString()
        imageAdapter?.images?.forEach {
            bean.imageUrlsList.add(it.uri)
        }
        // A false result from the validator returns without any dialog, loading state or request.
        if (travelCheck.check(bean)) {
            // Example: payNum 50 and exPayNum 20 give 70, so the dialog asks to pay 70 before
            // publishing. With both at 0, the bean goes straight to the presenter.
            val payMoney = bean.payNum + bean.exPayNum
            if (payMoney > 0) {
                val dialog = PostMomentDialog.newInstance("确定要支付" + payMoney + "星贝币吗")
                // On this path nothing is sent to the presenter until the dialog's listener acts
                // on the bean it was given.
                dialog.setListener(TravelingPubConfirmListener(this, bean))
                dialog.show(supportFragmentManager, "InviteTravelingPubActivity")
            } else {
                showLoading()
                presenter.editComment(bean)
            }
        }
    }

    override fun showPublishedId(commentId: Int) {
    }

    override fun showPublishSuccess() {
        val countBean = CountBean()
        // The posted count 4 matches the category set in publish.
        countBean.count = 4
        EventBus.getDefault().post(countBean)
        ToastUtil2.show("发布成功")
        finish()
    }

    /**
     * Entry points that let code outside the class reach the presenter, publish and imageType of a
     * given activity.
     */
    companion object {
        fun getPresenterOf(activity: InviteTravelingPubActivity): ComPubContract.Presenter = activity.presenter

        fun publishFor(activity: InviteTravelingPubActivity, bean: CommonSubmitBean) = activity.publish(bean)

        fun setImageType(activity: InviteTravelingPubActivity, imageType: Int) {
            activity.imageType = imageType
        }
    }
}
