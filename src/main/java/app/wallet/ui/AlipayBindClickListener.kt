/*
 * Opens a verification dialog tagged "bindAlipay" when the host activity's wallet info has no
 * Alipay account set; otherwise the tap does nothing.
 */
package app.wallet.ui

import android.view.View
import app.dialog.VerifyCodeView
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * 支付宝绑定点击监听器
 */
class AlipayBindClickListener(private val owner: MyWalletActivity.WalletTagFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns silently if the fragment is detached, the host is another activity, or wallet
        // info has not loaded.
        val info = (owner.activity as? MyWalletActivity)?.walletInfo ?: return
        if (info.alipay.isNullOrEmpty()) {
            // 未绑定，先绑定支付宝
            val dialog = VerifyCodeView.newInstance()
            dialog.show(owner.parentFragmentManager, "bindAlipay")
        }
    }
}
