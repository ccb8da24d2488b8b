/*
 * Runnable that shows a toast saying the upload failed and asking the user to upload again, then
 * calls the activity's onPublishFailed.
 */
package app.moment.publish

import com.rentedex.app.video.custom.activity.PostMomentVideoActivity
import app.util.ToastUtil2

class PostVideoFailureRunnable(private val activity: PostMomentVideoActivity): Runnable {
    override fun run() {
        ToastUtil2.show("上传失败，请重新上传")
        activity.onPublishFailed()
    }
}
