/*
 * Keeps the statement tabs in step with the ViewPager2: on page selection it checks the tab at the
 * same child index of the XRadioGroup.
 */
package app.wallet.ui

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.rentedex.app.R
import com.rentedex.app.pages.wallet.MyWalletStatementActivity
import com.rentedex.app.pages.wallet.view.XRadioGroup

/**
 * 页面切换监听
 */
class StatementPageChangeListener(private val activity: MyWalletStatementActivity)
    : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val coinTags = activity.findViewById<XRadioGroup>(R.id.rgpTabs)

        val sub = coinTags.getChildAt(position)
        // A RadioButton child is checked by its own id; a ViewGroup child is checked by its first
        // child's id, so that first child must be the button.
        if(sub is RadioButton) {
            coinTags.check(sub.id)
        } else if(sub is ViewGroup) {
            val child = sub[0]
            coinTags.check(child.id)
        } else {
            var tmp = sub as ViewGroup
            coinTags.check(tmp[0].id)
        }
    }
}
