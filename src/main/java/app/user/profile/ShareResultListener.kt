/*
 * Reacts to share results from the Umeng share SDK. It acts only on errors, by showing a toast.
 */
package app.user.profile

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResultListener : UMShareListener {

    override fun onStart(share_media: SHARE_MEDIA) {
        //分享开始的回调
    }

    override fun onResult(share_media: SHARE_MEDIA) {
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        val message = t.message
        // A message containing 2008 gets a fixed toast, and any other message is shown as it is.
        if (message != null && message.contains("2008")) {
            com.hjq.toast.ToastUtils.show("没有安装应用")
        } else {
            com.hjq.toast.ToastUtils.show(t.message)
        }
    }

    override fun onCancel(share_media: SHARE_MEDIA) {
    }
}
