/*
 * Runnable that asks the evaluation activity's presenter to load messages with isLoadMore set to
 * true.
 */
package app.msg.ui

import com.rentedex.app.pages.msg.EvaluateMsgActivity

class EvaluateMsgLoadTask(private val activity: EvaluateMsgActivity) : Runnable {
    override fun run() {
        activity.presenter.loadMsgs(true)
    }
}
