/*
 * Shows two tabs that both host GoCommentListFragment and differ only in the "type" argument, 1 or
 * 2. The tab bar and the tab container each register the same two tag strings, and setTabBar links
 * them, so a tab in the bar maps to its fragment by tag.
 */
package com.rentedex.app.invite.activity.comment

import android.os.Bundle

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.invite.tabcontainer.InviteTabBar
import com.rentedex.app.invite.tabcontainer.InviteTabContainer
import app.launch.AboutUsContract
import com.rentedex.app.pages.AboutUsPresenter

import app.invite.comment.GoCommentListFragment
import app.invite.comment.InviteTabItemCallback

/**
 * 评价列表界面
 */
class GoCommentListMeActivity : MvpTitleBarActivity<AboutUsContract.View, AboutUsContract.Presenter>() {

    override fun createPresenter(): AboutUsContract.Presenter {
        return AboutUsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_offerorder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        // The tags passed here must match the ones given to the container's addTab below, or a bar
        // tab has no fragment to show.
        findViewById<InviteTabBar>(R.id.tabBar).setOnViewHodler(InviteTabItemCallback())
        findViewById<InviteTabBar>(R.id.tabBar).addTab(R.drawable.ic_tab_home, "我的评价", "GoCommentListFragment")
        findViewById<InviteTabBar>(R.id.tabBar).addTab(R.drawable.ic_tab_find, "被人评价", "GoCommentListFragment1")
        // The container receives the fragment manager before any tab is added to it.
        findViewById<InviteTabContainer>(R.id.tabContainer).setup(supportFragmentManager)
        title = "评价"

        // "type" 1 backs the first tab ("我的评价") and 2 backs the second ("被人评价").
        val b1 = Bundle().apply {
            putInt("type", 1)
        }

        val b2 = Bundle().apply {
            putInt("type", 2)
        }

        findViewById<InviteTabContainer>(R.id.tabContainer).addTab("GoCommentListFragment", GoCommentListFragment::class.java, b1)
        findViewById<InviteTabContainer>(R.id.tabContainer).addTab("GoCommentListFragment1", GoCommentListFragment::class.java, b2)
        // The bar is linked only after both tabs are registered on each side.
        findViewById<InviteTabContainer>(R.id.tabContainer).setTabBar(findViewById(R.id.tabBar))
        titleBarHelper.rightBarButton.text = ""
    }
}
