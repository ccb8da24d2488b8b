/*
 * Turns a repeated tap on the first or second main tab into a refresh event. The activity's last
 * tab and last tap time are the shared state.
 */
package app.launch

import android.view.View

import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.bean.event.TabRefreshHomeEvent
import com.rentedex.app.pages.MainActivity
import org.greenrobot.eventbus.EventBus
import app.misc.EmptyMarker

class MainTabSelectListener(val activity : MainActivity) : CupertinoTabBar.OnTabClickListener {
    override fun onTabClick(view: View?, position: Int) {
        if ((activity.lastClickTab == 0 && position == 0)
                || (activity.lastClickTab == 1 && position == 1)) {
            // 当前点击页面和上次一样
            val current = System.currentTimeMillis()
            // The time is compared to the previous repeat tap only. For example, repeat taps at
            // 1000 and 1200 ms post nothing for the second, and steady fast tapping keeps
            // suppressing.
            if (current - activity.lastClickTime > 350) {
                if (position == 0) {
                    EventBus.getDefault().post(TabRefreshHomeEvent())
                }
                if (position == 1) {
                    EventBus.getDefault().post(EmptyMarker())
                }
            }
            activity.lastClickTime = current
        }
        activity.lastClickTab = position
    }
}
