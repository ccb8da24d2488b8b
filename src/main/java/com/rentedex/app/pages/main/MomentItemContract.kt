/*
 * Holds like handling shared by screens that list moments in a MomentAdapter. likeMoment sends a
 * like or dislike request and, on success, calls the view's updateMomentLikeView. A view can
 * delegate that call to updateMomentLikeView here, which changes the adapter's items in place.
 * updateMomentItemView copies the values carried by an UpdateMomentItemEvent onto matching items,
 * and each changed row is notified by index.
 */
package com.rentedex.app.pages.main

import android.text.TextUtils

import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import app.http.RetrofitClient
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.service.MomentService
import app.http.submitRequest
import app.http.showError
import com.rentedex.app.pages.moments.MomentAdapter

import com.google.gson.JsonElement

import io.reactivex.Observable

interface MomentItemContract {

    interface View : BaseView {

        fun updateMomentLikeView(momId: String, like: Boolean)

        fun updateMomentItemView(event: UpdateMomentItemEvent)
    }

    interface Presenter {
        fun likeMoment(momentId: String, like: Boolean)
    }

    object MomentItemHelper {

        /**
         * Copies absolute values from the event, so it can be applied again without drift. It does
         * not break after a match, so every entry with that id is updated; the scan stops at the
         * first null.
         */
        fun updateMomentItemView(adapter: MomentAdapter, event: UpdateMomentItemEvent) {
            val dataSet = adapter.dataSet
            for ((index, moment) in dataSet.withIndex()) {
                moment ?: break
                if (TextUtils.equals(event.momId, moment.id)) {
                    moment.isLike = event.isLike
                    moment.likeCount = event.likeCount
                    moment.commentCount = event.commentCount
                    adapter.notifyItemChanged(index, moment)
                }
            }
        }

        /**
         * Applies a relative change of one to the first match only. For example, a count of 3 with
         * like false becomes 2.
         */
        fun updateMomentLikeView(adapter: MomentAdapter, momId: String, like: Boolean) {
            val dataSet = adapter.dataSet
            for ((index, moment) in dataSet.withIndex()) {
                moment ?: break
                if (TextUtils.equals(momId, moment.id)) {
                    moment.isLike = like
                    if (like) {
                        moment.likeCount++
                    } else {
                        moment.likeCount--
                    }
                    adapter.notifyItemChanged(index, moment)
                    break
                }
            }
        }

        fun likeMoment(view: View?, momentId: String, like: Boolean) {
            // like chooses between the like and dislike endpoints; both yield the same response
            // type.
            val observable = if (like) {
                RetrofitClient.service(MomentService::class.java).likeMoment(momentId)
            } else {
                RetrofitClient.service(MomentService::class.java).dislikeMoment(momentId)
            }

            // The request is submitted with this helper object as its first argument.
            observable.submitRequest(this, object : ApiResponseObserver<JsonElement?>() {

                // On failure the dialog is dismissed and the error shown; the item keeps its old
                // state.
                override fun onError(e: ResponseException) {
                    view?.disProgressDialog()
                    e.showError()
                }

                override fun onComplete() {

                }

                // Only a successful response changes the list, by calling back into the view with
                // the same id and state.
                override fun onResponse(t: JsonElement?) {
                    view?.disProgressDialog()
                    view?.updateMomentLikeView(momentId, like)
                }
            })

            // The progress dialog is shown after the request has been submitted.
            view?.showProgressDialog()
        }
    }
}
