/*
 * Groups login-finishing steps shared by presenters and views. It stores the login and IM tokens
 * in UserInfoManager, requests the logged-in user's info through UserApi, and completes login by
 * saving the profile, setting the login flag and opening profile setup. The token helpers write
 * both tokens before calling back into a presenter. The fetch helpers bind the request to the
 * caller's ScopeProvider so it is disposed with that scope. The view is passed through a
 * WeakReference and may be gone by the time the reply arrives.
 */
package app.login

import android.content.Context
import app.core.AppState
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import app.launch.Navigator
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.uber.autodispose.ScopeProvider
import java.lang.ref.WeakReference

/**
 * 登录辅助类
 */
class LoginHelper {

    companion object {

        /**
         * 保存登录令牌（Presenter 层使用）
         */
        fun saveTokens(loginResult: LoginResult, presenter: Presenter) {
            // Both tokens are stored before the presenter callback runs, so that callback starts
            // with them already set.
            UserInfoManager.get().setToken(loginResult.token)
            UserInfoManager.get().setImToken(loginResult.imToken)
            presenter.onLoginReady(loginResult)
        }

        /**
         * 保存登录令牌（MobilePresenter 使用）
         */
        fun saveTokensForMobile(loginResult: LoginResult, presenter: LoginMobileContract.Presenter) {
            UserInfoManager.get().setToken(loginResult.token)
            UserInfoManager.get().setImToken(loginResult.imToken)
            // Same storage as saveTokens, but it continues with the mobile presenter's
            // loginWithPassword instead of onLoginReady.
            presenter.loginWithPassword(loginResult)
        }

        /**
         * 获取用户信息并处理
         */
        fun fetchUserInfoForView(
            loginResult: LoginResult,
            viewRef: WeakReference<out LoginHelper.View>?,
            viewScopeProvider: ScopeProvider
        ) {
            // The request matches fetchUserInfo; only the observer differs, here
            // LoginResultObserver for a LoginHelper.View.
            val observable = RetrofitClient.create(UserApi::class.java).loginUserInfo
            observable.autoDisposeSubscribe(viewScopeProvider, LoginResultObserver(viewRef, loginResult))
        }

        /**
         * 获取用户信息并处理
         */
        fun fetchUserInfo(
            loginResult: LoginResult,
            viewRef: WeakReference<out LoginMobileContract.View>?,
            viewScopeProvider: ScopeProvider
        ) {
            val observable = RetrofitClient.create(UserApi::class.java).loginUserInfo
            // HelperUserInfoObserver hides loading and forwards only a non-null profile to
            // onLoginUserInfo.
            observable.autoDisposeSubscribe(
                viewScopeProvider,
                HelperUserInfoObserver(viewRef, loginResult)
            )
        }

        /**
         * 完成登录后的跳转
         */
        fun completeLogin(
            context: Context,
            loginResult: LoginResult,
            user: LoginUserInfo
        ) {
            // Tokens are written again here, so this step does not depend on an earlier saveTokens
            // call.
            UserInfoManager.get().setToken(loginResult.token)
            UserInfoManager.get().setImToken(loginResult.imToken)
            UserInfoManager.get().updateUserInfo(user)

            // Assigning value rather than posting it means this method has to run on the main
            // thread.
            AppState.getInstance().loginStatusLiveData.value = true

            // Navigation comes last, after the tokens, profile and login flag are all set.
            Navigator.startProfileSetup(context, user.user)
        }
    }

    /**
     * 登录辅助类接口
     */
    interface View : LoadingView {
        /**
         * Views implementing this receive the login result first and the fetched user info
         * afterwards.
         */
        fun onLoginSuccess(loginResult: LoginResult)
        fun onLoginUserInfo(loginResult: LoginResult, loginUserInfo: LoginUserInfo)
    }

    /**
     * 登录辅助类接口
     */
    interface Presenter {
        fun onLoginReady(loginResult: LoginResult)
    }
}
