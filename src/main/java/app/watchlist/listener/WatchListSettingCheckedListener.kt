/*
 * Gates the watch-list visibility switch on the signed-in user's VIP status. When the user
 * qualifies, the presenter saves the settings. Otherwise the switch is set back to its previous
 * state and a toast explains the refusal.
 */
package app.watchlist.listener

import android.widget.CompoundButton
import com.kyleduo.switchbutton.SwitchButton
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.watchlist.activity.WatchListSettingActivity
import com.hjq.toast.ToastUtils

class WatchListSettingCheckedListener(private val settingActivity: WatchListSettingActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val manager = UserInfoManager.get()
        val userInfo = manager.userInfo
        // If there is no user info, or the gender is neither 0 nor 1, the change is neither saved
        // nor reverted.
        if (userInfo != null) {
            val gender = userInfo.gender
            // Gender 0 only needs vipLevel >= 6; for example, level 6 saves and level 5 reverts.
            if (gender != null && gender == 0) {
                if (userInfo.vipLevel >= 6) {
                    settingActivity.presenter.saveSettings()
                } else {
                    val sbDistance = settingActivity.findViewById<SwitchButton>(R.id.sbDistance)
                    // Setting the opposite value undoes the user's toggle, so the switch again
                    // matches the settings that were last saved.
                    sbDistance.isChecked = !isChecked
                    ToastUtils.show("VIP6等级以上用户才可以隐藏“守护榜”")
                }
            } else {
                val gender1 = userInfo.gender
                if (gender1 != null && gender1 == 1) {
                    // Gender 1 also needs an active VIP (isVip > 0): level 6 with isVip 0 still
                    // reverts.
                    if (userInfo.isVip > 0 && userInfo.vipLevel >= 6) {
                        settingActivity.presenter.saveSettings()
                    } else {
                        val sbDistance = settingActivity.findViewById<SwitchButton>(R.id.sbDistance)
                        sbDistance.isChecked = !isChecked
                        ToastUtils.show("vip等级不够或vip已过期,不能隐藏")
                    }
                }
            }
        }
    }
}
