/*
 * Runs a three-step verification screen and advances through it with slide animations. Tapping
 * image1, image2 or game_image records a slot in type and opens the album. The picked photo's
 * upload is sent to the presenter with that slot copied into uploadType, and showUploadedImage
 * stores the returned URL and shows it in the matching view. btnNext needs both step-one URLs
 * before it calls presenter.loadPrices, and the presenter's showSaveSuccess and showSubmitSuccess
 * callbacks slide in steps 2 and 3. The step counter changes only in the animation-end listeners,
 * and the title back button reads it to either slide a layer out or finish.
 */
package com.rentedex.app.invite.activity.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.state.State
import app.permission.PermissionHelper
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.bean.InvitePrice
import app.invite.contract.RealContract
import com.rentedex.app.invite.mvp.RealPresenter
import app.post.image.ImagePickerHelper

import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_game_real.*

/**
 * 大神认证
 */
class GameRealActivity : MvpTitleBarActivity<RealContract.View, RealContract.Presenter>(), RealContract.View, PermissionHelper.OnGrantPermissionListener {

    // Created in onCreate, which asks for PERMISSIONS with request code 0; the outcome arrives in
    // onGrant.
    private var permissionHelper: PermissionHelper? = null

    companion object {
        val PERMISSIONS: Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // One shared Animation object per direction; each transition sets its own listener before
    // starting, replacing whichever listener was set before.
    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null

    //当前上传的图片 默认是左边 0 左边 1 身份证 2 大图
    @State
    var type: Int = 0

    // Slot of the upload in progress, taken from type when the upload starts.
    @State
    var uploadType: Int = 0

    var gameType: Int = 0
    // Exposed as ratingList; the getter returns this same ArrayList, so changes made through it
    // land here.
    private var listDialog: ArrayList<RatingItem> = ArrayList()
    private var listTittle = listOf("微信" , "QQ" ,"其他")
    // The first entry is written into txt1 in onCreate; the whole list is exposed as skillList.
    private var gameTittle = listOf("王者荣耀", "英雄联盟", "和平精英", "绝地求生", "穿越火线", "第5人格", "守望先锋", "荒野乱斗", "CS:GO", "Steam专区", "使命召唤：战区", "Dota2")

    private var listtittleNan = listOf("正太音" ,  "大叔音" ,  "电台音" ,  "青年音" ,  "气泡音" ,  "屌丝音" ,  "嗑音" ,  "烟嗓音" ,  "公子音")
    private var listtittleNv = listOf("萝莉音" , "御姐音" ,   "仙姬音" ,  "女王音" ,  "幼齿音" ,  "呆萌音" ,  "大妈音" ,   "电台音" , "少女音")

    // Starts true, matching the first radio button that onCreate checks; changed by
    // RadioCheckedChangeListener or setGender.
    private var isMan: Boolean = true

    //当前步骤
    @State
    var step = 1

    // What the listeners in app.invite.authentication.ui read and call.
    val ratingList: ArrayList<RatingItem> get() = listDialog
    val isMale: Boolean get() = isMan
    val maleVoiceList: List<String> get() = listtittleNan
    val femaleVoiceList: List<String> get() = listtittleNv
    val skillList: List<String> get() = gameTittle
    val gameTxtList: List<String> get() = listTittle

    // Only sets the flag; the radio group's checked button is left as it is.
    fun setGender(male: Boolean) {
        isMan = male
    }

    fun goToStepThree() {
        animalTostep3()
    }

    // Builds a new listener from the ui package on each call and runs it as if pub_game had been
    // tapped.
    fun submitAuth() {
        app.invite.authentication.ui.SubmitGameInfoClickListener(this).onClick(pub_game)
    }

    // performClick reaches this activity's onClick, so the same two-photo check applies as for a
    // real tap.
    fun startAuth() {
        btnNext.performClick()
    }
    override fun showPrices(invitePrice: List<InvitePrice>){

    }

    override fun createPresenter(): RealPresenter {
        return RealPresenter()
    }

    override fun getLayout(): Int = R.layout.activity_game_real


    // step2L is made visible before the slide so it enters over step 1; step becomes 2 only when
    // ButtonAndRelHideListener sees the animation end.
    private fun  animalTostep2(){
        step2L.visibility = View.VISIBLE
        inAnimation?.setAnimationListener(ButtonAndRelHideListener())
        step2L.startAnimation(inAnimation)
    }

    // Used by both showSubmitSuccess and goToStepThree; step2L stays visible under step3L until
    // the slide ends.
    private fun  animalTostep3(){
        step3L.visibility = View.VISIBLE
        inAnimation?.setAnimationListener(StepTwoHideAfterStepThreeListener())
        step3L.startAnimation(inAnimation)
    }

    // step2L is shown again before step3L slides out, so step 2 is already underneath when step 3
    // leaves.
    private fun animalOutstep3(){
        step2L.visibility = View.VISIBLE
        outAnimation?.setAnimationListener(StepThreeHideListener())
        step3L.startAnimation(outAnimation)
    }

    // The step-one controls come back first so they are visible while step2L slides away.
    private fun animalOutstep2(){
        btnNext.visibility = View.VISIBLE
        rel.visibility = View.VISIBLE
        outAnimation?.setAnimationListener(StepTwoHideListener())
        step2L.startAnimation(outAnimation)
    }

    inner class FinishClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            this@GameRealActivity.finish()
        }
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) { }
    }

    inner class GameTxtSelectClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // Serves as the title back button: at step 1 the screen closes, at 2 or 3 the top layer slides
    // out, and any other value does nothing. For example, at step 3 a tap slides step3L out and
    // StepThreeHideListener then sets step to 2.
    inner class NextStepClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (step == 1) {
                this@GameRealActivity.finish()
            } else if (step == 2) {
                animalOutstep2()
            } else if (step == 3) {
                animalOutstep3()
            }
        }
    }

    /**
     * 选择性别
     */
    inner class RadioCheckedChangeListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Index 0 means the first button, so isMan is true; checking the second button gives
            // index 1 and false. A null group gives null == 0, which is false.
            isMan = group?.indexOfChild(group.findViewById<View>(checkedId)) == 0
        }
    }

    inner class RatingSelectClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // 进入第二步后隐藏第一步的按钮
    inner class ButtonAndRelHideListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        /**
         * Hiding waits for the slide to finish so step one stays on screen while step 2 moves in.
         */
        override fun onAnimationEnd(animation: Animation?) {
            rel.visibility = View.GONE
            btnNext.visibility = View.GONE

            // Relative change: step 1 becomes 2 here. It is not recomputed from which layouts are
            // visible.
            step += 1
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }
    inner class StepTwoHideAfterStepThreeListener : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // step2L is hidden only after step3L fully covers it; step goes from 2 to 3.
            step2L.visibility = View.GONE
            step += 1
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }
    inner class StepThreeHideListener : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            // After step 3 slides out, step goes from 3 back to 2.
            step3L.visibility = View.GONE
            step -= 1
        }

        override fun onAnimationStart(p0: Animation?) {
        }

    }
    inner class StepTwoHideListener : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
            // After step 2 slides out, step goes from 2 back to 1.
            step2L.visibility = View.GONE
            step -= 1
        }

        override fun onAnimationStart(p0: Animation?) {

        }
    }

    inner class SkillSelectClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    override fun showSubmitSuccess() {
        animalTostep3()
    }

    // Reaching step 2 depends on this callback, which follows presenter.loadPrices from btnNext.
    override fun showSaveSuccess() {
        animalTostep2()
    }

    // All three option sets share the error image and differ only in the placeholder each slot
    // shows.
    override fun showUploadedImage(image: String) {
        val requestOptions1 = RequestOptions()
                .error(R.drawable.ic_image_error)
                .placeholder(R.drawable.real_left_img)
        val requestOptions2 = RequestOptions()
                .error(R.drawable.ic_image_error)
                .placeholder(R.drawable.real_right_img)
        val requestOptions3 = RequestOptions()
                .error(R.drawable.ic_image_error)
                .placeholder(R.drawable.game_add)
        // Uses the slot that was current when the upload started.
        when (uploadType) {
            // Slot 0 fills handImg and image1, slot 1 fills idCardImg and image2, and any other
            // value, such as 2 from game_image, fills imgUrl and game_image.
            0  -> {
                handImg = image
                Glide.with(this)
                        .load(image)
                        .apply(requestOptions1)
                        .into(image1)
            }
            1 -> {
                idCardImg = image
                Glide.with(this)
                        .load(image)
                        .apply(requestOptions2)
                        .into(image2)
            }
            else -> {
                imgUrl = image
                Glide.with(this)
                        .load(image)
                        .apply(requestOptions3)
                        .into(game_image)
            }
        }
    }

    // These URLs are not marked @State, so the state saver keeps only step, type and uploadType
    // across recreation.
    var imgUrl: String? = null
    private var handImg: String? = null
    private var idCardImg: String? = null


    // Only request code 1 is handled. A cancelled pick or an empty selection leaves every field
    // unchanged, and only the first selected photo is used.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // 图片选择结果回调
                if (Activity.RESULT_OK == resultCode) {
                    ImagePickerHelper.getSelectedPhotos(data)?.getOrNull(0)?.let {
                        // Fixes the slot at upload start, so a later tap that changes type cannot
                        // redirect this result.
                        uploadType = type
                        presenter.uploadImage(it.uri)
                    }
                }
            }
        }
    }

    // Nothing is done on a grant; any other result only shows a toast.
    override fun onGrant(requestCode: Int, result: Int, deniedPermissions: Array<out String>?) {
        when (result) {
            PackageManager.PERMISSION_GRANTED -> {
            }
            else -> {
                ToastUtils.show("请打开相机权限")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = PermissionHelper(this)
        // Request code 0 is passed back to onGrant.
        permissionHelper?.requestPermissions(0, Companion.PERMISSIONS)

        inAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slice_in_right)
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slice_out_right)
        setTitle("大神认证")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        // Back navigation goes through the step logic instead of closing the screen directly.
        titleBarHelper.leftBarButton.setOnClickListener(NextStepClickListener())
        titleBarHelper.rightBarButton.text = "规则遵循"
        titleBarHelper.rightBarButton.setTextColor(Color.parseColor("#4E92F7"))
        titleBarHelper.rightBarButton.setOnClickListener(NoOpClickListener)
        // These three views use the activity itself as their listener, so taps are routed by id in
        // onClick.
        image2.setOnClickListener(this)
        image1.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        ok_com.setOnClickListener(FinishClickListener())
        pub_game.text = "下一步"

        pub_game.setOnClickListener(StartActionClickListener())
        // Passes the current slot as text, which is "0" on a fresh start.
        presenter.removeImage(type.toString())
        rel1.setOnClickListener(app.invite.authentication.ui.SkillSelectClickListener(this))
        txt1.text = gameTittle[0].toString()
        (radio_button1.getChildAt(0) as RadioButton).isChecked = true
        // The listener is attached after the first button is checked, so that initial check does
        // not trigger it.
        radio_button1.setOnCheckedChangeListener(RadioCheckedChangeListener())
        sound_R.setOnClickListener(app.invite.authentication.ui.RatingSelectClickListener(this))
        game_image.setOnClickListener(StepTwoClickListener())
        // Limits typed input to the ten digits.
        money.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        gameR.setOnClickListener(app.invite.authentication.ui.GameTxtSelectClickListener(this))
        // A view keeps only its last click listener, so this one replaces StartActionClickListener
        // set above.
        pub_game.setOnClickListener(app.invite.authentication.ui.SubmitGameInfoClickListener(this))
    }

    // Forwards to btnNext so the tap goes through the same photo check and loadPrices call.
    inner class StartActionClickListener : View.OnClickListener {
        override fun onClick(view: View) {
                btnNext.performClick()
        }
    }

    inner class StepTwoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Slot 2 routes the upload result into imgUrl and game_image.
            type = 2
        ImagePickerHelper.startAlbum(this@GameRealActivity)
        }
    }

    inner class SubmitGameInfoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNext -> {
                // 提交审核
                if (handImg == null || idCardImg == null) {
                    // Shown when either step-one photo has no uploaded URL; the method returns
                    // before the presenter is called.
                    ToastUtils.show("请上传照片")
                    return
                }
                // Both values are known to be non-null after the check above; the nested lets
                // unwrap them for loadPrices.
                handImg?.let {
                    idCardImg?.let { it1 ->

                        presenter.loadPrices(it, it1)
                    }
                }
            }
            // Slot 0 is read in onActivityResult when the picked photo's upload starts.
            R.id.image1 -> {
                type = 0
                ImagePickerHelper.startAlbum(this)
            }
            R.id.image2 -> {
                type = 1
                ImagePickerHelper.startAlbum(this)
            }
            else -> super.onClick(v)
        }
    }
}
