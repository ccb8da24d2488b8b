/*
 * Opens the wallet statement screen in the fragment's context, passing 0 when the fragment's type
 * is 1 and 1 for any other type.
 */
package app.wallet.ui

import android.view.View
import app.launch.Navigator
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * 查看流水点击监听器
 */
class VisibilityToggleClickListener(private val owner: MyWalletActivity.WalletTagFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
    if(owner.type==1) {
    Navigator.startWalletStatement(owner.requireContext(), 0)
    }else{
    Navigator.startWalletStatement(owner.requireContext(), 1)
    }
    }
}
