/*
 * Shows a network error toast, then leaves the posting screen.
 */
package app.moment.publish

import app.util.ToastUtil2

class PublishFailureHandler(private val params: PostVideoPublishListener) : Runnable {
    override fun run() {
        ToastUtil2.show("网络信号不好，请重新发送")
        params.activity.navBack()
    }
}
