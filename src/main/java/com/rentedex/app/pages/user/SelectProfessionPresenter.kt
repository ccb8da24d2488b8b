/*
 * Loads the profession categories from a bundled JSON asset and hands them to the view.
 * loadProfessions opens the asset and wraps it in Task, which parses the whole file once it is
 * subscribed. submitRequest then sends the result on to ProfessionListSubscriber.
 */
package com.rentedex.app.pages.user

import app.http.submitRequest
import app.user.profile.ProfessionListSubscriber
import app.user.profile.SelectProfessionContract
import com.rentedex.app.bean.ProfessionCategory
import com.rentedex.app.pages.mvp.MyPresenterImpl
import com.alibaba.fastjson.JSON
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.InputStream
import okio.buffer
import okio.source

class SelectProfessionPresenter : MyPresenterImpl<SelectProfessionContract.View>(),
    SelectProfessionContract.Presenter {

    override fun loadProfessions() {
        // Without an attached view there is no context to open assets with, so nothing is loaded.
        val context = view?.getContext() ?: return
        val inputStream = context.assets.open("profession.json")
        Observable.create(Task(inputStream))
            .submitRequest(this, ProfessionListSubscriber(this))
    }

    class Task(input: InputStream) : ObservableOnSubscribe<List<ProfessionCategory>> {

        private val source = input.source()

        override fun subscribe(emitter: ObservableEmitter<List<ProfessionCategory>>) {
            // use closes the buffered source after reading, and that also closes the wrapped asset
            // stream.
            emitter.onNext(JSON.parseArray(source.buffer().use { it.readUtf8() },
                ProfessionCategory::class.java))
            emitter.onComplete()
        }

    }


}
