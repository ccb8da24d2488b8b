/*
 * Writes the name picked in the rating list dialog into txt_sound on VirtualLoverPubActivity. The
 * same field is used whichever of the three lists the dialog showed.
 */
package app.invite.publish.listener

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class VirtualLoverSoundSelectCallback(private val owner: VirtualLoverSoundClickListener) : InviteRatingListDialog.CallBack {
    override fun onSelected(seleted: String) {
        val txt_sound: TextView = owner.activity.findViewById(R.id.txt_sound)
        txt_sound.text = seleted
    }
}
