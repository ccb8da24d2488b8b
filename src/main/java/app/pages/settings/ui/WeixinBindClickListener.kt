/*
 * On a click, starts WeChat authorization or asks to unbind WeChat, depending on the logged-in
 * user's stored openId. Nothing happens when no user info is available.
 */
package app.pages.settings.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.settings.ThirdPartySignSettingsActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.widget.SafeClickListener

/**
 * 微信绑定点击事件监听者
 */
class WeixinBindClickListener(val activity: ThirdPartySignSettingsActivity) : SafeClickListener() {

    override fun onClick(view: View?) {
        UserInfoManager.get().getUserInfo()?.let {
            // An id of "0" starts fetching WeChat platform info, and activity.helper receives the
            // callbacks. Any other value opens the unbind confirmation dialog instead.
            when (it.openId) {
                "0" -> {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, activity.helper)
                }

                else -> {
                    // Type 4 is stored on the activity before the dialog opens because
                    // WeixinUnbindConfirmListener reads it from there when the positive button is
                    // pressed. It matches the WeChat bind code.
                    activity.unbindType = 4
                    AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("确定解绑吗？")
                        .setNegativeButton("算了", DismissClickListener)
                        .setPositiveButton("确定", WeixinUnbindConfirmListener(this))
                        .show()
                }
            }
        }
    }
}
