/*
 * Main invite screen with eight category pages in a ViewPager, each with a custom icon tab, and a
 * right-side filter drawer. The post button opens InviteDialog, and the chosen action either
 * starts a publish screen or checks publish permission. The presenter's cached inviteStates
 * decides that check. EventBus is registered in onViewCreated and unregistered in onDestroyView;
 * its events open the drawer, reload the states or toggle the post button. currentPosition is
 * shared with TabPageChangeListener so the highlighted tab can be switched.
 */
package app.invite.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.invite.activity.publish.InviteGoOnHolaldaysPubActivity
import com.rentedex.app.invite.bean.InviteStates
import com.rentedex.app.invite.mvp.InviteMainPresenter
import com.rentedex.app.invite.view.IconRecyclerView
import com.tencent.mmkv.MMKV
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.base.fragment.BaseMvpFragment
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.bean.ToggleBean
import app.invite.bean.InviteSortEvent
import app.invite.bean.RealSatusEvent
import app.invite.contract.InviteMainContract
import app.invite.dialog.InviteAgreeDialog
import app.invite.dialog.InviteDialog
import app.invite.offline.OfflineEatFragment
import app.invite.offline.OfflinePlayWithFragment
import kotlinx.android.synthetic.main.fragment_invite_new_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 约我主页基础代码
 *
 */
class InviteMainFragment : BaseMvpFragment<InviteMainContract.View, InviteMainPresenter>(), InviteMainContract.View,
    InviteDialog.OnActionClickListener {

    /**
     * Index of the highlighted tab. It starts at 0, matching the tab highlighted in onViewCreated,
     * and TabPageChangeListener reads it to clear the old highlight and then overwrites it.
     */
    var currentPosition = 0

    private var adapter: FragmentPagerAdapter? = null

    /**
     * Null until the presenter calls showInviteStates. It is internal so InviteStatesObserver can
     * read it. While it is null the code check in onActionClick fails, so the identity-status
     * request path is taken.
     */
    internal var inviteStates: InviteStates? = null
    /**
     * Unregistering before the view is destroyed stops subscriber methods from touching btnPost or
     * queryFrameLayout after their view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

    }

    /**
     * Reloads the states on every resume, so inviteStates is refreshed whenever the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadInviteStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        val tabTxt = createTitleList()
        val fragmentList = createFragmentList()

        // The drawer cannot be swiped open; it opens only through openDrawer when an
        // InviteSortEvent arrives.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Uses the child manager, so the pages belong to this fragment, and only the visible page
        // is resumed.
        adapter = InvitePagerAdapter(this, fragmentList, tabTxt, childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        //是否是已经同意过了
        val isRead = MMKV.defaultMMKV().decodeBool("IS_READ")
        // decodeBool returns false when the key was never written. The dialog therefore appears on
        // every view creation until the user agrees.
        if (!isRead) {
            val agreementDialog = InviteAgreeDialog()
            agreementDialog.setAgreementListener(InviteAgreeListener())
            agreementDialog.show(childFragmentManager, "InviteAgreeDialog")
        }
        viewPager_new.adapter = adapter
        //设置缓存为加载的页面
        viewPager_new.offscreenPageLimit = 5
        // The provider is set before setViewPager, which builds the tab views from the adapter.
        stlTabs_invite_new.setCustomTabView(InviteTabProvider(requireContext(), R.id.home_tab_text_new))
        btnPost.setOnClickListener(
            InviteButtonClickListener(
                this
            )
        )
        // Giving the drawer panel a click listener makes it clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        queryFrameLayout.setOnClickListener(EmptyClickListener)
        stlTabs_invite_new.setViewPager(viewPager_new)
        // The tabs exist only after setViewPager, so the first tab is highlighted here.
        val tab: View =
            stlTabs_invite_new.getTabAt(currentPosition).findViewById(R.id.home_tab_text_new)
        updateTabText(tab as TextView, true)
        stlTabs_invite_new.setOnPageChangeListener(TabPageChangeListener(this))
    }


    //创建标题
    private fun createTitleList(): ArrayList<String> {
        // Titles are matched to pages and tab icons by index. The eight entries must stay in the
        // same order as createFragmentList.
        return ArrayList<String>().apply {
            this.add("虚拟恋人")
            this.add("游戏陪玩")
            this.add("结伴旅行")
            this.add("上门喂养")
            this.add("线下约会")
            this.add("休闲娱乐")
            this.add("生活服务")
            this.add("综合")
        }
    }

    /**
     * Passes the event's inviteType and sortType to the filter panel before opening it, so the
     * drawer shows the settings of the page that asked for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDrawer(openDrawerEvent: InviteSortEvent) {
        queryFrameLayout.setInviteType(openDrawerEvent.inviteType, openDrawerEvent.sortType)
        mDrawerLayout.openDrawer(Gravity.RIGHT)

    }

    //创建Fragment
    private fun createFragmentList(): ArrayList<Fragment> {
        // One page per title, in title order. The newInstance arguments are passed through without
        // being interpreted here.
        return ArrayList<Fragment>().apply {
            this.add(OfflineEatFragment.newInstance(2, 0))
            this.add(OfflinePlayWithFragment.newInstance(1))
            this.add(OfflineEatFragment.newInstance(4, 2))
            this.add(OfflineEatFragment.newInstance(5, 3))
            this.add(OfflineEatFragment.newInstance(6, 4))
            this.add(OfflineEatFragment.newInstance(7, 5))
            this.add(OfflineEatFragment.newInstance(1, 6))
            this.add(OfflineEatFragment.newInstance(3, 7))
        }
    }

    /**
     * Reloads inviteStates whenever a RealSatusEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reshEvent(realSatusEvent: RealSatusEvent) {
        presenter.loadInviteStates()
    }

    /**
     * Lets other screens show or hide the post button through a ToggleBean event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun show(visible: ToggleBean) {
        btnPost.visibility = if (visible.isEnabled) View.VISIBLE else View.GONE
    }

    override fun createPresenter(): InviteMainPresenter = InviteMainPresenter()

    /**
     * Only the text colour changes, using one colour for the selected tab and another for the
     * rest.
     */
    fun updateTabText(textView: TextView, isSelect: Boolean) {
        if (isSelect) {
            textView.setTextColor(Color.parseColor("#ff5094F7"))
        } else {
            textView.setTextColor(Color.parseColor("#ff202020"))
        }
    }

    /**
     * When the cached code is 1, the unlock tip is shown at once from the cached states. Otherwise
     * the identity status is requested first, and the request is disposed with the view lifecycle.
     * In both cases the dialog closes and the post button returns immediately, without waiting for
     * the request.
     */
    override fun onActionClick(
        dialog: InviteDialog,
        iconBean: IconRecyclerView.IconBeean?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        //检测是否可以发布
        if (inviteStates?.code == 1) {
            UserInfoManager.get().checker?.showInviteUnlockTip(activity as FragmentActivity, inviteStates, position)
        } else {
            //先查询实名认证状态
            RetrofitClient.create(InviteApi::class.java)
                .idCardStatus
                .autoDisposeSubscribe(
                    AndroidLifecycleScopeProvider.from(viewLifecycle),
                    InviteStatesObserver(this, position)
                )
        }
        dialog.dismissAllowingStateLoss()
        btnPost.visibility = View.VISIBLE

    }

    /**
     * Returns early when the fragment is detached. Action 0 and action 4 start publish screens,
     * ACTION_CLOSE restores the post button, and any other action does nothing.
     */
    override fun onActionClick(dialog: InviteDialog, action: Int) {
        val context = activity ?: return
        when (action) {
            0 -> {
                startActivity(Intent(context, InviteCallPubActivity::class.java))
            }
            InviteDialog.ACTION_CLOSE -> {
                btnPost.visibility = View.VISIBLE
            }
            //结伴旅行
            4 -> {
                startActivity(Intent(context, InviteGoOnHolaldaysPubActivity::class.java))
            }
        }
    }

    /**
     * Cached for onActionClick and InviteStatesObserver.
     */
    override fun showInviteStates(inviteStates: InviteStates) {
        this.inviteStates = inviteStates
    }

    /**
     * A failed load leaves the previous inviteStates in place.
     */
    override fun showLoadFailed() {
    }

    override fun getLayoutRes(): Int = R.layout.fragment_invite_new_main


    /**
     * Builds each tab from item_invite_tab_new, with an icon chosen by position and the title
     * taken from the adapter. Positions above 7 fall back to the synthesize icon.
     */
    class InviteTabProvider(context: Context, tabTitleId: Int) : SmartTabLayout.TabProvider {
        var inflater: LayoutInflater? = LayoutInflater.from(context)
        private var tabTitleId: Int? = tabTitleId
        override fun createTabView(container: ViewGroup?, position: Int, adapter: PagerAdapter?): View {
            val view = LayoutInflater.from(container?.context).inflate(R.layout.item_invite_tab_new, container, false)
            //徽标资源
            val iconRes = when (position) {
                0 -> R.drawable.virtual_lover
                1 -> R.drawable.play_withgames_ico
                2 -> R.drawable.travel_icon
                3 -> R.drawable.door_tofeed
                4 -> R.drawable.offline_dating_ico
                5 -> R.drawable.go_on_holidays
                6 -> R.drawable.service_for_life
                7 -> R.drawable.synthesize_icon
                else -> R.drawable.synthesize_icon
            }

            val textView = view.findViewById<TextView>(tabTitleId!!)
            val imageView = view.findViewById<ImageView>(R.id.image)
            imageView.setImageResource(iconRes)
            textView.text = adapter!!.getPageTitle(position)
            return view
        }

    }

}
