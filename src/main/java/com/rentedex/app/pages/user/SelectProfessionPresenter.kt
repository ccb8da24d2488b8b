package com.rentedex.app.pages.user

import app.http.submitRequest
import app.user.profile.ProfessionListSubscriber
import app.user.profile.SelectProfessionContract
import com.rentedex.app.bean.ProfessionCategory
import com.rentedex.app.pages.mvp.MyPresenterImpl
import f.b.a.a
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.InputStream
import okio.buffer
import okio.source

class SelectProfessionPresenter : MyPresenterImpl<SelectProfessionContract.View>(),
    SelectProfessionContract.Presenter {

    override fun fetchProfessionCategory() {
        val context = view?.getContext() ?: return
        val inputStream = context.assets.open("profession.json")
        Observable.create(Task(inputStream))
            .submitRequest(this, ProfessionListSubscriber(this))
    }

    class Task(input: InputStream) : ObservableOnSubscribe<ProfessionCategory> {

        private val source = input.source()

        override fun subscribe(emitter: ObservableEmitter<ProfessionCategory>) {
            emitter.onNext(a.a(source.buffer().readUtf8(),
                ProfessionCategory::class.java))
            emitter.onComplete()
        }

    }


}
