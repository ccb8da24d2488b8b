/*
 * Fills the shared listDialog from one of three name lists and shows it in an
 * InviteRatingListDialog. VirtualLoverSoundSelectCallback writes the pick into txt_sound. The list
 * is chosen first by the text of tittle_sound, then by isMan.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class VirtualLoverSoundClickListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clearing first keeps items from an earlier open out of this one.
        activity.listDialog.clear()
        val title = activity.findViewById<TextView>(R.id.tittle_sound)
        var bigTitle = "情感类型"
        // When tittle_sound reads "情感类型", the listTittle names are used and that text also becomes
        // the dialog title. Any other heading falls through to the voice lists.
        if (title.text == "情感类型") {
            for (sound in activity.listTittle) {
                val ratingItem = RatingItem()
                ratingItem.name = sound
                activity.listDialog.add(ratingItem)
            }
        } else {
            // In this branch, isMan picks listetteNan when true and listetteNv when false, both
            // under the "想听到的声音" title.
            bigTitle = "想听到的声音"
            if (activity.isMan) {
                for (sound in activity.listetteNan) {
                    val ratingItem = RatingItem()
                    ratingItem.name = sound
                    activity.listDialog.add(ratingItem)
                }
            } else {
                for (sound in activity.listetteNv) {
                    val ratingItem = RatingItem()
                    ratingItem.name = sound
                    activity.listDialog.add(ratingItem)
                }
            }
        }
        // The same listDialog instance is handed to the dialog, so the next click's clear()
        // empties the list this dialog was given.
        val inviteRatingListDialog = InviteRatingListDialog.newInstance(activity.listDialog, bigTitle)
        inviteRatingListDialog.callBack = VirtualLoverSoundSelectCallback(this)
        inviteRatingListDialog.show(activity.supportFragmentManager, "inviteInviteRatingListDialog")
    }

}
