package app.vip

import com.rentedex.app.pages.vip.JoinVipActivity

class JoinVipRunnable(private val activity: JoinVipActivity) : Runnable{
    override fun run() {
        // backResult is passed as the renew flag of pollOrder.
        activity.presenter.pollOrder(activity.backResult)
    }

}
