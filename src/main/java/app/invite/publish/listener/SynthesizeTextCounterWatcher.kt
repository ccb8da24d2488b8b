/*
 * Keeps a "count/50" label in zi_txt up to date after each edit of the watched text field.
 */
package app.invite.publish.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

class SynthesizeTextCounterWatcher(val activity: SynthesizePubActivity) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as 0; the count is only shown, so text longer than 50 still
        // shows, e.g. "53/50".
        val count = editable?.length ?: 0
        val counterText: TextView = activity.findViewById(R.id.zi_txt)
        counterText.text = "$count/50"
    }
}
