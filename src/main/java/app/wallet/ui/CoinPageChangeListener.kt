/*
 * Keeps the coin RadioGroup in step with the ViewPager: when a page is selected, the radio button
 * at the same child index is checked.
 */
package app.wallet.ui

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * 页面切换监听
 */
class CoinPageChangeListener(private val activity: MyWalletActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    val coinTags = activity.findViewById<RadioGroup>(R.id.rgpCoins)
    // Relies on the group holding one child per page, in page order.
    coinTags.check(coinTags.getChildAt(position).id)
    }
}
