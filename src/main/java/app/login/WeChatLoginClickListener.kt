/*
 * Starts WeChat login when tapped, but only once the protocol checkbox is ticked; otherwise it
 * shows a toast and stops.
 */
package app.login

import android.view.View
import android.widget.CheckBox
import app.widget.SafeClickListener
import app.util.ToastUtil2
import com.rentedex.app.R
import com.rentedex.app.pages.login.LoginMobileActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 微信登录点击监听器
 */
class WeChatLoginClickListener(
    private val activity: LoginMobileActivity
) : SafeClickListener() {

    override fun onClick(v: View?) {
        val cbProtocol = activity.findViewById<CheckBox>(R.id.cbProtocol)
        if (!cbProtocol.isChecked) {
            ToastUtil2.show("请同意云岚《用户协议》和《隐私政策》")
            return
        }

        val platform = SHARE_MEDIA.WEIXIN
        // Requesting platform info rather than bare authorization lets the callback receive user
        // fields such as name and openid.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform,
            LoginMobileActivity.createShareAuthListener(activity))
    }
}
