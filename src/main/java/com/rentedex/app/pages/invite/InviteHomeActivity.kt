/*
 * Shows the user's invite statistics and lets them share an invite link. onCreate sets up the
 * title bar icons, wires the click targets and asks the presenter for data. The presenter later
 * calls showInviteHome, which fills the counters and stores the result. The share actions in
 * onClick read that stored result, so sharing works only after the first result has arrived.
 */
package com.rentedex.app.pages.invite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.InviteHome
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import app.launch.Navigator
import app.pages.invite.InviteShareListener
import app.pages.invite.InviteHomeContract

class InviteHomeActivity: MvpTitleBarActivity<InviteHomeContract.View, InviteHomeContract.Presenter>(),
    InviteHomeContract.View, View.OnClickListener {

    /**
     * Assigned only in showInviteHome. onClick checks isInitialized first, so share taps made
     * before the data loads do nothing instead of throwing.
     */
    private lateinit var inviteInfo: InviteHome
    /**
     * The same listener instance receives the callback for every share sheet this activity opens.
     */
    private val shareListener = InviteShareListener()

    override fun getLayout() = R.layout.activity_invite_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text is cleared so both bar buttons show only icons: the back icon on the start side
        // and the share icon on the end side.
        titleBarHelper.leftBarButton.run {
            text = ""
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_title_nav_back, 0, 0, 0)
        }
        titleBarHelper.rightBarButton.run {
            text = ""
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.btm_icon_share, 0)
        }
        findViewById<ImageView>(R.id.ivHeader).setOnClickListener(this)
        findViewById<View>(R.id.btnInvite).setOnClickListener(this)
        findViewById<View>(R.id.btnInviteRule).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGroup3).run {
            visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.llGroup1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGroup2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGroup3).setOnClickListener(this)
        // The request runs asynchronously and its result comes back through showInviteHome.
        presenter.fetchHomeInfo()
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    override fun createPresenter() = InviteHomePresenter()

    override fun showInviteHome(info: InviteHome) {
        inviteInfo = info
        // Each count is formatted into the invite_people_count string. The third counter reads the
        // female field, not a third level.
        findViewById<TextView>(R.id.tvCount1).setText(
            resources.getString(R.string.invite_people_count, info.level1))
        findViewById<TextView>(R.id.tvCount2).setText(
            resources.getString(R.string.invite_people_count, info.level2))
        findViewById<TextView>(R.id.tvCount3).setText(
            resources.getString(R.string.invite_people_count, info.female))
        findViewById<TextView>(R.id.tvAmount).setText(
            info.pxb.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The share button, the title-bar share icon and the header image all open the same
            // share sheet with the loaded share info.
            R.id.btnInvite, R.id.rightBarButton, R.id.ivHeader -> if (this::inviteInfo.isInitialized) {
                share(
                    title = inviteInfo.shareInfo.title,
                    desc = inviteInfo.shareInfo.desc,
                    logoRes = 0,
                    url = inviteInfo.shareInfo.url
                )
            }
            R.id.btnInviteRule -> Navigator.startWebPage(
                this, "https://app.sample-host.example/static/2new_rule.html")
            // Each group opens the user list, passing a different filter key.
            R.id.llGroup1 -> InviteUsersActivity.start(this, "DIRECT")
            R.id.llGroup2 -> InviteUsersActivity.start(this, "INDIRECT")
            R.id.llGroup3 -> InviteUsersActivity.start(this, "FEMALE")
            else -> super.onClick(v)
        }
    }

    private fun share(
        title: String, desc: String,
        @DrawableRes
        logoRes: Int,
        url: String) {
        val umWeb = UMWeb(url)
        umWeb.title = title
        umWeb.description = desc
        // When logoRes is 0, the thumbnail falls back to ic_share_logo. onClick passes 0, so its
        // shares use that default image.
        umWeb.setThumb(if (logoRes == 0)
            UMImage(this, R.drawable.ic_share_logo)
        else
            UMImage(this, logoRes)
        )
        // The sheet offers only the two WEIXIN targets, and the share outcome is reported to
        // shareListener.
        ShareAction(this)
            .withMedia(umWeb)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(shareListener)
            .open()
    }
}
