/*
 * Publishes a moment once the video upload result arrives. It first waits on the activity's latch,
 * then either posts right away with the activity's GIF path list, when the SDK's isGif flag is
 * set, or uploads the stored GIF file and lets GifImageUploadObserver post with the uploaded
 * images. Both paths read topics from the content field's TopicLogSpan spans and pass the same
 * title, description, cover, location and result fields.
 */
package app.moment.publish

import android.net.Uri
import android.widget.EditText
import com.rentedex.app.R
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.pages.moments.PostMomentPresenter
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef
import app.common.util.ImageUploader
import app.moments.render.TopicLogSpan
import java.io.File
import java.util.ArrayList

class GifPublishTask(
    val params: PostVideoPublishListener,
    val result: TXUGCPublishTypeDef.TXPublishResult
) : Runnable {

    override fun run() {
        val latch = params.activity.countDownLatch
        // await blocks the thread running this task until the latch reaches zero; a null latch
        // skips the wait.
        latch?.await()
        //gif图
        if (VideoEditerSDK.isGif.get()) {
            val editText = params.activity.findViewById<EditText>(R.id.edtContent)
            val spannable = editText.text
            val topicSpansArray: Array<TopicLogSpan> =
                spannable.getSpans(0, spannable.length, TopicLogSpan::class.java)

            val topicSpans: Array<TopicInfo?> = arrayOfNulls(topicSpansArray.size)
            for (i in topicSpansArray.indices) {
                topicSpans[i] = topicSpansArray[i].topic
            }

            // Same argument mapping as GifImageUploadObserver: fileId from videoURL, videoURL from
            // videoId.
            val presenter = params.activity.presenter as PostMomentPresenter
            val title = params.title
            val content = params.description
            val coverURL = result.coverURL
            val fileId = result.videoURL
            val location = params.activity.location
            val fileNames = params.activity.gifPathList
            val videoURL = result.videoId
            presenter.internalPostMomentVideo(
                title,
                content,
                topicSpans.requireNoNulls(),
                coverURL,
                fileId,
                location,
                fileNames,
                videoURL
            )
        } else {
            val gifFileUris: MutableList<Uri> = ArrayList()
            // gifPath is the file stored by GifEncodeCallback; the post is made later, in
            // GifImageUploadObserver.
            val fileUri = Uri.fromFile(File(VideoEditerSDK.getInstance().gifPath))
            gifFileUris.add(fileUri)
            val uploadUrlObsevable = ImageUploader.uploadAll(params.activity.context, gifFileUris)

            // The post is made only if the upload succeeds; on failure the observer shows an error
            // toast and navigates back.
            uploadUrlObsevable.subscribe(GifImageUploadObserver(this))
        }
    }
}
