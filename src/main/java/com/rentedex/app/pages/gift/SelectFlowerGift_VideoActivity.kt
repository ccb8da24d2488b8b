/*
 * A gift picker screen with two gift tabs in a ViewPager and a page indicator. Choosing a gift
 * sends its id back to the caller as the activity result and closes the screen. Tapping the flower
 * label opens GiftListActivity with the passed Moment. The targetId is read from the intent on
 * first creation and kept across recreation by the state library. The presenter loads the target's
 * info once in onCreate and the wallet on every resume.
 */
package com.rentedex.app.pages.gift

import app.gift.flower.SelectFlowerGiftContract
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.gift.flower.GiftTabs
import app.gift.flower.SelectFlowerGiftVideoPageListener
import app.gift.flower.SelectFlowerGiftVideoPagerAdapter

import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.pages.gift.giftlist.GiftListActivity

import com.evvator.android.radwidget.statusbar.StatusBarHelper

import kotlinx.android.synthetic.main.activity_select_flower_video_gift.*

class SelectFlowerGift_VideoActivity : MvpActivity<SelectFlowerGiftContract.SelectFlowerGiftView, SelectFlowerGiftContract.Presenter>(), SelectFlowerGiftContract.SelectFlowerGiftView, GiftReceive {

    // Filled from the intent or restored state before onCreate calls presenter.fetchTargetInfo,
    // which reads it.
    @State
    lateinit var targetId: String

    var moment: Moment? = null

    companion object {
        const val TARGET_ID_EXTRA = "target_id"
        const val COUNT_EXTRA = "COUNT"
        const val MOMENT_EXTRA = "MONENT"
    }

    // The caller reads the chosen id from the "giftType" extra of the RESULT_OK intent.
    override fun onGiftSelected(giftId: Int) {
        val i = Intent()
        i.putExtra("giftType", giftId)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flContainer -> finish()
            R.id.tvFlower -> {
                // The flower tap does nothing unless a Moment arrived in the intent.
                if (moment != null) {
                    startActivity(Intent(this, GiftListActivity::class.java).apply {
                        putExtra("userId", moment)
                    })
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        super.onCreate(savedInstanceState)
        // On recreation savedInstanceState is non-null, so the intent is skipped and the saved
        // value stays. A missing extra gives an empty string.
        if (savedInstanceState == null) {
            targetId = intent.getStringExtra(TARGET_ID_EXTRA) ?: ""
        }
        moment = intent.getSerializableExtra(MOMENT_EXTRA) as Moment
        // The count defaults to 0, so "已经有0人送礼物" is shown when COUNT_EXTRA is absent.
        findViewById<TextView>(R.id.tvSendTo).text = "已经有${intent.getIntExtra(COUNT_EXTRA, 0)}人送礼物"
        flContainer.setOnClickListener(this)
        tvFlower.setOnClickListener(this)

        presenter.fetchTargetInfo(targetId)
        // Two pages are created with ids 1 and 2, matching the two titles and
        // bivIndicator.setUp(2). offscreenPageLimit 2 keeps both pages alive.
        val list = arrayListOf<Fragment>(GiftTabs.Tab.create(1), GiftTabs.Tab.create(2))
        val tabs = arrayListOf<CharSequence>("礼物1", "礼物2")
        val pagerAdapter = SelectFlowerGiftVideoPagerAdapter(this, list, tabs, supportFragmentManager, 1)
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 2
        bivIndicator.setUp(2)
        viewPager.addOnPageChangeListener(SelectFlowerGiftVideoPageListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the wallet is reloaded after GiftListActivity or
        // any other screen closes.
        presenter.fetchWalletInfo()
    }

    override fun createPresenter(): SelectFlowerGiftPresenter = SelectFlowerGiftPresenter()

    override fun showUserInfo(user: UserInfo?) {

    }

    override fun showWalletInfo(wallet: WalletInfo?) {

    }

    override fun getLayout(): Int = R.layout.activity_select_flower_video_gift
}
