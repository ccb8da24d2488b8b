/*
 * Hosts two tabs, each backed by a fragment that receives the query type read from the launching
 * intent. The tab bar and the tab container are filled separately, with the same two tag strings
 * on both sides, and are then linked through setTabBar. The query type also picks the screen
 * title.
 */
package com.rentedex.app.invite.activity.offerorder

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.invite.home.DatingTabFragment
import app.invite.home.OfflineDatingTabFragment
import com.rentedex.app.invite.tabcontainer.InviteTabBar
import com.rentedex.app.invite.tabcontainer.InviteTabContainer
import app.invite.tabcontainer.item.InviteTabItemCallback
import app.launch.AboutUsContract
import com.rentedex.app.pages.AboutUsPresenter

class OfferOrderMainActivity : MvpTitleBarActivity<AboutUsContract.View, AboutUsContract.Presenter>() {


    /**
     * Defaults to 1 and is overwritten from the intent extra in onCreate; if the extra is missing,
     * getIntExtra returns 1.
     */
    private var queryType = 1
    companion object{
        /**
         * The same key reads the intent extra and writes each fragment's argument bundle, so both
         * sides agree on its name.
         */
        const val QUERY_TYPE = "QUERYTYPE"

    }

    override fun getLayout(): Int {
        return R.layout.activity_offerorder
    }

    override fun createPresenter(): AboutUsContract.Presenter {
        return AboutUsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the text leaves only the back icon on the left button.
        titleBarHelper.leftBarButton.run {
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        }

        findViewById<InviteTabBar>(R.id.tabBar).setOnViewHodler(InviteTabItemCallback())
        // The tag given here reappears in tabContainer.addTab, which attaches a fragment class to
        // that tag.
        findViewById<InviteTabBar>(R.id.tabBar).addTab(R.drawable.ic_tab_home, "普通邀约", "CommondDatingFragment")
        findViewById<InviteTabBar>(R.id.tabBar).addTab(R.drawable.ic_tab_find, "在线游戏", "GameDatingFragment")
        findViewById<InviteTabContainer>(R.id.tabContainer).setup(supportFragmentManager)

        queryType = intent.getIntExtra(QUERY_TYPE, 1)
        // Only 1 and 2 set a title; any other value leaves the title unchanged but is still passed
        // to both fragments.
        when (queryType) {
            1 -> {
                setTitle("发布")
            }
            2 -> {
                setTitle("接单")
            }
        }
        // Each fragment gets its own Bundle instance, both carrying the same query type.
        val bundleTagOne = Bundle()
        bundleTagOne.putInt(QUERY_TYPE, queryType)

        val bundleTagTwo = Bundle()
        bundleTagTwo.putInt(QUERY_TYPE, queryType)

        findViewById<InviteTabContainer>(R.id.tabContainer).addTab("CommondDatingFragment", OfflineDatingTabFragment::class.java, bundleTagOne)
        findViewById<InviteTabContainer>(R.id.tabContainer).addTab("GameDatingFragment", DatingTabFragment::class.java, bundleTagTwo)

        // Called after both the bar and the container have their tabs.
        findViewById<InviteTabContainer>(R.id.tabContainer).setTabBar(findViewById<InviteTabBar>(R.id.tabBar))

        titleBarHelper.rightBarButton.run {
            //重置textView
            text = ""
        }

    }

    /**
     * Selected tabs get a bold typeface, all others the default.
     */
    private fun updateTabText(textView: TextView, selected: Boolean) {
        textView.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }


}
