/*
 * Writes the sound picked in the dialog opened by SoundPickClickListener into the txt_sound field
 * of that listener's activity.
 */
package app.invite.publish.listener

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.dialog.InviteRatingListDialog

/**
 * 声音选择回调
 */
class SoundSelectListener(val listener: SoundPickClickListener): InviteRatingListDialog.CallBack{
    override fun onSelected(seleted: String) {
        listener.activity.findViewById<TextView>(R.id.txt_sound).text=seleted
    }
}
