/*
 * Gift picker for a target user that shows its gifts on two swipeable pager tabs instead of fixed
 * tiles. A selection arrives through the GiftReceive callback onGiftSelected, which returns the
 * gift type with RESULT_OK and closes the screen. As in SelectFlowerGiftActivity, the target's
 * user info is fetched once at creation to load the avatar, and the wallet balance is fetched on
 * every resume. Tapping the outer container closes the screen without a result.
 */
package com.rentedex.app.pages.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.util.ImageLoader
import app.gift.flower.GiftTabs
import app.gift.flower.SelectFlowerGiftContract
import app.gift.flower.SelectFlowerGiftPageListener
import app.gift.flower.SelectFlowerGiftPagerAdapter
import app.launch.Navigator
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.view.indicator.BannerIndicator

class SelectFlowerGiftNewActivity :
    MvpActivity<SelectFlowerGiftContract.SelectFlowerGiftView, SelectFlowerGiftContract.Presenter>(),
    SelectFlowerGiftContract.SelectFlowerGiftView,
    GiftReceive {

    companion object {
        const val EXTRA_TARGET_ID = "target_id"
    }

    /**
     * Saved and restored under "targetId" by the generated state saver.
     */
    @State
    lateinit var targetId: String

    override fun createPresenter(): SelectFlowerGiftPresenter {
        return SelectFlowerGiftPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_flower_gift_new
    }

    /**
     * Only the wallet link and the container are handled here; gift choices come through
     * onGiftSelected instead.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFlower -> Navigator.startWallet(this)
            R.id.flContainer -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Reads the intent only on first creation, so a restored targetId is not overwritten;
            // a missing extra becomes "".
            targetId = intent.getStringExtra(EXTRA_TARGET_ID) ?: ""
        }
        findViewById<FrameLayout>(R.id.flContainer).setOnClickListener(this)

        findViewById<TextView>(R.id.tvFlower).setOnClickListener(this)
        presenter.fetchTargetInfo(targetId)

        // Builds two tab fragments with the arguments 1 and 2, paired with the two titles in the
        // same order.
        val tabs = arrayListOf<Fragment>(
            GiftTabs.Tab.create(
                1),
            GiftTabs.Tab.create(
                2))
        val titles = arrayListOf<CharSequence>("礼物1", "礼物2")
        val adapter = SelectFlowerGiftPagerAdapter(this, tabs, titles, supportFragmentManager, 1)

        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // With only two pages, a limit of 2 keeps both tab fragments alive while the user swipes.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        // The indicator count matches the number of tabs; change both together if tabs are added.
        findViewById<BannerIndicator>(R.id.bivIndicator).setUp(2)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            SelectFlowerGiftPageListener(this)
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.fetchWalletInfo()
    }

    override fun showWalletInfo(info: WalletInfo?) {
        // A null info shows "0".
        findViewById<TextView>(R.id.tvFlower).text = (info?.flower ?: 0).toString()
    }

    override fun showUserInfo(info: UserInfo?) {
        if (info != null) {
            ImageLoader.loadSmallThumbnail(this,
                findViewById<ImageView>(R.id.ivTargetAvatar),
                info.headUrl,
                info.gender)
        }
    }

    /**
     * Uses the same "giftType" key and RESULT_OK as SelectFlowerGiftActivity, so a caller reads
     * either screen's result the same way.
     */
    override fun onGiftSelected(giftType: Int) {
        val intent = Intent()
        intent.putExtra("giftType", giftType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
