/*
 * Drives the ViewPager from the coin RadioGroup, the reverse of CoinPageChangeListener: rbFlower
 * shows page 0 and rbPxb page 1.
 */
package app.wallet.ui

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * 货币标签切换监听
 */
class CoinTabCheckedListener(private val activity: MyWalletActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    // Any other checked id leaves the current page as it is.
    if(checkedId==R.id.rbFlower) {
    activity.findViewById<ViewPager>(R.id.vpgTabs).currentItem = 0
    } else if(checkedId==R.id.rbPxb) {
    activity.findViewById<ViewPager>(R.id.vpgTabs).currentItem = 1
    }
    }
}
