/*
 * Flips the activity's check_box on each click by reading its current state and writing the
 * opposite, so the clicked view itself is never used.
 */
package app.invite.comment

import android.view.View
import android.widget.CheckBox
import com.rentedex.app.R
import com.rentedex.app.invite.activity.comment.GoCommentActivity

/**
 * CheckBox点击切换监听器
 */
class CheckBoxToggleListener(private val activity: GoCommentActivity) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.findViewById<CheckBox>(R.id.check_box).isChecked = 
            !activity.findViewById<CheckBox>(R.id.check_box).isChecked
    }
}
