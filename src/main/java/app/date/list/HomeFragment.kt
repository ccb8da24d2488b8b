/*
 * Runs the home screen: a two-tab pager, header buttons that open other activities, a post button
 * that fades in and out on events, and a message badge fed by a shared count. EventBus events
 * reach the fragment only between onActivityCreated and onDestroyView. Show and hide events go
 * through PostHandler, so a show can be delayed and queued work can be dropped when the view is
 * torn down. Each fade cancels the other through cancelAnim, and PostAnimatorListener sets the
 * button's visibility around the hide fade. The message count is observed only while the fragment
 * is resumed.
 */
package app.date.list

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
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.base.fragment.BaseMvpFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.HomePostButtonEvent
import com.rentedex.app.bean.event.HomeTabEvent
import com.rentedex.app.bean.event.PostHideEvent
import com.rentedex.app.bean.event.PostShowEvent
import com.rentedex.app.bean.event.UpdateMsgInfoEvent
import com.rentedex.app.pages.BlockHouseActivity
import app.launch.Navigator
import com.rentedex.app.pages.msg.SystemMsgActivity
import com.rentedex.app.pages.search.SearchMomentsActivity
import com.rentedex.app.view.pager.FragmentPagerItemAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseMvpFragment<HomeContract.View, HomeContract.Presenter>(), HomeContract.View {
    /**
     * Both fades are kept so cancelAnim can stop whichever one is running before a new one is
     * built.
     */
    private var showAnim: Animator? = null
    private var hideAnim: Animator? = null
    /**
     * Assigned in onActivityCreated and read by the event subscribers and onDestroyView.
     */
    private lateinit var postHandler: PostHandler

    // Runs the post button show/hide animations on the main thread
    class PostHandler(private val fragment: HomeFragment) : Handler() {
        /**
         * msg.what picks the action, and any code other than MSG_HIDE or MSG_SHOW is ignored.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_HIDE -> fragment.hidePostView()
                MSG_SHOW -> fragment.showPostView()
            }
        }

        companion object {
            const val MSG_HIDE = 0
            const val MSG_SHOW = 1
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_home

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        EventBus.getDefault().run {
            if (!isRegistered(this@HomeFragment)) {
                this.register(this@HomeFragment)
            }
        }

        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread that runs lifecycle callbacks.
        postHandler = PostHandler(this)

        val pages = FragmentPagerItems.with(requireContext())
                .add("推荐", HomeRecommendFragment::class.java)
                .add("关注", FollowFragment::class.java)
                .create()
        // With this behavior only the visible page's fragment is resumed, and the other page stays
        // at most started.
        val adapter = FragmentPagerItemAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages)

        requireView().findViewById<ViewPager>(R.id.vpgHome).adapter = adapter
        // There are only two pages, so a limit of 2 keeps both page fragments alive while
        // switching.
        requireView().findViewById<ViewPager>(R.id.vpgHome).offscreenPageLimit = 2
        requireView().findViewById<SmartTabLayout>(R.id.stlTabs).setViewPager(requireView().findViewById(R.id.vpgHome))
        requireView().findViewById<SmartTabLayout>(R.id.stlTabs).setOnPageChangeListener(HomeTabPageListener(this))
        // The pager starts on page 0, so the first tab is styled as selected by hand.
        val tabText = requireView().findViewById<SmartTabLayout>(R.id.stlTabs).getTabAt(0).findViewById<TextView>(R.id.home_tab_text)
        updateTabText(tabText, true)

        requireView().findViewById<ImageButton>(R.id.btnMsg).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnBlockHouse).setOnClickListener(this)
        requireView().findViewById<View>(R.id.vwSearchBox).setOnClickListener(this)
        // The post button gets its own listener and does not go through this fragment's onClick.
        requireView().findViewById<Button>(R.id.btnPost).setOnClickListener(CheckLoginClickListener(this))
    }

    /**
     * Ids not matched here are passed to the base class's onClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vwSearchBox -> Navigator.startActivity(requireContext(), SearchMomentsActivity::class.java)
            R.id.btnMsg -> {
                val intent = Intent(requireContext(), SystemMsgActivity::class.java)
                startActivity(intent)
            }
            R.id.btnBlockHouse -> Navigator.startActivity(requireContext(), BlockHouseActivity::class.java)
            else -> super.onClick(v)
        }
    }

    /**
     * Selected tabs use 22 dip bold text, and the others use 18 dip regular text.
     */
    internal fun updateTabText(textView: TextView, selected: Boolean) {
        if (selected) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            textView.typeface = Typeface.DEFAULT
        }
    }

    fun showPostView() {
        // Cancelling a running hide fade fires PostAnimatorListener.onAnimationCancel, which sets
        // the button to GONE before the show fade starts from alpha 0.
        cancelAnim()
        showAnim = ObjectAnimator.ofFloat(requireView().findViewById<Button>(R.id.btnPost), "alpha", 0f, 1f)
        showAnim?.let {
            it.duration = 240
            it.addListener(PostButtonAnimatorListener(this))
            it.start()
        }
    }

    fun hidePostView() {
        // A button that is already gone gets no fade, so its hide listener never runs.
        if (requireView().findViewById<Button>(R.id.btnPost).visibility == View.GONE) {
            return
        }

        // A hide fade that is already running is left alone, so repeated hide events do not
        // restart it from alpha 1.
        if (hideAnim?.isRunning != true) {
            cancelAnim()
            hideAnim = ObjectAnimator.ofFloat(requireView().findViewById<Button>(R.id.btnPost), "alpha", 1f, 0f)
            hideAnim?.let {
                it.duration = 180
                it.addListener(PostAnimatorListener(this))
                it.start()
            }
        }
    }

    internal fun showMsgBadge(show: Boolean) {
        requireView().findViewById<ImageView>(R.id.ivBadge).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun cancelAnim() {
        showAnim?.cancel()
        hideAnim?.cancel()
    }

    override fun onDestroyView() {
        run {
            EventBus.getDefault().run {
                if (isRegistered(this@HomeFragment)) {
                    this.unregister(this@HomeFragment)
                }
            }
        }
        cancelAnim()
        // Pending show and hide messages are dropped so handleMessage cannot call requireView
        // after the view is gone, which would throw.
        postHandler.removeMessages(PostHandler.MSG_SHOW)
        postHandler.removeMessages(PostHandler.MSG_HIDE)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPostView(event: PostShowEvent) {
        // event.delay is in milliseconds. For example, a delay of 300 shows the button about 300
        // ms later, unless onDestroyView removes the message first.
        postHandler.sendMessageDelayed(postHandler.obtainMessage(PostHandler.MSG_SHOW), event.delay.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hidePostView(event: PostHideEvent) {
        // The hide message is queued with no delay, so it runs after any message already due ahead
        // of it.
        postHandler.obtainMessage(PostHandler.MSG_HIDE).sendToTarget()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMsgInfoEvent(event: UpdateMsgInfoEvent) {
        refreshMsgCountInfo()
    }

    fun refreshMsgCountInfo() {
        UserInfoManager.get().updateMsgInfo()
    }

    override fun onResume() {
        super.onResume()
        // The observer is added on every resume and removed in onPause, so observers do not pile
        // up across resumes. The refresh call then asks for a fresh count.
        UserInfoManager.get().msgCountInfo.observe(this, MsgCountObserver(this))
        UserInfoManager.get().updateMsgInfo()
    }

    override fun onPause() {
        UserInfoManager.get().msgCountInfo.removeObservers(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeTabEvent(event: HomeTabEvent) {
        // ViewPager clamps an index outside 0..1 to the nearest page, and false switches pages
        // without a scroll animation.
        requireView().findViewById<ViewPager>(R.id.vpgHome).setCurrentItem(event.tabIndex, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePostButtonEvent(event: HomePostButtonEvent) {
        // States 1 and 2 hide the button at once, with no fade. Other states leave it as it is.
        when (event.state) {
            1, 2 -> {
                val postButton = requireView().findViewById<Button>(R.id.btnPost)
                postButton.visibility = View.GONE
            }
        }
    }
}
