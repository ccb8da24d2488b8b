/*
 * When the GIF encoder finishes, schedules a PreviewLoader on TaskExecutor to load the preview
 * image.
 */
package app.moment.publish

import app.gif.encoder.GifEncoder
import app.chat.message.TaskExecutor
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class PreviewCallback(val activity: PostMomentVideoActivity) : GifEncoder.FinishCallback {
    override fun onFinished() {
        TaskExecutor.getInstance().execute(PreviewLoader(this))
    }
}
