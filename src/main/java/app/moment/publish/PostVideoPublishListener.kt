/*
 * Handles the cloud video publish result: a zero retCode hands the result to GifPublishTask on the
 * TaskExecutor, and anything else logs the message and posts PublishFailureHandler. Both tasks get
 * this listener, with its title and description.
 */
package app.moment.publish

import android.util.Log
import app.chat.message.TaskExecutor
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef

class PostVideoPublishListener(val activity: PostMomentVideoActivity, val title: String, val description: String): TXUGCPublishTypeDef.ITXVideoPublishListener {
    override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {
    }

    override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult?) {
        // A null result counts as a failure and logs "messge:null".
        if (result != null && result.retCode == 0) {
            TaskExecutor.getInstance().execute(GifPublishTask(this, result))
        } else {
            Log.i("PostMomentVideo", "messge:" + result?.descMsg)
            TaskExecutor.getInstance().post(PublishFailureHandler(this))
        }
    }
}
