/*
 * Shows eight gift tiles for a target user and, when one is tapped, returns a fixed integer gift
 * type to the calling screen and closes. On first creation it reads the target id from the
 * launching intent, wires the click listeners, and asks the presenter for the target's user info,
 * which comes back through showUserInfo to load the avatar. The wallet flower balance is requested
 * again on every onResume, so it refreshes when the user comes back from the wallet screen.
 * Tapping the outer container closes the screen without a gift type.
 */
package com.rentedex.app.pages.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageLoader
import app.gift.flower.SelectFlowerGiftContract
import app.launch.Navigator
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo

class SelectFlowerGiftActivity :
    MvpActivity<SelectFlowerGiftContract.SelectFlowerGiftView, SelectFlowerGiftContract.Presenter>(),
    SelectFlowerGiftContract.SelectFlowerGiftView {

    companion object {
        const val EXTRA_TARGET_ID = "target_id"
    }

    /**
     * Marked for the generated state saver, which writes and reads this field under the key
     * "targetId" across activity recreation.
     */
    @State
    lateinit var targetId: String

    override fun createPresenter(): SelectFlowerGiftPresenter {
        return SelectFlowerGiftPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_flower_gift
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tiles map in descending order, so tile n returns 19 − n; for example, flGift3
            // returns 16 and flGift8 returns 11.
            R.id.flGift1 -> finishWithGiftType(18)
            R.id.flGift2 -> finishWithGiftType(17)
            R.id.flGift3 -> finishWithGiftType(16)
            R.id.flGift4 -> finishWithGiftType(15)
            R.id.flGift5 -> finishWithGiftType(14)
            R.id.flGift6 -> finishWithGiftType(13)
            R.id.flGift7 -> finishWithGiftType(12)
            R.id.flGift8 -> finishWithGiftType(11)
            // Opens the wallet; when the user comes back, onResume fetches the balance again.
            R.id.tvFlower -> Navigator.startWallet(this)
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no "giftType"
            // extra.
            R.id.flContainer -> finish()
        }
    }

    // Returns the chosen gift type to the caller and closes the screen
    private fun finishWithGiftType(giftType: Int) {
        val intent = Intent()
        // The caller reads the choice under this key; SelectFlowerGiftNewActivity uses the same
        // key.
        intent.putExtra("giftType", giftType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        // The intent is read only on first creation; after recreation the value restored under
        // "targetId" is kept. A missing extra becomes "".
        if (savedInstanceState == null) {
            targetId = intent.getStringExtra(EXTRA_TARGET_ID) ?: ""
        }
        findViewById<FrameLayout>(R.id.flGift1).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift2).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift3).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift4).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift5).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift6).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift7).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flGift8).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flContainer).setOnClickListener(this)

        findViewById<TextView>(R.id.tvFlower).setOnClickListener(this)
        // targetId is lateinit, so it must be set by one of the two paths above before this call.
        presenter.fetchTargetInfo(targetId)
    }

    override fun onResume() {
        super.onResume()
        presenter.fetchWalletInfo()
    }

    override fun showWalletInfo(info: WalletInfo?) {
        // A null info shows "0" instead of leaving the previous text.
        findViewById<TextView>(R.id.tvFlower).text = (info?.flower ?: 0).toString()
    }

    override fun showUserInfo(info: UserInfo?) {
        // With null info the avatar view keeps whatever the layout gave it.
        if (info != null) {
            ImageLoader.loadSmallThumbnail(this,
                findViewById<ImageView>(R.id.ivTargetAvatar),
                info.headUrl,
                info.gender)
        }
    }
}
