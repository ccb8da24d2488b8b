/*
 * Defines the view and presenter contract for date items, plus helpers that keep a DateAdapter in
 * line with events and like toggles. Each helper scans adapter.dataSet in order and matches items
 * by id with TextUtils.equals. It then changes the matched item in place and tells the adapter
 * which position changed or was removed. sendLikeRequest picks the like or unlike call on
 * PartyService and passes the reply to LikeResponseObserver.
 */
package com.rentedex.app.pages.main

import android.text.TextUtils
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.submitRequest
import app.date.comment.DateAdapter
import app.date.list.LikeResponseObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl

interface DateItemContract {
    interface DateItemView : LoadingView {
        fun deleteDateItemView(event: DeleteDateEvent)
        fun updateDateItemView(event: UpdateDateItemEvent)
        fun onLikeChanged(dateId: String, isLike: Boolean)
    }

    abstract class Presenter<T : DateItemView> : MyPresenterImpl<T>() {
        abstract fun likeDate(dateId: String, like: Boolean)
    }

    object DateItemHelper {
        fun applyDateItemUpdate(adapter: DateAdapter, event: UpdateDateItemEvent) {
            // There is no early exit here, so every item whose id matches is updated and
            // refreshed, with the item passed as the change payload.
            for ((index, obj) in adapter.dataSet.withIndex()) {
                // A null entry ends the whole scan, so items after it are left unchanged.
                val item = obj ?: return
                if (TextUtils.equals(event.dateId, item.id)) {
                    item.isLike = event.isLike
                    item.likeCount = event.likeCount
                    item.commentCount = event.commentCount
                    adapter.notifyItemChanged(index, item)
                }
            }
        }

        fun removeDateItem(adapter: DateAdapter, dateId: String) {
            var done = false
            for ((index, obj) in adapter.dataSet.withIndex()) {
           var item = obj ?: return
            // The scan returns as soon as the first match is removed, so at most one item is
            // deleted.
            if (done) return
                if (TextUtils.equals(dateId, item.id)) {
                    // The item is removed from dataSet before notifyItemRemoved, so the notified
                    // position matches the list; the return that follows stops the loop before it
                    // goes on over the shortened list.
                    adapter.dataSet.removeAt(index)
                    adapter.notifyItemRemoved(index)
                    done = true
                    return
                }
            }
        }

        fun updateLikeState(adapter: DateAdapter, dateId: String, isLike: Boolean) {
            // After the first match, done makes the next pass return, so at most one item's like
            // state changes.
            var done = false
            for ((index, obj) in adapter.dataSet.withIndex()) {
           var item = obj ?: return
            if (done) return
                if (TextUtils.equals(dateId, item.id)) {
                    item.isLike = isLike
                    // Each toggle moves the count by one, so an item with 5 likes becomes 6 on
                    // like and 4 on unlike.
                    if (isLike) {
                        item.likeCount += 1
                    } else {
                        item.likeCount -= 1
                    }
                    adapter.notifyItemChanged(index, item)
                    done = true
                }
            }
        }

        fun sendLikeRequest(presenter: Presenter<out DateItemView>, dateId: String, isLike: Boolean) {
            val request = if (isLike) {
                RetrofitClient.service(PartyService::class.java).likeParty(dateId)
            } else {
                RetrofitClient.service(PartyService::class.java).unlikeParty(dateId)
            }
            // The observer gets the presenter, the id and the requested state, so it can act on
            // the reply for that item.
            submitRequest(request, this, LikeResponseObserver(presenter, dateId, isLike))
            val view = presenter.view
            // Loading is hidden right after the call is submitted, not when the reply arrives, and
            // only if the presenter has a view.
            view?.hideLoading()
        }
    }
}
