/*
 * Finishes a GIF moment post after the image upload: on success it gathers the topics tagged in
 * the content field and passes them, the task's params and publish result, and the uploaded images
 * to the presenter; on failure it schedules NetworkErrorToast on TaskExecutor. As a single
 * observer it receives exactly one of the two calls.
 */
package app.moment.publish

import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.pages.moments.PostMomentPresenter
import app.chat.message.TaskExecutor
import app.moments.render.TopicLogSpan
import io.reactivex.observers.DisposableSingleObserver
import android.widget.EditText

class GifImageUploadObserver(val task: GifPublishTask) : DisposableSingleObserver<List<ImageInfo>>() {

    override fun onSuccess(t: List<ImageInfo>) {
        val editText = task.params.activity.findViewById<EditText>(R.id.edtContent)
        val spannable = editText.text
        // Topics come from the TopicLogSpan spans over the whole text, in the order getSpans
        // returns them.
        val topicSpansArray: Array<TopicLogSpan> =
            spannable.getSpans(0, spannable.length, TopicLogSpan::class.java)

        val topicSpans: Array<TopicInfo?> = arrayOfNulls(topicSpansArray.size)
        for (i in topicSpansArray.indices) {
            topicSpans[i] = topicSpansArray[i].topic
        }

        val presenter = task.params.activity.presenter as PostMomentPresenter
        val title = task.params.title
        val content = task.params.description
        val coverURL = task.result.coverURL
        val fileId = task.result.videoURL
        val location = task.params.activity.location

        val videoURL = task.result.videoId
        presenter.internalPostMomentVideo(
            title,
            content,
            topicSpans.requireNoNulls(),
            coverURL,
            fileId,
            location,
            t,
            videoURL
        )
    }

    override fun onError(e: Throwable) {
        TaskExecutor.getInstance().execute(NetworkErrorToast(this, e))
    }
}
