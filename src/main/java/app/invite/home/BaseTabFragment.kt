/*
 * Hosts a swipeable ViewPager of child fragments under a SmartTabLayout strip, for subclasses that
 * supply the pages and their titles. onViewCreated wraps the page list in a Ref holder for
 * BaseTabPagerAdapter, binds the adapter and the strip, styles the tab at currentTab as selected
 * and installs BaseTabPageChangeListener, which moves that styling as pages change. EventBus
 * registration lasts from onViewCreated to onDestroyView, so SelectionBean events can turn swiping
 * on or off only while the view exists.
 */
package app.invite.home

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.invite.bean.SelectionBean
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rentedex.app.R
import com.rentedex.app.view.NoScrollPageView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseTabFragment : Fragment() {
    companion object {
        /**
         * Gives BaseTabPageChangeListener access to the private setTabStyle.
         */
        fun updateTabStyle(v: BaseTabFragment, view: TextView, selected: Boolean) {
            v.setTabStyle(view, selected)
        }
    }

    /**
     * Index of the tab styled as selected, updated by BaseTabPageChangeListener.
     */
    var currentTab = 0

    /**
     * Subclasses may override this, but the layout must still contain viewPager, stlTabs_invite
     * and tabs holding home_tab_text, because the lookups below expect those ids.
     */
    open fun getLayoutRes() = R.layout.fragment_offline_dating

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    /**
     * Unregistering here pairs with the register call in onViewCreated. EventBus throws on a
     * second register of the same subscriber, so a recreated view would fail without it.
     */
    override fun onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    var pagerAdapter: FragmentPagerAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        val titles = getTitles()
        // The adapter reads the list through this holder on every call, so its page count and
        // items follow whatever list the holder points to.
        val fragmentHolder = Ref.ObjectRef<ArrayList<Fragment>>()
        fragmentHolder.element = getFragments()
        requireView().findViewById<NoScrollPageView>(R.id.viewPager).setScroll(true)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches resumed and
        // the others stay started, which matters to pages that load in onResume.
        pagerAdapter = BaseTabPagerAdapter(this, fragmentHolder, titles, childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Keeps up to five pages on each side of the current one attached instead of destroying
        // their views.
        requireView().findViewById<NoScrollPageView>(R.id.viewPager).offscreenPageLimit = 5
        requireView().findViewById<NoScrollPageView>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<SmartTabLayout>(R.id.stlTabs_invite).setViewPager(requireView().findViewById<NoScrollPageView>(R.id.viewPager))


        // Tab views exist only after setViewPager, so this styling has to follow it. A tab without
        // home_tab_text is left unstyled.
        requireView().findViewById<SmartTabLayout>(R.id.stlTabs_invite).getTabAt(currentTab).findViewById<TextView>(R.id.home_tab_text)?.let {
            setTabStyle(it, true)
        }
        requireView().findViewById<SmartTabLayout>(R.id.stlTabs_invite).setOnPageChangeListener(BaseTabPageChangeListener(this))
    }

    /**
     * The list from this method and the one from getTitles must have the same length, since the
     * adapter indexes both by position.
     */
    abstract fun getFragments(): ArrayList<Fragment>

    abstract fun getTitles(): ArrayList<String>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun show(visible: SelectionBean) {
        // The ViewPager is toggled only while this fragment is visible, so hidden instances ignore
        // the event.
        if (isVisible) {
            requireView().findViewById<NoScrollPageView>(R.id.viewPager).setScroll(visible.selected)
        }
    }

    /**
     * Selected tabs get 18dip bold text and the others 16dip regular text, each with its own fixed
     * colour.
     */
    private fun setTabStyle(view: TextView, selected: Boolean) {
        if (selected) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            view.setTypeface(Typeface.DEFAULT_BOLD)
            view.setTextColor(Color.parseColor("#ff5094F7"))
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            view.setTypeface(Typeface.DEFAULT)
            view.setTextColor(Color.parseColor("#ff202020"))
        }
    }
}
