/*
 * Opens a fixed coin-amount dialog for SynthesizePubActivity, with the pick handled by
 * GameCoinSelectListener.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import java.util.ArrayList

/**
 * 悬赏币选择按钮（综合发布适用）
 */
class SynthesizeCoinPickClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = GameCoinSelectListener(this)
        val bundle = Bundle()
        // There are eight amounts from 50 to 50000, each a number followed by the coin suffix.
        // GameCoinSelectListener copies the picked string unchanged into txt10.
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
        bundle.putStringArrayList("key", list)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel10")

    }
}
