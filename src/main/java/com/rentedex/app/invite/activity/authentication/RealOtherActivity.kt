/*
 * Collects two photos for identity verification. Tapping image1 or image2 records a slot in type
 * and opens the album picker. onActivityResult takes the first picked photo, copies type into
 * uploadType and asks the presenter to upload it. showUploadedImage then stores the returned
 * string in handImg or idCardImg, chosen by uploadType, and loads it into the matching view with
 * Glide. btnNext passes both strings to presenter.loadPrices only once both are set;
 * showSubmitSuccess reports success and closes the screen.
 */
package com.rentedex.app.invite.activity.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.util.ToastUtil2
import app.permission.PermissionHelper
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.invite.bean.InvitePrice
import app.invite.contract.RealContract
import com.rentedex.app.invite.mvp.RealPresenter
import app.post.image.ImagePickerHelper
import com.rentedex.app.pages.login.RealPersonActivity
import kotlinx.android.synthetic.main.activity_game_other.*
import app.invite.authentication.ui.OpenIdentifyPageOtherListener

/**
 * 上传照片页面
 */
class RealOtherActivity : MvpTitleBarActivity<RealContract.View, RealContract.Presenter>(), RealContract.View, PermissionHelper.OnGrantPermissionListener {

    companion object {
        /**
         * These permissions are requested with request code 0 as soon as the screen is created.
         */
        val PERMISSIONS = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Created in onCreate with this activity as its host; callers use it null-safely.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Set only by showUploadedImage for slot 0 and stays null until that upload returns; idCardImg
     * works the same way for slot 1.
     */
    private var handImg: String? = null
    private var idCardImg: String? = null

    var type = 0

    // Slot of the upload in progress, taken from type when the upload starts.
    private var uploadType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = PermissionHelper(this)
        permissionHelper?.requestPermissions(0, PERMISSIONS)

        setTitle("实名认证")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        titleBarHelper.rightBarButton.text = "认证规则"
        titleBarHelper.rightBarButton.setTextColor(Color.parseColor("#4E92F7"))
        titleBarHelper.rightBarButton.setOnClickListener(OpenIdentifyPageOtherListener(this))
        // The activity is the click listener for all three views, and onClick dispatches on the
        // view id.
        image2.setOnClickListener(this)
        image1.setOnClickListener(this)
        btnNext.setOnClickListener(this)
    }

    override fun createPresenter(): RealPresenter = RealPresenter()

    /**
     * The price list is ignored on this screen.
     */
    override fun showPrices(invitePrice: List<InvitePrice>) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image1 -> {
                // Records which slot the next picked image fills. It is copied to uploadType when
                // the upload starts, so a later tap does not move an upload already in flight.
                type = 0
                ImagePickerHelper.startAlbum(this)
            }

            R.id.image2 -> {
                type = 1
                ImagePickerHelper.startAlbum(this)
            }

            R.id.btnNext -> {
                // Both photos must have come back from the presenter. If either is missing, the
                // user sees a toast and nothing is submitted.
                if (handImg != null && idCardImg != null) {
                    presenter.loadPrices(handImg!!, idCardImg!!)
                } else {
                    ToastUtil2.show("请上传照片")
                }
            }

            else -> {
                // Ids not handled here, such as the title bar buttons, go to the base class.
                super.onClick(v)
            }
        }
    }

    override fun showUploadedImage(image: String) {
        // 0 selects the hand photo slot with the left placeholder. Any other value, in practice 1,
        // selects the ID card slot.
        if (uploadType == 0) {
            val options = RequestOptions()
                    .error(R.drawable.ic_image_error)
                    .placeholder(R.drawable.real_left_img)
            handImg = image
            Glide.with(this).load(image).apply(options).into(image1)
        } else {
            val options = RequestOptions()
                    .error(R.drawable.ic_image_error)
                    .placeholder(R.drawable.real_right_img)
            idCardImg = image
            Glide.with(this).load(image).apply(options).into(image2)
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled; any other code or a cancelled pick does
        // nothing here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val selectedPhotos = ImagePickerHelper.getSelectedPhotos(data)
            // getOrNull(0) yields null for a null or empty selection, so no upload starts and the
            // flow falls through to the permission request.
            val photo = selectedPhotos?.getOrNull(0)
            if (photo != null) {
                uploadType = type
                presenter.uploadImage(photo.uri)
                // Returning here skips the permission re-request below.
                return
            }
            // Without a photo, the permissions listed on RealPersonActivity are requested again,
            // not this class's PERMISSIONS.
            permissionHelper?.requestPermissions(0, RealPersonActivity.permissions)
        }
    }

    override fun onGrant(requestCode: Int, result: Int, deniedPermissions: Array<out String>?) {
        // A result of 0 counts as granted. Any other value only shows the camera permission toast;
        // the screen stays open.
        if (result != 0) {
            ToastUtil2.show("请打开相机权限")
        }
    }

    override fun getLayout(): Int = R.layout.activity_game_other

    override fun showSaveSuccess() {
    }

    override fun showSubmitSuccess() {
        ToastUtil2.show("提交成功,等待审核")
        // Closes the screen once the submission is confirmed.
        finish()

    }
}
