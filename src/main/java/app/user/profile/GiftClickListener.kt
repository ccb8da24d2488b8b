/*
 * Opens the flower gift picker for the profile being viewed, passing its userId as target_id and
 * waiting for a result.
 */
package app.user.profile

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.user.UserProfileActivity

class GiftClickListener(private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, SelectFlowerGiftNewActivity::class.java)
        intent.putExtra(
            "target_id",
            activity.userId
        )
        // The result returns to the activity's onActivityResult with request code 100.
        activity.startActivityForResult(intent, 100)
    }

}
