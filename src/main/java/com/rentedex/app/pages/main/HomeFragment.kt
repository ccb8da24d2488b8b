/*
 * Hosts a three-page ViewPager of feed fragments under a tab strip, plus a message button with a
 * badge and a post button. Tab styling follows the selected page. The badge follows the shared
 * msgCountInfo LiveData only between onResume and onPause. EventBus events arrive on the main
 * thread and become PostHandler messages, which call back into the post button's fade-in or
 * fade-out; a show request can be delayed by the event's delay. onDestroyView drops pending
 * messages and unregisters from EventBus, because both animations call requireView.
 */
package com.rentedex.app.pages.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.evvator.android.radui.mvp.MvpFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.HomePostButtonEvent
import com.rentedex.app.bean.event.PostHideEvent
import com.rentedex.app.bean.event.PostShowEvent
import com.rentedex.app.bean.msg.MsgCountInfo
import com.rentedex.app.pages.msg.SystemMsgActivity
import com.rentedex.app.view.pager.FragmentPagerItemAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : MvpFragment<HomeContract.View, HomeContract.Presenter>(),
    HomeContract.View {

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The isRegistered check keeps EventBus from throwing on a second registration if
        // onActivityCreated runs again before onDestroyView has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // 动画管理
        postHandler = PostHandler(this)

        // 配置 主页 的 ViewPager 和 TabLayout
        val pages = FragmentPagerItems.with(requireContext())
            .add("推荐", HomeRecommendFragment::class.java)
            .add("约会", DateListFragment::class.java)
            .add("关注", FollowFragment::class.java)
            .create()

        val adapter = FragmentPagerItemAdapter(childFragmentManager, 1, pages)

        // v_pager
        with(requireView().findViewById<ViewPager>(R.id.vpgHome)) {
            this.adapter = adapter
            // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
            // switching tabs does not recreate the page fragments.
            offscreenPageLimit = 2
        }

        requireView().apply {
            findViewById<SmartTabLayout>(R.id.stlTabs).setViewPager(findViewById<ViewPager>(R.id.vpgHome))

            // ViewPager does not report the initial page through onPageSelected, which is why tab
            // 0 is styled by hand after this listener is set.
            findViewById<SmartTabLayout>(R.id.stlTabs).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // 分页切换时更新标签样式
                override fun onPageSelected(position: Int) {
                    (0..2).forEach {
                        // The range 0..2 matches the three pages added above and must grow if a
                        // page is added. Every tab is restyled on each selection, so only the tab
                        // at position ends up large and bold.
                        this@apply.findViewById<SmartTabLayout>(R.id.stlTabs).getTabAt(it).findViewById<TextView>(R.id.home_tab_text).also { view ->
                            updateTabText(view, it == position)
                        }
                    }
                }

            })

            // 默认推荐
            (this@apply.findViewById<SmartTabLayout>(R.id.stlTabs).getTabAt(0).findViewById<TextView>(R.id.home_tab_text)).also { view ->
                updateTabText(view, true)
            }

            // 消息
            this@apply.findViewById<ImageButton>(R.id.btnMsg).setOnClickListener(this@HomeFragment)

            // 动态
            this@apply.findViewById<Button>(R.id.btnPost).setOnClickListener(this@HomeFragment)
        }
    }

    override fun onResume() {
        super.onResume()

        // 消息预览
        UserInfoManager.get().also {
            // An observer is added on every resume with the fragment as owner, which is why
            // onPause removes them. The badge shows when any of the four counts is above zero:
            // counts 0,0,1,0 show it, all zeros hide it, and a null value leaves it unchanged.
            it.msgCountInfo.observe(this, Observer<MsgCountInfo> {
                if (it != null) {
                    if (it.commentCount > 0 || it.likeCount > 0 || it.rateCount > 0 || it.rewardCount > 0)
                        showMsgBadge(true)
                    else
                        showMsgBadge(false)
                }
            })
        }

        presenter.fetchMsgCountInfo()
    }

    override fun onPause() {
        // 不关注消息
        UserInfoManager.get().also {
            // Removes every observer tied to this fragment as owner, so resumes do not stack
            // duplicate observers.
            it.msgCountInfo.removeObservers(this)
        }

        super.onPause()
    }

    private fun showMsgBadge(show: Boolean) {
        requireView().findViewById<ImageView>(R.id.ivBadge).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun updateTabText(textView: TextView, selected: Boolean) {
        if (selected) {
            // The selected tab is 22dp bold and the others 18dp regular, so the size difference
            // alone marks the current page.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            textView.typeface = Typeface.DEFAULT
        }
    }

    // 动态显示管理
    private lateinit var postHandler: PostHandler

    override fun onDestroyView() {
        // A queued message would run hidePostView or showPostView after the view is gone, where
        // requireView throws IllegalStateException; clearing both codes prevents that.
        postHandler.removeMessages(PostHandler.MSG_SHOW_POST)
        postHandler.removeMessages(PostHandler.MSG_HIDE_POST)

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The fragment itself is the click listener for btnMsg and btnPost; any other id goes to
        // the base class.
        when (v?.id) {
            // 动态
            R.id.btnPost -> {
                // Index 1 is DateListFragment in the order the pages were added, so that page
                // starts the date flow and every other page starts the moment flow. Reordering the
                // pages means updating this index.
                if (requireView().findViewById<ViewPager>(R.id.vpgHome).currentItem == 1) {
                    // 跳转 约会
                    UserInfoManager.get().checker.tryPostDate(requireActivity(), childFragmentManager)
                } else {
                    // 跳转 动态
                    UserInfoManager.get().checker.tryPostMoment(requireActivity(), childFragmentManager)
                }
            }

            // 消息
            R.id.btnMsg -> {
                startActivity(Intent(requireContext(), SystemMsgActivity::class.java))
            }

            else -> super.onClick(v)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * 处理动态按钮状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePostButtonEvent(event: HomePostButtonEvent) {
        // Only states 1 and 2 act, hiding the button at once without animation; no state shows it
        // again here.
        if (event.state == 1
            || event.state == 2) {
            requireView().findViewById<Button>(R.id.btnPost).visibility = View.GONE
        }
    }

    /**
     * 处理 隐藏主页动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hidePostView(event: PostHideEvent) {
        // Hiding goes through the handler queue instead of animating directly, so it shares one
        // queue with delayed show requests and is cancelled with them in onDestroyView.
        postHandler.obtainMessage(PostHandler.MSG_HIDE_POST).sendToTarget()
    }

    fun hidePostView() {
        // An already hidden button is not faded again.
        if (requireView().findViewById<View>(R.id.btnPost).visibility == View.GONE) return

        // The fade runs from 1 to 0 over 180 ms. Both end and cancel set GONE, so an interrupted
        // fade still leaves the button hidden.
        ObjectAnimator.ofFloat(requireView().findViewById<Button>(R.id.btnPost), "alpha", 1f, 0f).apply {
            duration = 180
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.VISIBLE
                }
            })

            start()
        }
    }

    /**
     * 处理 显示主页动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPostView(event: PostShowEvent) {
        // event.delay is in milliseconds. Each event queues its own message, and a later hide does
        // not remove a show still waiting on its delay.
        postHandler.sendMessageDelayed(postHandler.obtainMessage(PostHandler.MSG_SHOW_POST), event.delay)
    }

    fun showPostView() {
        // There is no visibility check here, so the fade always restarts from alpha 0 over 280 ms.
        ObjectAnimator.ofFloat(requireView().findViewById<Button>(R.id.btnPost), "alpha", 0f, 1f).apply {
            duration = 280
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Alpha is reset before the button is made visible, so a button hidden at full
                    // alpha by onUpdatePostButtonEvent does not flash before fading in.
                    requireView().findViewById<Button>(R.id.btnPost).alpha = 0f
                    requireView().findViewById<Button>(R.id.btnPost).visibility = View.VISIBLE
                }
            })

            start()
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds it, here the main
     * thread in onActivityCreated, so both animations run on the UI thread.
     */
    class PostHandler(private val f: HomeFragment) : Handler() {

        companion object {
            const val MSG_HIDE_POST = 0
            const val MSG_SHOW_POST = 1
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Message codes other than the two constants are ignored.
            when (msg.what) {
                MSG_HIDE_POST -> f.hidePostView()
                MSG_SHOW_POST -> f.showPostView()
            }
        }

    }
}
