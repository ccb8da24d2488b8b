/*
 * Loads the visitor history page by page and post-processes each page off the main thread.
 * fetchVisitors advances pageMemo before requesting its page, and processVisitors runs every
 * record through infoHolder on the io scheduler before handing the same list to VisitorsObserver
 * on the main thread. setPresenter must run first, since it creates both lateinit fields;
 * otherwise their first use throws.
 */
package com.rentedex.app.pages.user

import io.reactivex.schedulers.Schedulers
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.bean.VisitorRecord
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import app.user.profile.VisitorListObserver
import app.user.profile.VisitorsObserver

class VipVisitorsPresenter : MyPresenterImpl<VipVisitorsContract.View>(),
    VipVisitorsContract.Presenter {

    lateinit var pageMemo: PageMemoHelper
    private lateinit var infoHolder: VipVisitorsFragment.InfoHolder

    override fun setPresenter(view: VipVisitorsContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
        infoHolder = VipVisitorsFragment.InfoHolder(view.context)
    }

    override fun fetchVisitors(pullDown: Boolean) {
        // The page is moved before the request is built, so the request always uses the page that
        // flipPage just set.
        pageMemo.flipPage(pullDown)
        val api = RetrofitClient.create(UserApi::class.java)
        val request = api.listVisitHistory(pageMemo.page)
        val visitorObserver = VisitorListObserver(this, pullDown)
        submitRequest(request, this, visitorObserver)
    }

    fun processVisitors(data: MutableList<VisitorRecord>, pullDown: Boolean) {
        Observable.create(SaveVisitorsTask(infoHolder, data))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VisitorsObserver(this, data, pullDown))
    }


    internal class SaveVisitorsTask(val holder: VipVisitorsFragment.InfoHolder, val visitors: MutableList<VisitorRecord>)
        : ObservableOnSubscribe<MutableList<VisitorRecord>> {

        override fun subscribe(emitter: ObservableEmitter<MutableList<VisitorRecord>>) {
            // If process throws, Observable.create routes the exception to onError and the list is
            // not emitted.
            visitors.forEach { holder.process(it) }
            emitter.onNext(visitors)
            emitter.onComplete()
        }

    }
}
