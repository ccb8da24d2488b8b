/*
 * Opens OfferOrderMainActivity with QUERYTYPE 1 when activity.userId is null or is the current
 * user's id. For any other user's id the click does nothing.
 */
package app.invite.click

import android.content.Intent
import android.view.View
import app.common.util.InputValidator
import com.rentedex.app.invite.activity.offerorder.OfferOrderMainActivity
import com.rentedex.app.invite.activity.persoalinvite.PersalInviteActivity

class OfferOrderTypeOneClickListener(val activity: PersalInviteActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val userid = activity.userId
        if(userid == null){
            val intent = Intent(activity, OfferOrderMainActivity::class.java)
            // The value 1 is the only thing separating this listener from the type-two listener,
            // which opens the same screen under the same rules.
            intent.putExtra("QUERYTYPE", 1)
            activity.startActivity(intent)
        }else{
            //判断是不是当前用户
            val isCurrentUser = InputValidator.isCurrentUser(userid)
            if(isCurrentUser){
                val intent = Intent(activity, OfferOrderMainActivity::class.java)
                intent.putExtra("QUERYTYPE", 1)
                activity.startActivity(intent)
            }else{
                //不是当前用户
            }
        }
    }
}
