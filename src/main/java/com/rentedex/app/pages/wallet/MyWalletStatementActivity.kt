/*
 * Shows the wallet statement as swipeable pages in a ViewPager2, paired with an XRadioGroup of
 * tabs. The user's gender, treated as 0 when there is no user info, sets the page count and hides
 * or shows the member views. The starting index comes from the intent on first creation. It then
 * selects both the matching page and the matching tab. Listeners that receive this activity are
 * attached to the pager and the tab group so each reacts to changes in the other.
 */
package com.rentedex.app.pages.wallet

import app.wallet.ui.StatementContract
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.wallet.view.XRadioGroup
import app.wallet.ui.StatementPageChangeListener
import app.wallet.ui.StatementTabCheckedListener

class MyWalletStatementActivity : MvpTitleBarActivity<StatementContract.StatementView,
        StatementContract.StatementPresenter>(), StatementContract.StatementView {


    companion object {
        const val INDEX_KEY = "index"
    }

    /**
     * This is set from the intent only when there is no saved state. On recreation onCreate leaves
     * it at its initial 0.
     */
    internal var index = 0

    class RecordPageAdapter(activity: FragmentActivity, val gender: Int) : FragmentStateAdapter(activity) {

        /**
         * Gender 0 drops the third page, which is the member tab hidden in onCreate.
         */
        override fun getItemCount(): Int
                = if (gender == 0) 2 else 3

        /**
         * The record type argument runs in reverse of position. For example, position 0 gives 2,
         * position 1 gives 1 and position 2 gives 0, so with gender 0 only types 2 and 1 ever
         * appear.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> WalletRecordsFragment.newInstance(2)

                1 -> WalletRecordsFragment.newInstance(1)

                else -> WalletRecordsFragment.newInstance(0)
            }
        }

    }


    override fun getLayout(): Int
            = R.layout.activity_my_wallet_statement

    override fun createPresenter(): MyWalletStatementPresenter {
        return MyWalletStatementPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            index = intent.getIntExtra(INDEX_KEY, 0)
        }
        val leftBarButton = titleBarHelper.leftBarButton
        leftBarButton.setText("")
        leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        //性别为 0 时隐藏会员相关的视图

        val userInfo = UserInfoManager.get().getUserInfo()

        val gender = userInfo?.gender ?: 0
        if (gender == 0) {
            findViewById<RadioButton>(R.id.rbVip).visibility = View.GONE
            findViewById<LinearLayout>(R.id.huiyuan).visibility = View.GONE
            findViewById<View>(R.id.line_vi).visibility = View.GONE
        } else {
            findViewById<RadioButton>(R.id.rbVip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.huiyuan).visibility = View.VISIBLE
            findViewById<View>(R.id.line_vi).visibility = View.VISIBLE
        }

        // The same gender value drives both the adapter's page count and the visibility of the
        // three views above. This keeps the tabs and pages matched in number.
        findViewById<ViewPager2>(R.id.vpgTabs).adapter = RecordPageAdapter(this, gender)
        // The callback is registered before the setCurrentItem call below, so that initial
        // selection is also reported to it.
        findViewById<ViewPager2>(R.id.vpgTabs)
                .registerOnPageChangeCallback(StatementPageChangeListener(this))
        findViewById<XRadioGroup>(R.id.rgpTabs).setOnCheckedChangeListener(StatementTabCheckedListener(this))

        // Passing false jumps to the page without a scroll animation.
        findViewById<ViewPager2>(R.id.vpgTabs)
                .setCurrentItem(index, false)

        val rgp = findViewById<XRadioGroup>(R.id.rgpTabs)

        // A tab child may be a RadioButton or a ViewGroup wrapping one, in which case the
        // wrapper's first child is checked. The index must lie within the group's child count.
        if (rgp.getChildAt(index) is RadioButton) {
            rgp.check(rgp.getChildAt(index).id)
        } else {
            rgp.check((rgp.getChildAt(index) as ViewGroup)[0].id)
        }

    }
}
