/*
 * Drives the daily sign-in: attachView holds the view weakly and builds a lifecycle scope from it,
 * signToday calls the task API under that scope with a SignObserver, and detachView drops the
 * view.
 */
package app.user.profile

import app.http.RetrofitClient
import app.http.api.TaskApi
import app.http.autoDisposeSubscribe
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.lang.ref.WeakReference

class SignPresenter : SignDayContract.Presenter {
    private var viewRef: WeakReference<SignDayContract.View>? = null
    /**
     * Set only in attachView; calling signToday first throws, because this lateinit is then
     * uninitialized.
     */
    lateinit var scopeProvider: AndroidLifecycleScopeProvider

    /**
     * Null after detachView or once the view is collected, so callers use ?.
     */
    internal val view: SignDayContract.View?
        get() = viewRef?.get()

    override fun attachView(view: SignDayContract.View) {
        viewRef = WeakReference(view)
        scopeProvider = AndroidLifecycleScopeProvider.from(view.getViewLifecycleOwner())
    }

    override fun signToday() {
        val t = RetrofitClient.service(TaskApi::class.java).signTaskAward()
        // AutoDispose ends the request with the view lifecycle, and the progress dialog is shown
        // after subscribing.
        autoDisposeSubscribe(t, scopeProvider, SignObserver(this))
        view?.showProgressDialog()
    }

    /**
     * Only the view reference is cleared; scopeProvider keeps the last lifecycle.
     */
    override fun detachView() {
        viewRef?.clear()
        viewRef = null
    }
}
