/*
 * MVP contract for the real-person check. The presenter uploads an image by Uri, requests a code
 * and submits by business id, and it receives the verify outcome. The view gets loading start,
 * countdown ticks, and a final success or error message.
 */
package app.login

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

/**
 * 真人认证页面的MVP契约协议
 */
class RealPersonContract {

    interface Presenter : BoundPresenterHolder<View> {

        fun uploadImage(uri: Uri)
        fun onVerifyResult(success: Boolean, errorMsg: String)
        fun requestVerifyCode(bizId: String)

        // 提交真人认证
        fun submitRealName(bizId: String)
    }

    interface View : LoadingView {

        fun onLoadingStart()

        fun onCountdownTick(time: Int)

        // 拉取认证结果，错误信息
        fun onVerifyError(msg: String)

        // 拉取认证结果，成功
        fun onVerifySuccess()
    }

}
