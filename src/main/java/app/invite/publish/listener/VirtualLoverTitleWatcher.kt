/*
 * Keeps the zi_txt counter showing the title's length out of 50 as the user types, for example
 * 12/50 after twelve characters.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverTitleWatcher(private val activity:VirtualLoverPubActivity): TextWatcher{
    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable counts as 0. Only afterTextChanged does any work, and the other two
        // callbacks are empty.
        activity.findViewById<TextView>(R.id.zi_txt).text="${editable?.length ?: 0}/50"
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
