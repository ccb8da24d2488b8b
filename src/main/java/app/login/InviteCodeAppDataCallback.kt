/*
 * When install data arrives, reads the inviteCode field from its JSON payload and pre-fills the
 * invite-code box with it.
 */
package app.login


import com.rentedex.app.pages.login.TypeInviteCodeActivity
import android.text.TextUtils
import android.widget.EditText
import com.rentedex.app.R

class InviteCodeAppDataCallback(private val activity: TypeInviteCodeActivity) : com.fm.openinstall.listener.AppInstallAdapter() {

    override fun onInstall(appData: com.fm.openinstall.model.AppData) {
        var inviteCode = ""
        val data = appData.data
        if (!TextUtils.isEmpty(data)) {
            val json = com.alibaba.fastjson.JSON.parseObject(data!!)
            if (json != null) {
                // A missing key gives an empty string, which leaves the box untouched. For
                // example, a payload with inviteCode AB12 fills the box with AB12.
                inviteCode = json.getString("inviteCode") ?: ""
            }
        }

        if (!TextUtils.isEmpty(inviteCode)) {
            activity.findViewById<EditText>(R.id.edtInviteCode).setText(inviteCode)
        }
    }

}
