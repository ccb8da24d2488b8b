/*
 * Forwards a recharge tap with the fragment's type to the host activity, only if that activity
 * implements WalletView.
 */
package app.wallet.ui

import android.view.View
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * 充值点击监听器
 */
class RechargeClickListener(private val owner: MyWalletActivity.WalletTagFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
    (owner.activity as? WalletContract.WalletView)?.onRecharge(owner.type)
    }
}
