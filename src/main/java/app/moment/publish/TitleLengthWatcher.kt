/*
 * Shows the title length as "n/20" in the edtTitleLength view after each edit, with a null
 * Editable counted as 0; the other two callbacks are empty.
 */
package app.moment.publish

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class TitleLengthWatcher(private val activity: PostMomentVideoActivity) : TextWatcher {
    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // The count is not capped here, so a 7-character title shows 7/20 and a 25-character one
        // would show 25/20.
        val length = s?.length ?: 0
        val tvContentLen = activity.findViewById<TextView>(R.id.edtTitleLength)
        tvContentLen.text = "$length/20"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
