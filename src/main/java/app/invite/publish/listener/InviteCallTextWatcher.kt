/*
 * Keeps the zi_txt counter in step with an edited text by showing its current length over 50 after
 * each change. The before and during hooks do nothing.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallTextWatcher(private val activity: InviteCallPubActivity) :
    TextWatcher {

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0 and shows "0/50", while 12 characters show "12/50". The 50
        // is only displayed here, not enforced.
        activity.findViewById<TextView>(R.id.zi_txt).text =
            ("" + (s?.length ?: 0) + "/" + 50
                    )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
