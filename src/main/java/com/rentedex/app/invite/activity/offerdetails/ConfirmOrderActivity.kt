/*
 * Shows the order confirmation screen for one appointment and sends an invite message once the
 * order is submitted. onCreate reads the appointment id from the intent, wires the count, pay and
 * wallet listeners, and asks the presenter to load the details. The presenter answers through
 * showGameDetailList, which caches the bean in data and fills in the views. After submission,
 * showSubmitResult builds an InviteMessage from data and the current user and sends it privately
 * through RongIM.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.bean.GameSubmitBean
import app.invite.contract.GameDetailsContract
import com.rentedex.app.invite.mvp.GameDetailsPresenter
import app.common.util.ImageLoader
import com.hjq.toast.ToastUtils
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.invite.offer.listener.ConfirmPayClickListener
import app.invite.offer.listener.OpenWalletClickListener
import app.invite.offer.listener.ReportMessageSendCallback
import app.invite.offer.listener.SelectCountClickListener

class ConfirmOrderActivity : MvpTitleBarActivity<GameDetailsContract.View, GameDetailsContract.Presenter>(), GameDetailsContract.View {
    companion object {
        const val CONFIRM_BEAN_KEY = "CONFIRMBEAN"
    }

    /**
     * Stays null until showGameDetailList runs, so an earlier showSubmitResult puts null nickname
     * and title into the message.
     */
    var data: GameDetailListBean? = null
    var appointmentId: String? = null
    /**
     * Reloads only when an appointment id was read from the intent; a null id skips the presenter
     * call.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        appointmentId?.run {
            presenter.loadGameDetail(this)
        }
    }

    override fun showComments(bean: List<GameDetailListBean.CommentBean>) {

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_confirm_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        setTitle("提交订单")//设置标题

        findViewById<TextView>(R.id.count_txt).setOnClickListener(SelectCountClickListener(this))//选择数量


        // The extra holds the appointment id string; if it is missing, nothing loads and the views
        // keep their layout defaults.
        appointmentId = intent.getStringExtra(CONFIRM_BEAN_KEY)
        appointmentId?.apply {
            presenter.loadGameDetail(this)
        }

        findViewById<Button>(R.id.btn_ok).setOnClickListener(ConfirmPayClickListener(this))

        findViewById<TextView>(R.id.go_top_Up).setOnClickListener(OpenWalletClickListener(this))//钱包充值
    }

    override fun createPresenter(): GameDetailsContract.Presenter {
        return GameDetailsPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun showGameDetailList(data: GameDetailListBean) {
        this.data = data
        // Total is unit price times the count text, e.g. price 30 and count "2" give "60星贝币"; the
        // count text must be a plain integer for parseInt.
        findViewById<TextView>(R.id.money_txt).text = "${data.price * Integer.parseInt(findViewById<TextView>(R.id.count_txt).text.toString())}星贝币"

        ImageLoader.loadMediumThumbnail(this, findViewById<ImageView>(R.id.avatar),
                data.headUrl, data.gender)
        data.nickName?.apply {
            findViewById<TextView>(R.id.nickname).text = this
        }
        findViewById<TextView>(R.id.tittle1_txt).text = data.gameType

        // Types 1, 2 and 3 choose per round, per hour or per half hour; any other value leaves
        // both texts unchanged.
        when (data.timeType) {
            1 -> {
                findViewById<TextView>(R.id.userJob).text = "${data.price}星贝币/局"
                findViewById<TextView>(R.id.txt_type).text = "局"
            }
            2 -> {
                findViewById<TextView>(R.id.userJob).text = "${data.price}星贝币/小时"
                findViewById<TextView>(R.id.txt_type).text = "小时"
            }
            3 -> {
                findViewById<TextView>(R.id.userJob).text = "${data.price}星贝币/半小时"
                findViewById<TextView>(R.id.txt_type).text = "半小时"
            }
        }
    }


    override fun showGameDetail(gameDetailBean: GameDetailBean) {

    }

    override fun showSubmitResult(onGameTakeOrder: GameSubmitBean) {
        ToastUtils.show("提交订单成功")
        val msg = InviteMessage.obtain()
        msg.publisherNickName = data?.nickName
        msg.aceptNickName = UserInfoManager.get().getUserInfo()?.nickName
        // Both orderNo and appointmentUserId take the submit result's id.
        msg.orderNo = onGameTakeOrder.id.toString()
        msg.appointmentType = 1
        msg.tittle = data?.gameType
        msg.appointmentUserId = onGameTakeOrder.id.toString()

        // The recipient is the result's userId as a string, in a private conversation.
        val message = Message.obtain(onGameTakeOrder.userId.toString(), Conversation.ConversationType.PRIVATE, msg)
        message.extra = "0"
        // Push content and push data are passed as null; the send outcome goes to
        // ReportMessageSendCallback, built with this activity and the submit result.
        RongIM.getInstance().sendMessage(message, null, null, null, ReportMessageSendCallback(this, onGameTakeOrder))
    }

}
