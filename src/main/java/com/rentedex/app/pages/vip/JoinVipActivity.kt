/*
 * Drives the membership center screen: it shows four plan prices, the user's profile and coin
 * balance, and lets the user pick a plan and pay for it. Picking a plan sets vipType and the pay
 * button text. The pay button opens a PaymentDialog, and the method chosen there is sent with
 * vipType to the presenter. Payment outcomes arrive as PayResultEvent on EventBus. A success
 * starts order polling and a delayed user-info refresh, and UserInfoUpdateEvent re-renders the
 * profile area.
 */
package com.rentedex.app.pages.vip

import app.vip.JoinVipContract
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.MyPayInfo
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.bean.event.UserInfoUpdateEvent
import com.rentedex.app.dialog.PaymentDialog
import app.launch.Navigator
import app.launch.VipViewBinder
import app.common.util.DateUtils
import app.common.util.ImageLoader
import app.util.ToastUtil2
import kotlinx.android.synthetic.main.activity_join_vip.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员中心页面
 */
class JoinVipActivity : MvpTitleBarActivity<JoinVipContract.View, JoinVipContract.Presenter>(),
    JoinVipContract.View, PaymentDialog.OnPaymentSelectListener {

    companion object {
        /**
         * Fragment tag under which the payment dialog is shown.
         */
        const val PAYMENT_TAG = "payment"

        const val KEY_SHOW_PXB = "showPxb"
        const val KEY_BACK_RESULT = "backResult"
    }

    /**
     * When true, onVipUpdated sets RESULT_OK and closes the screen; read from the intent only on a
     * fresh start.
     */
    @State
    var backResult = false

    private var dialogPay: PaymentDialog? = null

    /**
     * Indexed by plan 0..3 and needs at least four entries, since onCreate reads indices 0 to 3
     * directly; vipRenewPrices is used instead for users whose isVip is 1.
     */
    private lateinit var vipPrices: IntArray
    private lateinit var vipRenewPrices: IntArray

    override fun createPresenter() = JoinVipPresenter()

    override fun getLayout() = R.layout.activity_join_vip

    override fun getHostActivity(): Activity = this

    /**
     * 当前选择的套餐
     */
    @State
    var vipType = 0

    /**
     * 支付对话框中是否显示PXB支付方式
     */
    @State
    var showPxb = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 处理参数
        if (savedInstanceState == null) {
            showPxb = intent.getBooleanExtra(KEY_SHOW_PXB, true)
            backResult = intent.getBooleanExtra(KEY_BACK_RESULT, false)
        }

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Must run before the price labels and selectPrice below, which read these lateinit
        // arrays.
        vipPrices = resources.getIntArray(R.array.px_vip_prices)
        vipRenewPrices = resources.getIntArray(R.array.px_vip_renew_prices)

        setTitle("会员中心")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        clPrice1.setOnClickListener(this)
        clPrice2.setOnClickListener(this)
        clPrice3.setOnClickListener(this)
        clPrice4.setOnClickListener(this)

        tvUpgradeRules.setOnClickListener(this)
        tvFemaleRules.setOnClickListener(this)
        btnPay.setOnClickListener(this)

        // The labels always show the non-member price list, even when the button shows a renewal
        // price.
        tvVipPrice1.text = "${vipPrices[0]}"
        tvVipPrice2.text = "${vipPrices[1]}"
        tvVipPrice3.text = "${vipPrices[2]}"
        tvVipPrice4.text = "${vipPrices[3]}"

        // Reapplies the possibly restored vipType so the highlighted plan and button text match
        // after recreation.
        selectPrice(vipType)

        updateUserViews()

        presenter.refreshWallet()
    }

    override fun onDestroy() {
        // Cancels a refresh still pending from a successful payment so it does not run after the
        // screen is destroyed.
        window.decorView.removeCallbacks(delayUserRunnable)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Example: plan 2 for a member returns vipRenewPrices[2]; for a non-member it returns
     * vipPrices[2].
     */
    private fun getPrice(i: Int, isVip: Boolean): Int {
        return if (isVip) {
            vipRenewPrices[i]
        } else {
            vipPrices[i]
        }
    }

    private fun selectPrice(i: Int) {
        // A missing user counts as a non-member.
        val isVip = UserInfoManager.get().userInfo?.isVip == 1
        // Exactly one plan view ends up selected for i in 0..3; any other i leaves the selection
        // and vipType unchanged.
        if (i == 0) {
            clPrice1.isSelected = true
            clPrice2.isSelected = false
            clPrice3.isSelected = false
            clPrice4.isSelected = false
            vipType = 0
        } else if (i == 1) {
            clPrice1.isSelected = false
            clPrice2.isSelected = true
            clPrice3.isSelected = false
            clPrice4.isSelected = false
            vipType = 1
        } else if (i == 2) {
            clPrice1.isSelected = false
            clPrice2.isSelected = false
            clPrice3.isSelected = true
            clPrice4.isSelected = false
            vipType = 2
        } else if (i == 3) {
            clPrice1.isSelected = false
            clPrice2.isSelected = false
            clPrice3.isSelected = false
            clPrice4.isSelected = true
            vipType = 3
        }

        // Members get the renewal text template, others the join template; both receive the price
        // prefixed with the yuan sign.
        val isRenew = UserInfoManager.get().userInfo?.isVip == 1
        btnPay.text = if (isRenew) {
            resources.getString(R.string.text_vip_renew_pay_price, "￥${getPrice(i, isVip)}")
        } else {
            resources.getString(R.string.text_vip_pay_price, "￥${getPrice(i, isVip)}")
        }
    }

    private fun updateUserViews() {
        // Without cached user info nothing is rendered; a later UserInfoUpdateEvent calls this
        // again.
        val userInfo = UserInfoManager.get().userInfo ?: return
        // Falls back to the mobile number, then to empty text.
        tvNickname.text = userInfo.nickName ?: userInfo.mobile ?: ""
        ImageLoader.loadMediumThumbnail(ivAvatar, userInfo.headUrl, userInfo.gender)
        VipViewBinder.bindVipView(tvSvip, userInfo)
        // Only the male panel shows the membership deadline, so showUserInfo is only called on
        // this branch.
        if (userInfo.gender != 0) {
            // 男性或未知性别
            showUserInfo(userInfo)
            clMale.visibility = View.VISIBLE
            llFemale.visibility = View.GONE
        } else {
            // 女性
            clMale.visibility = View.GONE
            llFemale.visibility = View.VISIBLE
        }
    }

    // 显示会员有效时间
    override fun showUserInfo(info: UserInfo?) {
        // An empty deadline or any parse or format exception leaves the label blank instead of
        // failing.
        val deadline = try {
            val vipDeadline = info?.vipDeadline ?: ""
            if (vipDeadline.isNotEmpty()) {
                val dateTime = DateUtils.parseDateTime(vipDeadline)
                "会员有效时间：${DateUtils.formatDateTime(dateTime)}"
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        tvDeadline.text = deadline
    }

    override fun showWalletInfo(info: WalletInfo) {
        // 余额
        tvAmount.text = "${info.pxb}"
    }

    /**
     * Without backResult the screen stays open after the membership is updated.
     */
    override fun onVipUpdated() {
        if (backResult) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Ids not listed here fall through to the base class handler.
        when (v?.id) {
            // 套餐
            R.id.clPrice1 -> selectPrice(0)
            R.id.clPrice2 -> selectPrice(1)
            R.id.clPrice3 -> selectPrice(2)
            R.id.clPrice4 -> selectPrice(3)
            // 规则
            R.id.tvUpgradeRules -> Navigator.startWebPage(this, "https://www.vipclub.example/static/male_upgrade_rules.html")
            R.id.tvFemaleRules -> Navigator.startWebPage(this, "https://www.vipclub.example/static/female_upgrade_rules.html")
            // 确认
            R.id.btnPay -> showPaymentDialog()
            else -> super.onClick(v)
        }
    }


    /**
     * 显示支付方式选择对话框
     */
    private fun showPaymentDialog() {
        // Dismisses any earlier dialog first so repeated taps do not stack dialogs.
        dialogPay?.dismissAllowingStateLoss()

        // Price is recomputed at tap time from the current membership flag, using the same list as
        // the button text.
        val price = getPrice(vipType, UserInfoManager.get().userInfo?.isVip == 1)
        // showPxb decides whether the PXB method is offered in the dialog.
        dialogPay = PaymentDialog.newInstance(MyPayInfo(price, price.toString()), showPxb)
        dialogPay?.show(supportFragmentManager, PAYMENT_TAG)
    }

    override fun onPaymentSelected(dialog: PaymentDialog, pay: String, payInfo: MyPayInfo) {
        dialog.dismissAllowingStateLoss()
        // The plan sent is the current vipType; payInfo is not read.
        presenter.joinVip(vipType, pay)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdateEvent(event: UserInfoUpdateEvent) {
        updateUserViews()
    }

    /**
     * 支付结果监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipResultEvent(event: PayResultEvent) {
        // Any result other than 0 or -2 is treated as a failure, with the event message appended
        // when present.
        when (event.result) {
        // 支付成功
            0 -> {
                ToastUtil2.show("支付成功")
                presenter.pollOrder(backResult)
                // 刷新用户信息
                window.decorView.postDelayed(delayUserRunnable, 350L)
            }
        // 支付取消
            -2 -> {
                ToastUtil2.show("支付取消")
            }
            else -> {
                if (event.msg.isNullOrEmpty()) {
                    ToastUtil2.show("支付失败")
                } else {
                    ToastUtil2.show("支付失败：${event.msg}")
                }
            }
        }
    }

    /**
     * 延时刷新用户信息
     */
    private val delayUserRunnable = Runnable {
        UserInfoManager.get().updateUserInfo()
    }
}
