/*
 * Updates the zi_txt counter to "length/50" after each edit of the watched text.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

/**
 * 服务于生活文本的监听
 */
class ServiceLifeTextWatcher(private val activity: ServiceFor_LifePubActivity) : TextWatcher {

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        var length = 0
        // A null Editable shows "0/50".
        s?.let { length = it.length }
        activity.findViewById<TextView>(R.id.zi_txt).text = "${length}/50"
    }

    /**
     * Only afterTextChanged is used; TextWatcher requires these two, and they do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
