/*
 * Rebuilds the activity's shared listDialog from the male or female voice names, depending on
 * isMan. It shows that list in an InviteRatingListDialog, and SoundSelectCallback writes the pick
 * into txt_sound.
 */
package app.invite.publish.listener

import android.view.View
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.activity.publish.GamePubActivity
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class GameSoundClickListener(val activity: GamePubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // listDialog is reused on every open, so clearing it first keeps earlier items from piling
        // up. An empty voice list gives an empty dialog.
        activity.listDialog.clear()
        if (activity.isMan) {
            for (sound in activity.maleVoices) {
                val ratingItem = RatingItem()
                ratingItem.name = sound
                activity.listDialog.add(ratingItem)
            }
        } else {
            for (sound in activity.femaleVoices) {
                val ratingItem = RatingItem()
                ratingItem.name = sound
                activity.listDialog.add(ratingItem)
            }
        }
        // Each name has become one RatingItem with only its name set.
        val inviteRatingListDialog = InviteRatingListDialog.newInstance(activity.listDialog, "我的声音")
        inviteRatingListDialog.callBack = SoundSelectCallback(this)
        inviteRatingListDialog.show(activity.supportFragmentManager, "inviteInviteRatingListDialog")
    }

}
