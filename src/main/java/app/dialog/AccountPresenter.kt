/*
 * Runs the account dialog's SMS-code and Alipay-binding requests. The view is held weakly between
 * attachView and detachView. Each request goes through RetrofitClient with this presenter and an
 * observer. SendCodeObserver reads the view back through getView, which yields null once the view
 * is gone or detached.
 */
package app.dialog

import app.http.RequestManager
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.api.WalletApi
import app.http.submitRequest
import com.rentedex.app.bean.UserInfoManager
import java.lang.ref.WeakReference

class AccountPresenter : AccountContract.Presenter<AccountContract.BindView> {

    /**
     * Weak, so a dialog dropped without detachView is not kept reachable from here; null before
     * attachView and after detachView.
     */
    private var viewRef: WeakReference<AccountContract.BindView>? = null

    override fun attachView(view: AccountContract.BindView) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        // Cancelling comes before the reference is cleared, and it is given the same object that
        // each request was submitted with.
        RequestManager.getInstance().cancel(this)
        viewRef?.clear()
        viewRef = null
    }

    override fun isViewAttached(): Boolean {
        return viewRef?.get() != null
    }

    override fun isViewDetached(): Boolean {
        return viewRef?.get() == null
    }

    override fun getView(): AccountContract.BindView? {
        return viewRef?.get()
    }

    override fun sendCode(validate: String) {
        // A logged-out user or missing user info sends nothing and shows no loading.
        if (!UserInfoManager.get().isLogin) {
            return
        }
        UserInfoManager.get().userInfo?.let {
            RetrofitClient.service(UserApi::class.java)
                .requestSmsCode(it.mobile, validate)
                .submitRequest(this, SendCodeObserver(this, validate))
            // Loading is shown only once a request is submitted; SendCodeObserver hides it on both
            // response and error.
            view?.showLoading()
        }
    }

    /**
     * The captcha passed: the SMS code is sent with its validate token.
     */
    fun verify(validate: String) {
        sendCode(validate)
    }

    override fun bindAccount(account: String, name: String, code: String) {
        RetrofitClient.service(WalletApi::class.java)
            .bindAlipay(account, name, code)
            .submitRequest(this, BindAlipayObserver(this, account))
        view?.showLoading()
    }
}
