/*
 * Enables the confirm button only while the watched text is non-empty. A null Editable counts as
 * length 0. Of the three callbacks, only afterTextChanged does anything.
 */
package app.login


import com.rentedex.app.pages.login.TypeInviteCodeActivity
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.rentedex.app.R

class InviteCodeTextWatcher(private val activity: TypeInviteCodeActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        activity.findViewById<Button>(R.id.btnConfirm).isEnabled = length > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
