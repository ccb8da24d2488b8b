/*
 * Receives Umeng third-party authorization results for LoginMobileActivity. A completed WeChat or
 * QQ authorization becomes a login through the activity's LoginMobilePresenter. A login starts
 * only when the completion data carries both name and openid. Other platforms are ignored, and
 * errors and cancellation are only logged.
 */
package app.login


import android.util.Log
import com.rentedex.app.pages.login.LoginMobileActivity
import com.rentedex.app.pages.login.LoginMobilePresenter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Umeng 第三方登录授权监听器
 */
class ShareAuthListener(
    private val activity: LoginMobileActivity
) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA?) {}

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        data?.let { map ->
            when (platform) {
                SHARE_MEDIA.WEIXIN -> {
                    map["name"]?.let { name ->
                        map["openid"]?.let { openId ->
                            val presenter = LoginMobileActivity.getPresenter(activity) as LoginMobilePresenter
                            // The first argument selects the platform: 4 for WeChat here and 5 for
                            // QQ below.
                            presenter.loginBy3d(4, name, openId)
                        }
                    }
                }
                SHARE_MEDIA.QQ -> {
                    map["name"]?.let { name ->
                        map["openid"]?.let { openId ->
                            val presenter = LoginMobileActivity.getPresenter(activity) as LoginMobilePresenter
                            presenter.loginBy3d(5, name, openId)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        // Failures are only logged, so the user gets no on-screen message here.
        Log.d("LoginActivity", "login err: $t, code: $action")
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        Log.i("huoying", "SHARE_MEDIA")
    }
}
