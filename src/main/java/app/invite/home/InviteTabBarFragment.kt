/*
 * Builds a screen with a bar of four category tabs, a container that swaps the matching child
 * fragments, a post button, and header icons for a popup menu and search. The popup field is
 * created and shown by MoreMenuClickListener, which keeps it here across clicks. While the view
 * exists, the fragment is registered with EventBus so ToggleBean events can show or hide the post
 * button. As InviteDialog's listener, it opens a publishing screen for the chosen type.
 */
package app.invite.home

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.core.popup.InvitePopupWindow
import app.invite.bean.ToggleBean
import app.invite.dialog.InviteDialog
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.invite.activity.publish.InviteGoOnHolaldaysPubActivity
import com.rentedex.app.invite.view.IconRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 约会页面
 */
class InviteTabBarFragment : androidx.fragment.app.Fragment(), InviteDialog.OnActionClickListener {
    /**
     * Null until the first tap on the more icon, then reused on later taps, so the popup's
     * listeners are installed only once.
     */
    var popup: InvitePopupWindow? = null
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_invite_main, container, false)
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated. A second register of the same subscriber
        // would throw, and events arriving after the view is destroyed would reach requireView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        // Each tab added to the bar shares its tag string with a container tab added below, in the
        // same order.
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabBar>(com.rentedex.app.R.id.tabBar).addTab(com.rentedex.app.R.drawable.ic_tab_home, "线下约会", "OfflineDatingFragment")
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabBar>(com.rentedex.app.R.id.tabBar).addTab(com.rentedex.app.R.drawable.ic_tab_find, "休闲娱乐", "GoOnHolidaysFragment")
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabBar>(com.rentedex.app.R.id.tabBar).addTab(com.rentedex.app.R.drawable.ic_tab_invite, "游戏陪玩", "GameWithFragment")
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabBar>(com.rentedex.app.R.id.tabBar).addTab(com.rentedex.app.R.drawable.ic_tab_msg, "生活服务", "ServiceForLifeFragment")
        // The container receives the child fragment manager before any tab classes are added to
        // it.
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).setup(childFragmentManager)
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).addTab("OfflineDatingFragment", OfflineDatingFragment::class.java, null)
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).addTab("GoOnHolidaysFragment", ChatTabFragment::class.java, null)
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).addTab("GameWithFragment", GameTabFragment::class.java, null)
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).addTab("ServiceForLifeFragment", ServiceForLifeFragment::class.java, null)
        // The bar is linked only after both the bar and the container hold their four tabs.
        requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabContainer>(com.rentedex.app.R.id.tabContainer).setTabBar(requireView().findViewById<com.rentedex.app.invite.tabcontainer.InviteTabBar>(com.rentedex.app.R.id.tabBar))
        requireView().findViewById<android.widget.Button>(com.rentedex.app.R.id.btnPost).setOnClickListener(InviteOpenClickListener(this))

        // The more and search handlers keep a reference to this fragment and check that it still
        // has an activity before acting.
        requireView().findViewById<android.widget.ImageView>(com.rentedex.app.R.id.add_setMore).setOnClickListener(MoreMenuClickListener(this))
        requireView().findViewById<android.widget.ImageView>(com.rentedex.app.R.id.invite_serch).setOnClickListener(SearchClickListener(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun show(visible: ToggleBean) {
        // Unlike BaseTabFragment.show, this has no visibility check. GONE also removes the button
        // from the layout rather than only hiding it.
        requireView().findViewById<Button>(com.rentedex.app.R.id.btnPost).visibility = if (visible.enabled) View.VISIBLE else View.GONE
    }

    override fun onActionClick(dialog: InviteDialog, publishType: Int) {
        // A detached fragment has no activity to start from, so the click is dropped.
        val ac = activity ?: return
        // Only types 0 and 4 open a screen; every other value is ignored.
        when (publishType) {
            0 -> startActivity(Intent(ac, InviteCallPubActivity::class.java))
            4 -> startActivity(Intent(ac, InviteGoOnHolaldaysPubActivity::class.java))
            else -> {
            }
        }
    }

    override fun onActionClick(dialog: InviteDialog, data: IconRecyclerView.IconBeean?, itemView: RecyclerView.ViewHolder?, position: Int) {
    }
}
