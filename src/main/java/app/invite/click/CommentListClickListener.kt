/*
 * Routes a click on the personal invite screen to a comment list. When activity.userId is null or
 * belongs to the current user, it opens the viewer's own list. Any other id opens another user's
 * list, with that id passed along as an extra.
 */
package app.invite.click

import android.content.Intent
import android.view.View
import app.common.util.InputValidator
import com.rentedex.app.invite.activity.comment.GoCommentListActivity
import com.rentedex.app.invite.activity.comment.GoCommentListMeActivity
import com.rentedex.app.invite.activity.persoalinvite.PersalInviteActivity

class CommentListClickListener(val activity: PersalInviteActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // userId is read when the click happens, not when the listener is built, so a value set on
        // the activity later still decides the branch.
        val userid = activity.userId
        if(userid == null){
            val intent = Intent(activity, GoCommentListMeActivity::class.java)
            activity.startActivity(intent)
        }else{
            //判断是不是当前用户
            val isCurrentUser = InputValidator.isCurrentUser(userid)
            if(isCurrentUser){
                val intent = Intent(activity, GoCommentListMeActivity::class.java)
                activity.startActivity(intent)
            }else{
                //拿到userid
                val intent = Intent(activity, GoCommentListActivity::class.java)
                // Only this branch attaches an id, under the key "USERID"; both own-list branches
                // start GoCommentListMeActivity with no extras.
                intent.putExtra("USERID",userid)
                activity.startActivity(intent)
            }
        }
    }
}
