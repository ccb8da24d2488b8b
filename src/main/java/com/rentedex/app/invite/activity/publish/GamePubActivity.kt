/*
 * Runs a form screen where the user fills in a game-service application (game, gender, voice,
 * region, price, description, image) and submits it. Each click and text listener is given this
 * activity, and the companion accessors expose the private gameNames and invitePrice and set type
 * and isMan. The presenter is bound in onCreate before it is asked to remove an image. Its results
 * come back through showPrices, showUploadedImage and showSubmitSuccess, which update the shared
 * fields type, gameNames, invitePrice and imgUrl.
 */
package com.rentedex.app.invite.activity.publish

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.permission.PermissionHelper
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.image.RoundCornerImageView
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.bean.InvitePrice
import app.invite.bean.RankBean
import app.invite.contract.RealContract
import com.rentedex.app.invite.mvp.RealPresenter
import app.invite.publish.listener.AgreementClickListener
import app.invite.publish.listener.GamePickClickListener
import app.invite.publish.listener.GameRadioListener
import app.invite.publish.listener.GameDescWatcher
import app.invite.publish.listener.GameSoundClickListener
import app.invite.publish.listener.GameRecordClickListener
import app.invite.publish.listener.GameRegionClickListener
import app.invite.publish.listener.GameSubmitClickListener
import app.post.image.ImagePickerHelper
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

class GamePubActivity : MvpTitleBarActivity<RealContract.View, RealContract.Presenter>(), RealContract.View, PermissionHelper.OnGrantPermissionListener {
    /**
     * Stays null until showUploadedImage receives a URL, and it is then overwritten by each later
     * upload.
     */
    var imgUrl: String? = null
    private var permissionHelper: PermissionHelper? = null
    /**
     * Starts at 0 and is replaced by the first price's gameType in showPrices, or set through
     * setType. Its string form is what removeImage receives.
     */
    var type: Int = 0
    var listDialog: ArrayList<RatingItem> = ArrayList()
    private var invitePrice: ArrayList<InvitePrice> = ArrayList()
    var contactTypes: List<String> = mutableListOf("微信", "QQ", "其他")
    /**
     * This default list is replaced by showPrices with names in price order, so after a non-empty
     * price list gameNames[i] matches invitePrice[i].
     */
    private var gameNames: List<String> = mutableListOf("王者荣耀", "英雄联盟", "和平精英", "绝地求生", "穿越火线", "第5人格", "守望先锋", "荒野乱斗", "CS:GO", "Steam专区", "使命召唤：战区", "Dota2")
    var maleVoices: List<String> = mutableListOf("正太音", "大叔音", "电台音", "青年音", "气泡音", "屌丝音", "嗑音", "烟嗓音", "公子音")
    var femaleVoices: List<String> = mutableListOf("萝莉音", "御姐音", "仙姬音", "女王音", "幼齿音", "呆萌音", "大妈音", "电台音", "少女音")
    var isMan = true
    /**
     * Only request code 1 with RESULT_OK is handled. Of the picked photos only the first is
     * uploaded, and a null or empty selection does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val selectedPhotos = ImagePickerHelper.getSelectedPhotos(data)
            selectedPhotos?.getOrNull(0)?.let {
                presenter.uploadImage(it.uri)
            }
        }
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // Repeats the removeImage call from onCreate, but uses the current type, which showPrices
        // or setType may have changed since startup.
        presenter.removeImage(type.toString())
    }

    override fun getLayout(): Int {
        return R.layout.activity_invite_game_pub
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any presenter call below.
        initPresenter()
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        setTitle("申请大神")

        titleBarHelper.rightBarButton.text = "大神协议"
        titleBarHelper.rightBarButton.setTextColor(Color.parseColor("#4E92F7"))
        titleBarHelper.rightBarButton.setOnClickListener(AgreementClickListener(this))
        permissionHelper = PermissionHelper(this)
        // Uses request code 0, and the outcome arrives in onGrant.
        permissionHelper?.requestPermissions(0, permissions)

        presenter.removeImage(type.toString())

        /*游戏模块*/
        val rel1 = findViewById<RelativeLayout>(R.id.rel1)
        rel1.setOnClickListener(GamePickClickListener(this))

        /*性别*/
        val radioButton1 = findViewById<RadioGroup>(R.id.radio_button1)
        val button1 = radioButton1.getChildAt(0) as RadioButton
        val manInfo = UserInfoManager.get().userInfo
        // A gender of exactly 0 checks the group's child at index 2 and clears isMan. A null user,
        // a null gender or any other value checks child 0. For example, gender 1 checks child 0
        // and sets isMan to true.
        if (manInfo?.gender != null && manInfo.gender == 0) {
            val woman = radioButton1.getChildAt(2) as RadioButton
            woman.isChecked = true
            isMan = false
        } else {
            button1.isChecked = true
            isMan = true
        }
        // The listener is attached after the initial check is set, so that programmatic change
        // does not reach it.
        radioButton1.setOnCheckedChangeListener(GameRadioListener(this))

        val textView = findViewById<EditText>(R.id.content_txt)
        textView.addTextChangedListener(GameDescWatcher(this))
        /*音色*/
        val soundR = findViewById<RelativeLayout>(R.id.sound_R)
        soundR.setOnClickListener(GameSoundClickListener(this))
        val gameImage = findViewById<RoundCornerImageView>(R.id.game_image)
        gameImage.setOnClickListener(GameRecordClickListener(this))
        /*服务报价*/
        val moneyEdit = findViewById<TextView>(R.id.money)
        // Accepts only the characters 0 to 9, so no sign or decimal point can be typed.
        moneyEdit.keyListener = DigitsKeyListener.getInstance("0123456789")
        /*游戏区*/
        val gameR = findViewById<RelativeLayout>(R.id.gameR)
        gameR.setOnClickListener(GameRegionClickListener(this))
        /*点击按钮*/
        val pubGame = findViewById<Button>(R.id.pub_game)
        pubGame.setOnClickListener(GameSubmitClickListener(this))
    }

    /**
     * Binds the presenter to this view before the first request.
     */
    private fun initPresenter() {
        presenter.setPresenter(this)
    }

    override fun createPresenter(): RealContract.Presenter {
        return RealPresenter()
    }


    override fun onGrant(requestCode: Int, result: Int, deniedPermissions: Array<out String>?) {
        // Any non-zero result counts as a denial. The toast names the camera even when only the
        // storage permission was refused.
        if (result != 0) {
            ToastUtil2.show("请打开相机权限")
        }
    }

    companion object {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * These accessors let code holding the activity read the private game names and prices.
         */
        fun getGameNames(activity: GamePubActivity): List<String> = activity.gameNames

        fun getInvitePrice(activity: GamePubActivity): List<InvitePrice> = activity.invitePrice

        fun setType(activity: GamePubActivity, type: Int) {
            activity.type = type
        }

        fun setMan(activity: GamePubActivity, isMan: Boolean) {
            activity.isMan = isMan
        }
    }

    override fun showSubmitSuccess() {
        // A new RankBean goes out on the default EventBus before the screen closes, so subscribers
        // hear about the submission first.
        EventBus.getDefault().post(RankBean())
        ToastUtil2.show("提交成功")
        finish()
    }

    override fun showUploadedImage(image: String) {
        val options = RequestOptions()
                .error(R.drawable.ic_image_error)
                .placeholder(R.drawable.game_add)
        // Glide shows game_add while the image loads and ic_image_error if it fails, but imgUrl is
        // stored whether or not the load succeeds.
        Glide.with(this).load(image).apply(options).into(findViewById<RoundCornerImageView>(R.id.game_image))
        imgUrl = image
    }

    override fun showSaveSuccess() {

    }

    @SuppressLint("SetTextI18n")
    override fun showPrices(prices: List<InvitePrice>) {
        // The cast requires the presenter to pass an ArrayList, since any other List
        // implementation throws ClassCastException. An empty list still replaces invitePrice but
        // leaves the text, type and gameNames unchanged.
        invitePrice = prices as ArrayList<InvitePrice>
        if (!prices.isEmpty()) {
            // For example, a first price of 50 with timeType "局" shows "50晨光币/局".
            findViewById<TextView>(R.id.money).text = "${prices[0].price}晨光币/${prices[0].timeType}"
            type = prices[0].gameType
            gameNames = ArrayList<String>().apply {
                for (price in prices) {
                    add(price.gameName)
                }
            }
            // Shows the first game name, which matches the type just taken from prices[0].
            findViewById<TextView>(R.id.txt1).text = gameNames[0]
        }
    }
}
