/*
 * Writes the entry picked in the dialog into game_txt2, where GameSubmitClickListener later reads
 * it as gameDistrict. The index is ignored.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class GameRegionSelectCallback(private val owner: GameRegionClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(item: String, index: Int) {
        val txt2: TextView = owner.activity.findViewById(R.id.game_txt2)
        txt2.text = item
    }
}
