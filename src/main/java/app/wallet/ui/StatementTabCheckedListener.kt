/*
 * Maps the checked statement tab to a ViewPager2 page: rbFlower selects page 0, rbPxb page 1, and
 * any other id page 2.
 */
package app.wallet.ui

import androidx.viewpager2.widget.ViewPager2
import com.rentedex.app.R
import com.rentedex.app.pages.wallet.MyWalletStatementActivity
import com.rentedex.app.pages.wallet.view.XRadioGroup

/**
 * 货币标签切换监听
 */
class StatementTabCheckedListener(private val activity: MyWalletStatementActivity) : XRadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: XRadioGroup, checkedId: Int) {
        if(checkedId==R.id.rbFlower) {
            activity.findViewById<ViewPager2>(R.id.vpgTabs).currentItem = 0
        } else if(checkedId==R.id.rbPxb) {
            activity.findViewById<ViewPager2>(R.id.vpgTabs).currentItem = 1
        } else {
            activity.findViewById<ViewPager2>(R.id.vpgTabs).currentItem = 2
        }
    }
}
