package app.login

import android.text.TextUtils
import android.widget.EditText
import com.rentedex.app.R

class InviteCodeAppDataCallback(private val activity: TypeInviteCodeActivity) : com.fm.openinstall.listener.AppInstallAdapter() {

    override fun a(appData: com.fm.openinstall.model.AppData) {
        var inviteCode = ""
        val data = appData.b()
        // Empty data, a null parse result or a missing inviteCode key all leave the field
        // untouched.
        if (!TextUtils.isEmpty(data)) {
            val json = f.b.a.a_2.f(data!!)
            if (json != null) {
                inviteCode = json.C("inviteCode") ?: ""
            }
        }

        if (!TextUtils.isEmpty(inviteCode)) {
            activity.findViewById<EditText>(R.id.edtInviteCode).setText(inviteCode)
        }
    }

}
