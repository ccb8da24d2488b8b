/*
 * Pull-to-refresh reloads the evaluation messages through the presenter, with isRefresh set to
 * true.
 */
package app.msg.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.msg.EvaluateMsgActivity

class EvaluateMsgRefreshListener(private val activity: EvaluateMsgActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadMsgs(true)
    }
}
