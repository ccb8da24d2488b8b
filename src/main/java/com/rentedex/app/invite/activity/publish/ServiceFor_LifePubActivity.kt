/*
 * Composes and submits a service post in one of two modes, picked by the "type" intent extra,
 * which sets the title text, the category and the count posted after success. onCreate reads that
 * mode, builds the image grid and hands the activity to listener objects for each control. Photo,
 * address and image-list results come back through onActivityResult into imageAdapter, location
 * and txt4. publish then copies the views and startTime into a CommonSubmitBean, validates it, and
 * sends it to the presenter, first asking for confirmation when a paid option has a positive sum.
 * showPublishSuccess closes the flow.
 */
package com.rentedex.app.invite.activity.publish

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.RadioButton
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import app.dialog.PostMomentDialog
import app.invite.validate.TravelSubmitCheckValidator
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.bean.CountBean
import app.invite.contract.ComPubContract
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import com.widget.recycler.decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.activity_invite_servicelife_pup.*
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.invite.publish.listener.ServiceForLifeClearClickListener
import app.invite.publish.listener.ServiceForLifeEditClickListener
import app.invite.publish.listener.ServiceForLifeEndTimeClickListener
import app.invite.publish.listener.ServiceForLifeImageClickListener
import app.invite.publish.listener.ServiceForLifePriceClickListener
import app.invite.publish.listener.ServiceForLifeStartTimeClickListener
import app.invite.publish.listener.ServiceLifeClearMoneyListener
import app.invite.publish.listener.ServiceLifeRadioListener
import app.invite.publish.listener.ServiceLifeSelectContentListener
import app.invite.publish.listener.ServiceLifeSubmitListener
import app.invite.publish.listener.ServiceLifeTextWatcher
import app.invite.publish.listener.ServiceLifeWalletClickListener
import app.invite.publish.listener.ServiceMapAddressClickListener
import app.invite.publish.listener.ServiceMoneyDialogClickListener
import app.invite.publish.listener.ServiceSubmitDialogListener

class ServiceFor_LifePubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(), ComPubContract.View {
    /**
     * Posts a CountBean on EventBus before finishing: count 5 in mode 0, otherwise 1, the same
     * split publish uses for the category.
     */
    override fun showPublishSuccess() {
        val countBean = CountBean()
        if(type==0){
            countBean.count=5
        }else{
            countBean.count=1
        }
        EventBus.getDefault().post(countBean)
        ToastUtil2.show("发布成功")
        finish()
    }

    override fun showPublishedId(money: Int) {
    }

    override fun getLayout(): Int {
        return R.layout.activity_invite_servicelife_pup
    }

    var startTimeDate: Date? = null
    var endTimeDate: Date? = null
    private var location: LocationInfo? = null
    /**
     * 增加帖子图片
     */
    var imageAdapter: PostImageAdapter? = null

    /**
     * Width of one grid cell: screen width less two horizontal margins and two grid spaces, split
     * in three with integer division. With a 1080 px screen, 32 px margins and 8 px spacing: 1080
     * - 64 - 16 = 1000, and 1000 / 3 = 333.
     */
    private val imageSize: Int
        get() {
            var screenWidth = DisplayUtils.getScreenWidth(this)
            screenWidth -= resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2
            screenWidth -= resources.getDimensionPixelSize(R.dimen.post_image_grid_space) * 2

            return screenWidth / 3
        }

    var imageType: Int = 0

    /**
     * Returns imageType unchanged. It starts at 0, and nothing in this class assigns it.
     */
    fun getImageLimit(): Int = imageType

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code fills different state: 1 appends picked photos, 1002 stores the
        // location and shows it in txt4, and 1007 replaces the whole image list.
        when(requestCode){
            //选择照片
            1->{
                if(resultCode == RESULT_OK){
                    // New photos are added after the existing images, not in place of them.
                    // Nothing happens when the result list is absent.
                    val resultPhotos: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                    if(resultPhotos!=null) {
                        for (photoPic in resultPhotos) {
                            imageAdapter?.add(PostImage(photoPic.uri))
                        }
                        imageAdapter?.notifyDataSetChanged()
                    }
                }
            }
            //地址
            1002->{
                if(resultCode == RESULT_OK){
                    // A null data intent sets location back to null, and txt4 is then left
                    // unchanged.
                    location = data?.getParcelableExtra("location")
                    val address = location?.address
                    val province = location?.province
                    if(address!=null&&province!=null){
                        // When the address already contains the province, only the address and the
                        // name are shown. Otherwise the province and city are put in front, so the
                        // province does not appear twice.
                        if(address.contains(province)){
                            txt4.text = address+location?.name
                        }else{
                            txt4.text = location?.province+location?.city+address+location?.name
                        }
                    }
                }
            }
            1007->{
                // No resultCode check is made here. A missing intent or "images" extra returns
                // from the whole method. Otherwise the adapter's list is cleared and refilled from
                // the extra.
                val images = data?.getParcelableArrayListExtra<PostImage>("images")?:return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        title = "发布"
        // Defaults to mode 0. publish and showPublishSuccess read this value later, so it must be
        // set before either runs.
        type = intent.getIntExtra(TYPE_KEY,0)
        if(type == 0){
            txt1.text ="上门喂养"
            type_img.visibility = View.GONE
        }else{
            txt1.text ="洗涤护理"
            type_img.visibility = View.VISIBLE
            // Only the non-zero mode makes rel1 clickable and shows type_img.
            rel1.setOnClickListener (ServiceLifeSelectContentListener(this))

        }

        // Look up the radio-button and check it.
        (type_ofServices_radio_button.getChildAt(0) as RadioButton).isChecked = true

        //限制输入的只能为数字
        money.keyListener = DigitsKeyListener.getInstance("0123456789")

        image_delete.setOnClickListener (ServiceLifeClearMoneyListener(this))

        edit_query3.addTextChangedListener(ServiceLifeTextWatcher(this))
        txt5_start.setOnClickListener(ServiceForLifeStartTimeClickListener(this))
        image_query.setOnClickListener(ServiceForLifeEditClickListener(this))
        txt5_end.setOnClickListener(ServiceForLifeEndTimeClickListener(this))
        txt8.text = "自己"
        go_top_Up.setOnClickListener(ServiceLifeWalletClickListener(this))
        money.setOnClickListener(ServiceMoneyDialogClickListener(this))
        rel4.setOnClickListener(ServiceMapAddressClickListener(this))
        imge_zhanwei2.setOnClickListener(ServiceForLifeClearClickListener(this))
        rel10.setOnClickListener(ServiceForLifePriceClickListener(this))
        // The adapter has to exist before the click listener and the RecyclerView are attached
        // below. It reuses imageSize, so each cell is one third of the usable width.
        imageAdapter = PostImageAdapter(imageSize, 3)
        imageAdapter?.onItemClickListener = (
            ServiceForLifeImageClickListener(
                this, rcvImages
            )
        )
        rcvImages.adapter = imageAdapter
        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        rcvImages.addItemDecoration(GridSpacingDecoration(space, space))
        type_ofServices_radio_button.setOnCheckedChangeListener (ServiceLifeRadioListener(this))
        btn_Pub2.setOnClickListener (ServiceLifeSubmitListener(this))
    }


    override fun createPresenter(): ComPubContract.Presenter {
        return ComPubPresenter()
    }

    companion object {
        const val TYPE_KEY = "type"

        /**
         * Gives code that holds the activity access to its presenter, which is otherwise reached
         * only through the activity.
         */
        fun getPresenter(activity: ServiceFor_LifePubActivity): ComPubContract.Presenter = activity.presenter
    }

    var listTittle = listOf(
        "洗涤护理","家庭维修","照顾宠物","文印图文","其他")

    /**
     * Gates publish: when check returns false, nothing is sent and no dialog is shown.
     */
    private var offlineDatingCheck = TravelSubmitCheckValidator()

    /**
     * Copies the remark, title, destination and startTime into the bean and sets the category from
     * the mode (5 for mode 0, otherwise 1). It adds one entry to imageUrlsList for each adapter
     * image, then validates.
     */
    fun publish(bean: CommonSubmitBean) {
        bean.remark = edit_query3.text.toString()
        if(type == 0){
            bean.category=5
        }else{
            bean.category=1
        }

        bean.title = txt1.text.toString()
        // startTime is empty until something outside this method assigns it. endTime is not copied
        // into the bean.
        bean.beginTime = startTime
        bean.destination = txt4.text.toString()
        // URIs are added to whatever imageUrlsList already holds. Nothing clears it first.
        imageAdapter?.images?.forEach{
            bean.imageUrlsList.add(it.uri)
        }
        // 校验输入参数
        if (offlineDatingCheck.check(bean)) {
            // Only the first radio button can lead to a confirmation dialog. Every other choice
            // submits at once.
            val id=type_ofServices_radio_button.checkedRadioButtonId;
            if (id == R.id.type_ofServices_check_button1) {
                // With payNum 10 and exPayNum 5 the sum is 15 and the dialog asks about 15. A sum
                // of 0 skips the dialog and submits directly.
                val sumPay = bean.payNum + bean.exPayNum
                if (sumPay > 0) {
                    val confirmDialog = PostMomentDialog
                        .Builder
                        .newInstance("确定要支付" + sumPay.toString() + "晨星币吗")
                    // When the dialog is shown, submission is left to this listener, which
                    // receives the activity and the filled bean.
                    confirmDialog.setListener(ServiceSubmitDialogListener(this,bean))
                    confirmDialog.show(supportFragmentManager, "ConfirmOrderActivity")
                } else {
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
     * The two patterns differ only in the seconds field. Both use Locale.CHINA.
     */
    val dfSound: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val dfMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    /**
     * Both start empty. Only startTime is read by this class, in publish.
     */
    var startTime=""
    var endTime=""

}
