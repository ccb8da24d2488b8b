/*
 * Turns a completed QQ or WeChat authorization into a bind request on the activity's presenter.
 * Only completion is acted on; cancel, error and start are left empty.
 */
package app.pages.settings.ui

import com.rentedex.app.pages.settings.ThirdPartySignSettingsActivity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 第三方授权监听者
 */
class ThirdPartyAuthListener(private val activity: ThirdPartySignSettingsActivity) :
    UMAuthListener {

    override fun onCancel(media: SHARE_MEDIA?, action: Int) {

    }

    override fun onComplete(media: SHARE_MEDIA?, state: Int, data: Map<String, String>?) {
        // Without data or a platform, the callback ends and no request is sent.
        if (data == null || media == null) return
        when (media) {
            SHARE_MEDIA.QQ -> {
                // If either name or openid is absent, the callback returns without binding. QQ
                // binds as type 5 and WeChat as type 4, the same codes the unbind listeners store.
                val nickname = data["name"] ?: return
                val openId = data["openid"] ?: return
                activity.presenter.bindAccount(5, nickname, openId)
            }
            SHARE_MEDIA.WEIXIN -> {
                val nickname = data["name"] ?: return
                val openId = data["openid"] ?: return
                activity.presenter.bindAccount(4, nickname, openId)
            }
            else -> Unit
        }
    }

    override fun onError(media: SHARE_MEDIA?, action: Int, error: Throwable?) {

    }

    override fun onStart(media: SHARE_MEDIA?) {

    }
}
