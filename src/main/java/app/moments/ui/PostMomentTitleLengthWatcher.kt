/*
 * Writes a "length/20" counter into edtTitleLength after each title edit; for 7 characters it
 * shows "7/20". It only displays the count and enforces no limit.
 */
package app.moments.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.moments.PostMomentActivity

class PostMomentTitleLengthWatcher(private val activity: PostMomentActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val len = s?.length ?: 0
        val textView = activity.findViewById<TextView>(R.id.edtTitleLength)
        textView.text = "$len/20"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
