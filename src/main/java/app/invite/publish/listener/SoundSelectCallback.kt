/*
 * Writes the voice name chosen in the rating list dialog into txt_sound, the field that
 * GameSubmitClickListener checks and sends as voice.
 */
package app.invite.publish.listener

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class SoundSelectCallback(private val owner: GameSoundClickListener) : InviteRatingListDialog.CallBack {
    override fun onSelected(seleted: String) {
        val txt_sound: TextView = owner.activity.findViewById(R.id.txt_sound)
        txt_sound.text = seleted
    }
}
