/*
 * Undoes an amount choice on the travel invite screen by emptying the money text and hiding the
 * delete icon.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

/**
 * 清除已选择金额
 */
class ClearMoneyClickListener(
        val activity: InviteTravelingPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {

        // Empty text has no coin suffix, so InviteSubmitClickListener then submits payNum as 0.
        activity.findViewById<TextView>(R.id.money).text=""
        activity.findViewById<ImageView>(R.id.image_delete).visibility= View.GONE
    }
}
