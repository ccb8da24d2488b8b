package com.rentedex.app.pages.main

import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

/**
 * On success the date's like state in the list becomes like; errors only hide loading.
 */
class DateListLikeObserver(
    private val presenter: DateListPresenter,
    private val dateId: String,
    private val like: Boolean
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(data: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.view?.updateDateLikeView(dateId, like)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
    }

    override fun onComplete() {
    }
}
