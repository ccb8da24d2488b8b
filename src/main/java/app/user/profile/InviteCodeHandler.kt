/*
 * Reads the install parameters for the gender-setting activity, parses them as JSON and takes the
 * inviteCode field. Without a code, the user moves straight to the basic-info screen. With a code,
 * the presenter's signature update receives it.
 */
package app.user.profile

import android.text.TextUtils
import app.launch.Navigator
import com.rentedex.app.pages.user.SetBasicInfoActivity
import com.rentedex.app.pages.user.SetGenderActivity
import com.fm.openinstall.listener.AppInstallAdapter

class InviteCodeHandler(private val activity: SetGenderActivity) : AppInstallAdapter() {

    override fun onInstall(data: com.fm.openinstall.model.AppData) {
        data.getChannel()
        val value = data.getData()
        // The empty string means no code. It stays empty when the data is null or empty, when
        // parsing yields null, or when the field is missing.
        var inviteCode = ""
        if (!value.isNullOrEmpty()) {
            val publicInviteString = com.alibaba.fastjson.JSON.parseObject(value)
            publicInviteString?.let {
                inviteCode = publicInviteString.getString("inviteCode") ?: ""
            }
        }

        if (TextUtils.isEmpty(inviteCode)) {
            Navigator.startActivity(activity, SetBasicInfoActivity::class.java)
            // Finishing removes the gender screen, so back navigation does not return to it.
            activity.finish()
        } else {
            activity.presenter.updateSignature(inviteCode)
        }
    }
}
