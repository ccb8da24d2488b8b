/*
 * Shows invitation statistics for either the user passed as the "userId" extra or, when none is
 * given, the logged-in user. onCreate asks the presenter for the counts, and the presenter answers
 * through showInviteCount, which fills the reputation badge and the counters. A fragment listing
 * that user's offline invitations is placed into the layout with the same id. While the activity
 * is alive, an EventBus PerSalEvent reloads the counts.
 */
package com.rentedex.app.invite.activity.persoalinvite

import android.os.Bundle

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import app.common.util.InputValidator
import com.rentedex.app.invite.bean.InviteCountBean
import app.invite.click.CommentListClickListener
import app.invite.click.ComplaintListClickListener
import app.invite.click.OfferOrderTypeOneClickListener
import app.invite.click.OfferOrderTypeTwoClickListener
import com.rentedex.app.invite.event.PerSalEvent
import app.invite.contract.InviteCountContract
import com.rentedex.app.invite.mvp.InviteCountPresenter
import app.invite.offline.OfflinePersal_InviteFragment

import kotlinx.android.synthetic.main.activity_persalinvite_ment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersalInviteActivity : MvpTitleBarActivity<InviteCountContract.View, InviteCountContract.Presenter>(), InviteCountContract.View
{


    // A null value means the page shows the logged-in user; it stays null when the extra is
    // absent.
    var userId:String? = null
    override fun getLayout(): Int {
        return R.layout.activity_persalinvite_ment
    }

    override fun createPresenter(): InviteCountContract.Presenter {
        return InviteCountPresenter()
    }

    override fun showInviteCount(inviteCountBean: InviteCountBean) {


        // stars is converted to Double and truncated to Int. For example, 3.8 becomes 3 and falls
        // into the middle branch, and 2.9 becomes 2 and falls into the low branch. The middle
        // branch uses the same background as the low one.
        if (inviteCountBean.stars.toDouble().toInt() < 3) {
            petition_letter.setBackgroundResource(R.drawable.low_petition_letter)
            xinyu_txt.text = "信誉度低"
        }else if (inviteCountBean.stars.toDouble().toInt() > 3) {
            petition_letter.setBackgroundResource(R.drawable.high_petition_letter)
            xinyu_txt.text = "信誉度高"
        }else {
            petition_letter.setBackgroundResource(R.drawable.low_petition_letter)
            xinyu_txt.text = "信誉度一般"
        }

        // With a userId, the current user sees allComment and anyone else sees acceptCommentCount.
        // Without a userId, allComment is shown.
        userId?.run {
            if (InputValidator.isCurrentUser(this))
            {
                tvMomentsCount.text = inviteCountBean.allComment.toString()
            }
            else
            {
                tvMomentsCount.text = inviteCountBean.acceptCommentCount.toString()
            }
        } ?: run {
            tvMomentsCount.text = inviteCountBean.allComment.toString()
        }
        // The star label uses the same truncation, so 4.7 shows as 4.
        txt_rongyu.text = inviteCountBean.stars.toDouble().toInt().toString() + "星"
        tvFollowCount.text = inviteCountBean.appointPublish.toString()
        tvFansCount.text = inviteCountBean.appointAccept.toString()
        tvDatesCount.text = inviteCountBean.allReport.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration lets reFresh receive events, and it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)

        titleBarHelper.leftBarButton.run {
            //重置textView
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        }

        setTitle("邀约")
        userId= intent.getStringExtra("userId")
        if (userId!=null){
            presenter.loadInviteCount(userId.toString())
        }else{
            // If userInfo is null, the safe call yields null and toString passes the text "null"
            // to the presenter.
            presenter.loadInviteCount(UserInfoManager.get().userInfo?.id.toString())
        }

        //点击评价
        evaluate.setOnClickListener(CommentListClickListener(this))
        //邀约来判空
        if (userId!=null){
            // Both branches pass the fragment the value userId holds, which is null when viewing
            // one's own page. replace swaps out any fragment already in that container.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.offlinePersal_Invite,
                    OfflinePersal_InviteFragment.newInstance(userId)
                )
                .commit()
        }else{
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.offlinePersal_Invite,
                    OfflinePersal_InviteFragment.newInstance(null)
                )
                .commit()
        }

        //投诉，举报列表
        complaint.setOnClickListener(ComplaintListClickListener(this))

        //发布邀约
        publish_invite.setOnClickListener(OfferOrderTypeOneClickListener(this))
        //接单列表
        order_receiving.setOnClickListener(OfferOrderTypeTwoClickListener(this))


    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity once it is
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // The reload runs on the main thread and uses the same id choice as onCreate.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reFresh(persal: PerSalEvent) {
        if (userId!=null){
            presenter.loadInviteCount(userId.toString())
        }else{
            presenter.loadInviteCount(UserInfoManager.get().userInfo?.id.toString())
        }
    }
}
