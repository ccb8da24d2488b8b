/*
 * Handles the outcome of a Umeng share started from the invite pages. Only errors have any visible
 * effect: each one shows a toast. A result, a cancel or a start is received without any action,
 * including the empty WeChat and WeChat Moments branches.
 */
package app.pages.invite

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import app.util.ToastUtil2

class InviteShareListener: UMShareListener {

    override fun onResult(media: SHARE_MEDIA) {
        when (media) {
            SHARE_MEDIA.WEIXIN -> {
            }
            SHARE_MEDIA.WEIXIN_CIRCLE -> {
            }
            else -> {
            }
        }
    }

    override fun onCancel(media: SHARE_MEDIA) {
    }

    override fun onError(media: SHARE_MEDIA, throwable: Throwable) {
        // An error message containing "2008" gets the fixed "app not installed" toast; any other
        // error shows its raw message, which may be null.
        if (throwable.message?.contains("2008") == true) {
            ToastUtil2.show("没有安装应用")
        } else {
            ToastUtil2.show(throwable.message)
        }
    }

    override fun onStart(media: SHARE_MEDIA) {
    }
}
