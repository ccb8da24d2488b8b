/*
 * Runs when the GIF image upload fails: leaves the posting screen, shows a network error toast and
 * logs the error message.
 */
package app.moment.publish

import android.util.Log
import app.util.ToastUtil2

class NetworkErrorToast(
    private val owner: GifImageUploadObserver,
    private val error: Throwable
) : Runnable {
    override fun run() {
        val activity = owner.task.params.activity
        activity.navBack()
        ToastUtil2.show("网络信号不好，请重新发送")
        Log.i("PostMomentVideo", "messge:" + error.message)
    }
}
