/*
 * Opens a selection dialog of fixed coin amounts on the travel invite screen. The pick returns
 * through CoinSelectListener into txt10.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import java.util.ArrayList

/**
 * 悬赏币选择按钮
 */
class InviteCoinPickClickListener(val activity: InviteTravelingPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = CoinSelectListener(this)
        val bundle= Bundle()
        // Each entry is a number followed by the coin suffix. InviteSubmitClickListener keeps the
        // digits before the first 星, so 500星贝币 becomes 500, and the suffix must stay in this form.
        val list = ArrayList<String>().apply {
            add("50星贝币")
            add("100星贝币")
            add("200星贝币")
            add("500星贝币")
            add("1000星贝币")
            add("5000星贝币")
            add("10000星贝币")
            add("50000星贝币")
        }
        bundle.putStringArrayList("key",list)
        dialog.arguments =bundle
        dialog.show(activity.supportFragmentManager,"inviteSeleteContentFragmentDialogrel10")

    }
}
