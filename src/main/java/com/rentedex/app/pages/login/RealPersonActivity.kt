/*
 * Drives a three-step identity check screen. While no image URL is stored, tapping the image shows
 * a tips dialog whose confirm opens the photo album; once a URL is stored, the tap opens the album
 * straight away. The first picked photo goes to the presenter for upload. The presenter reports
 * back through view callbacks: onVerifyError stores and displays the returned image URL, and
 * onCountdownTick moves the step indicator. Pressing next requests camera and storage permissions
 * and, on result code 0, submits the stored URL; at step 2 it closes the screen with RESULT_OK.
 */
package com.rentedex.app.pages.login

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.RealPersonTipsDialog
import app.login.RealPersonContract
import app.permission.PermissionHelper
import app.post.image.ImagePickerHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import app.util.ToastUtil2

class RealPersonActivity : MvpTitleBarActivity<RealPersonContract.View, RealPersonContract.Presenter>(), RealPersonContract.View,
  PermissionHelper.PermissionCallback, RealPersonTipsDialog.TipsListener {

  /**
   * Saved and restored across recreation by RealPersonActivity$$StateSaver under the key "Step";
   * values 0 to 2 match the indexes of the three progress buttons.
   */
  @State
  var step = 0 // 记录当前完成进度
  /**
   * Set only by onVerifyError; null means nothing has been uploaded yet, and both the image tap
   * and the next button branch on it.
   */
  private var imageUrl: String? = null
  /**
   * The index in this list equals the step number that onCountdownTick receives.
   */
  private lateinit var progressButtons: List<Button>

  private lateinit var permissionHelper: PermissionHelper

  override fun getLayout(): Int {
    return R.layout.activity_real_name
  }

  override fun createPresenter(): RealPersonPresenter {
    return RealPersonPresenter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    title = "实人认证"
    titleBarHelper.leftBarButton.text = ""
    titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

    val btnProgress1 = findViewById<Button>(R.id.btnProgress1)
    val btnProgress2 = findViewById<Button>(R.id.btnProgress2)
    val btnProgress3 = findViewById<Button>(R.id.btnProgress3)
    progressButtons = listOf(btnProgress1, btnProgress2, btnProgress3)

    val ivImage = findViewById<ImageView>(R.id.ivImage)
    ivImage.setOnClickListener(this)

    val btnNext = findViewById<Button>(R.id.btnNext)
    btnNext.setOnClickListener(this)

    permissionHelper = PermissionHelper(this)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwarded so the helper can deliver onPermissionResult for the request made from the next
    // button.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ivImage -> {
        // With no image yet, the tips dialog comes first and its onConfirm opens the album; with
        // an image, the album opens at once to replace it.
        if (imageUrl.isNullOrEmpty()) {
          onLoadingStart()
        } else {
          ImagePickerHelper.startAlbum(this)
        }
      }
      R.id.btnNext -> {
        // Before step 2 the press starts submission, which needs permissions first; at step 2 the
        // button reads 回到主页 and returns RESULT_OK to the caller.
        if (step != 2) {
          if (imageUrl != null) {
            permissionHelper.requestPermissions(0, permissions)
          } else {
            ToastUtil2.show("请上传照片")
          }
        } else {
          setResult(RESULT_OK)
          finish()
        }
      }
      else -> {
        super.onClick(v)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only request code 1 with RESULT_OK is handled, and only the first selected photo is
    // uploaded; a null or empty selection does nothing.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        val photos = ImagePickerHelper.getSelectedPhotos(data)
        if (photos != null) {
          photos.getOrNull(0)?.let { presenter.uploadImage(it.uri) }
        }
      }
    }
  }

  override fun onDestroy() {
    // Dismisses any tips dialog still showing before the activity goes away.
    onVerifySuccess()
    super.onDestroy()
  }

  // 显示实人认证提示弹窗
  override fun onLoadingStart() {
    // Closes any earlier dialog first so repeated taps don't stack two tips dialogs.
    onVerifySuccess()

    tipsDialog = RealPersonTipsDialog()
    tipsDialog?.show(supportFragmentManager, "tips")
  }

  /**
   * Held so onVerifySuccess and onDestroy can dismiss the same instance; it is set back to null
   * after dismissal.
   */
  private var tipsDialog: RealPersonTipsDialog? = null

  // 关闭提示弹窗
  override fun onVerifySuccess() {
    tipsDialog?.dismissAllowingStateLoss()
    tipsDialog = null
  }

  /**
   * Despite its name, this callback receives the uploaded image URL: it stores the URL for
   * submission, loads it into the image view with an error placeholder, and enables next only for
   * a non-empty URL.
   */
  override fun onVerifyError(url: String) {
    // 开始显示原本的图片
    this.imageUrl = url

    var options = RequestOptions()
    options = options.error(R.drawable.ic_image_error)
    Glide.with(this)
      .load(url)
      .apply(options)
      .into(findViewById<ImageView>(R.id.ivImage))

    val btnNext = findViewById<Button>(R.id.btnNext)
    btnNext.isEnabled = !TextUtils.isEmpty(url)
  }

  override fun onCountdownTick(step: Int) {
    this.step = step

    // Exactly one progress button ends up enabled, for example step 1 enables btnProgress2 and
    // disables the others; a step outside 0 to 2 disables all three.
    progressButtons.forEachIndexed { index, btn ->
      btn.isEnabled = step == index
    }

    // Step 1 changes only the progress buttons, so the content panels and the next button keep
    // whatever step 0 set.
    when (step) {
      0 -> {
        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = !TextUtils.isEmpty(imageUrl)
        btnNext.text = "下一步"
        val containter1 = findViewById<LinearLayout>(R.id.llContent1)
        containter1.visibility = View.VISIBLE
        val containter2 = findViewById<TextView>(R.id.llContent3)
        containter2.visibility = View.GONE
      }
      // At step 2 the local user info is marked isReal = 1 when it exists, and next is always
      // enabled so the user can leave the screen.
      2 -> {
        // 更新 userInfo
        UserInfoManager.get().userInfo?.isReal = 1
        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = true
        btnNext.text = "回到主页"
        val containter1 = findViewById<LinearLayout>(R.id.llContent1)
        containter1.visibility = View.GONE
        val containter2 = findViewById<TextView>(R.id.llContent3)
        containter2.visibility = View.VISIBLE
      }
    }
  }

  // 现在调用准备好了摄像头权限，开始实人认证
  override fun onPermissionResult(requestCode: Int, resultCode: Int, deniedPermissions: Array<out String>?) {
    // Result code 0 submits the stored URL to the presenter; any other code only shows a toast
    // asking to enable the camera, whichever permission was denied.
    when (resultCode) {
      0 -> {
        if (imageUrl != null) {
          presenter.submitRealName(imageUrl!!)
        }
      }
      else -> {
        ToastUtil2.show("请打开相机权限")
      }
    }
  }

  override fun onConfirm(dialog: RealPersonTipsDialog?) {
    dialog?.dismissAllowingStateLoss()

    // 确认提示后打开相册选择照片
    ImagePickerHelper.startAlbum(this)
  }

  companion object {

    /**
     * Both are requested together with request code 0 from the next button.
     */
    val permissions = arrayOf(
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
  }
}
