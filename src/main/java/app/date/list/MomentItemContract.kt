/*
 * Declares the view and presenter contracts for moment lists, plus a helper that calls the like or
 * unlike endpoint and patches MomentAdapter's data in place. Each adapter helper walks
 * adapter.dataSet by index, changes the matched Moment, and notifies the adapter only for that
 * position. It also converts topic ids between a comma-separated string and a list.
 */
package app.date.list

import android.text.TextUtils
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.bean.topic.TopicInfo
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import app.moments.ui.MomentAdapter
import org.apache.commons.lang3.StringUtils

interface MomentItemContract {
    interface Presenter {
        fun toggleLike(momId: String, isLike: Boolean)
    }

    interface View: LoadingView {
        fun deleteMomentItemView(event: DeleteMomentEvent)
        fun updateMomentItemView(event: UpdateMomentItemEvent)
        fun onLikeChanged(momId: String, isLike: Boolean)
    }

    /**
     * View2 adds no members to View.
     */
    interface View2 : View

    object MomentItemHelper {
        fun toggleMomentLike(view: View?, momentId: String, isLike: Boolean) {
            // isLike picks the endpoint: true sends a like and false sends an unlike.
            val observable = when (isLike) {
                true -> RetrofitClient.create(MomentService::class.java).likeMoment(momentId)
                false -> RetrofitClient.create(MomentService::class.java).unlikeMoment(momentId)
            }
            observable.submitRequest(this, CallbackObserver(view, momentId, isLike))
            // A null view gets no loading indicator. CallbackObserver receives the request's
            // result.
            view?.showLoading()
        }

        // Stops at the first matching moment; a null entry ends the scan
        fun updateLikeState(adapter: MomentAdapter, momId: String, isLike: Boolean) {
            // After a match this flag makes the next element return from the whole function, so
            // only the first matching moment changes. For example, a likeCount of 5 becomes 6 on a
            // like and 4 on an unlike.
            var doneFlag = false
            adapter.dataSet.forEachIndexed { index, obj ->
                val moment = obj as Moment?
                if (doneFlag) {
                    return
                }
                moment?.let {
                    if (TextUtils.equals(momId, it.id)) {
                        it.isLike = isLike
                        when (isLike) {
                            true -> it.likeCount++
                            false -> it.likeCount--
                        }
                        adapter.notifyItemChanged(index, it)
                        doneFlag = true
                    }
                } ?: return
            }
        }

        /**
         * Unlike updateLikeState, this overwrites every matching moment with the event's values. A
         * null entry still ends the function.
         */
        fun updateMomentItems(adapter: MomentAdapter, event: UpdateMomentItemEvent) {
            adapter.dataSet.forEachIndexed { index, obj ->
                val moment = obj as Moment?
                moment?.let {
                    if (TextUtils.equals(event.momId, it.id)) {
                        it.isLike = event.isLike
                        it.likeCount = event.likeCount
                        it.commentCount = event.commentCount
                        adapter.notifyItemChanged(index, moment)
                    }
                } ?: return
            }
        }

        fun removeMoment(adapter: MomentAdapter, momId: String) {
            adapter.dataSet.forEachIndexed { index, obj ->
                val moment = obj as Moment
                if (TextUtils.equals(moment.id, momId)) {
                    adapter.dataSet.remove(obj)
                    adapter.notifyItemRemoved(index)
                    // Returning right after the removal stops the loop before it moves on over the
                    // shortened list, so only the first match is removed.
                    return
                }
            }
        }

        fun splitTopicIds(topicIds: String?): ArrayList<String> {
            val data = ArrayList<String>()
            topicIds?.let {
                // StringUtils.split treats runs of commas as one separator, so "a,,b" gives [a,
                // b]. A null topicIds leaves the list empty.
                val ids = StringUtils.split(it, ",")
                ids?.let {
                    data.addAll(it)
                }
            }
            return data
        }

        /**
         * A null array returns null. Ids 3 and 7 join to "3,7".
         */
        fun joinTopicIds(topics: Array<out TopicInfo>?): String? {
            topics?.let {
                val ids = ArrayList<String>(topics.size)
                topics.forEach {
                    ids.add(it.id)
                }
                return StringUtils.join(ids, ",")
            }
            return null
        }
    }
}
