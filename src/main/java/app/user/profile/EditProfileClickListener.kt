/*
 * Opens the edit-profile screen from the user profile activity on click, using an intent that
 * carries no extras.
 */
package app.user.profile

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.user.EditUserInfoActivity
import com.rentedex.app.pages.user.UserProfileActivity

class EditProfileClickListener(private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, EditUserInfoActivity::class.java)
        activity.startActivity(intent)
    }
}
