/*
 * Shows four rows of system messages, each with an unread badge, and opens the matching list on a
 * tap. Counts come from UserInfoManager's msgCountInfo, observed with this activity as owner;
 * SystemMsgCountObserver passes them to showMsgCount. onResume asks the presenter to reload them
 * whenever the screen comes back.
 */
package com.rentedex.app.pages.msg

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.msg.ui.SystemMsgContract
import app.msg.ui.SystemMsgCountObserver
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.msg.MsgCountInfo

/**
 * 系统消息: the comment, like, rating and gift message lists with their unread counts; a row opens its list.
 */
class SystemMsgActivity : MvpTitleBarActivity<SystemMsgContract.View, SystemMsgContract.Presenter>(),
    SystemMsgContract.View, View.OnClickListener {

    override fun createPresenter(): SystemMsgPresenter = SystemMsgPresenter()

    override fun getLayout(): Int = R.layout.activity_system_msg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "系统消息"
        findViewById<View>(R.id.llCommentMsg).setOnClickListener(this)
        findViewById<View>(R.id.llLikeMsg).setOnClickListener(this)
        findViewById<View>(R.id.llRateMsg).setOnClickListener(this)
        findViewById<View>(R.id.llGiftMsg).setOnClickListener(this)
        // Registered once here, while onResume reloads; new counts reach the badges through this
        // observer.
        UserInfoManager.get().msgCountInfo.observe(this, SystemMsgCountObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return, so the badges are reloaded after coming back from an opened list.
        presenter.loadMsgCount()
    }

    override fun onClick(v: View) {
        // Any other view returns from onClick without starting anything.
        val target = when (v.id) {
            R.id.llCommentMsg -> CommentMsgActivity::class.java
            R.id.llLikeMsg -> LikeMsgActivity::class.java
            R.id.llRateMsg -> EvaluateMsgActivity::class.java
            R.id.llGiftMsg -> GiftMsgActivity::class.java
            else -> return
        }
        startActivity(Intent(this, target))
    }

    override fun showMsgCount(info: MsgCountInfo) {
        showCount(R.id.tvCommentCount, info.commentCount)
        showCount(R.id.tvLikeCount, info.likeCount)
        showCount(R.id.tvRateCount, info.rateCount)
        showCount(R.id.tvGiftCount, info.rewardCount)
    }

    /**
     * Badge rule: 0 or less hides it, 1 to 99 shows the number, and more shows 99+; for example 5
     * gives "5" and 150 gives "99+".
     */
    private fun showCount(id: Int, count: Int) {
        val badge = findViewById<TextView>(id)
        if (count > 0) {
            badge.visibility = View.VISIBLE
            badge.text = if (count > 99) "99+" else count.toString()
        } else {
            badge.visibility = View.GONE
        }
    }
}
