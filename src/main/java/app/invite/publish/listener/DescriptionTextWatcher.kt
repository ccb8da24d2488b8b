/*
 * Keeps a character counter under the travel invite description, shown as the current length over
 * 50.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

/**
 * 字数统计
 */
class DescriptionTextWatcher(val activity: InviteTravelingPubActivity):TextWatcher{
    override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0, so the counter reads 0/50, and 12 characters give 12/50.
        // The counter view is looked up on each change, and nothing is written if it is absent.
        val sLen = s?.length ?: 0
        val counterText: TextView? = activity.findViewById(R.id.zi_txt)
        counterText?.text = "$sLen/50"
    }
}
