/*
 * Updates the zi_txt counter on GamePubActivity after each edit, showing the text's length out of
 * a fixed 50.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.GamePubActivity

class GameDescWatcher(val activity: GamePubActivity) : TextWatcher {
    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0, so the counter then reads "0/50".
        val story_length = s?.length ?: 0
        val zi_txt: TextView = activity.findViewById(R.id.zi_txt)
        zi_txt.text = "$story_length/50"
    }

    /**
     * Only the final text is needed, so the before and during hooks are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
