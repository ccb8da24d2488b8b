package app.invite.click

import android.content.Intent
import android.view.View
import app.common.util.InputValidator
import com.rentedex.app.invite.activity.complaint.ComPlaintListActivity
import com.rentedex.app.invite.activity.persoalinvite.PersalInviteActivity

/**
 * Opens the complaint list only when activity.userId is null or the current user's id.
 * Another user's id opens nothing.
 */
class ComplaintListClickListener(val activity: PersalInviteActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val userid = activity.userId
        if(userid == null){
            // No user id is sent, so this is always the user's own list.
            val intent = Intent(activity, ComPlaintListActivity::class.java)
            activity.startActivity(intent)
        }else{
            //判断是不是当前用户
            val isCurrentUser = InputValidator.isCurrentUser(userid)
            if(isCurrentUser){
                val intent = Intent(activity, ComPlaintListActivity::class.java)
                activity.startActivity(intent)
            }else{
                //不是当前用户
            }
        }
    }
}
