/*
 * Runs a two-page wallet screen: a ViewPager holds the flower page at position 0 and the pxb page
 * at position 1, and a radio row is kept in step with it by the coin listeners. The presenter
 * loads a WalletInfo into showWalletInfo, which caches it and pushes it to every attached page,
 * while a page whose view is created later reads the cached copy itself. A recharge crosses two
 * dialogs: onRechargeEnter stores type and amount, and onPaymentSelected hands them to
 * presenter.pay. An exchange goes straight to presenter.withdraw. EventBus delivers payment
 * results and a newly bound Alipay account between onCreate and onDestroy.
 */
package com.rentedex.app.pages.wallet

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.ToastUtil2
import app.wallet.ui.AlipayBindClickListener
import app.wallet.ui.CoinPageChangeListener
import app.wallet.ui.CoinTabCheckedListener
import app.wallet.ui.RechargeClickListener
import app.wallet.ui.VisibilityToggleClickListener
import app.wallet.ui.WalletContract
import app.wallet.ui.WithdrawClickListener
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.MyPayInfo
import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.bean.event.BindAlipaySuccessfulEvent
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.dialog.ExchangeDialog
import com.rentedex.app.dialog.PaymentDialog
import com.rentedex.app.dialog.RechargeDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * My wallet: a flower page (type 1) and a pxb page (type 0), each with its balance, recharge,
 * exchange, statement and, for flowers, the Alipay account to withdraw to. Extra "index" picks the
 * page shown first.
 */
class MyWalletActivity : MvpTitleBarActivity<WalletContract.WalletView, MyWalletPresenter>(), WalletContract.WalletView,
    RechargeDialog.OnRechargeEnterListener, ExchangeDialog.OnExchangeEnterListener, PaymentDialog.OnPaymentSelectListener {

    companion object {
        /**
         * Holds a pager position, not a coin type: 0 opens the flower page (type 1) and 1 the pxb
         * page (type 0), following the order of tags.
         */
        const val EXTRA_INDEX = "index"
    }

    /**
     * Stays null until the presenter's first result; while it is null, pages created later show
     * nothing and a bound-Alipay event is dropped.
     */
    var walletInfo: WalletInfo? = null

    /**
     * Built once with the activity; the order here fixes which coin each pager position shows.
     */
    private val tags = listOf(WalletTagFragment.newInstance(1), WalletTagFragment.newInstance(0))

    // The recharge waiting for its payment method.
    private var rechargeType = 0
    /**
     * Kept as an Int parsed from the dialog text, so the later payment step no longer needs the
     * string.
     */
    private var rechargeAmount = 0

    override fun createPresenter(): MyWalletPresenter = MyWalletPresenter()

    override fun getLayout(): Int = R.layout.activity_my_wallet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的钱包")
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers are live only
        // for the activity's lifetime.
        EventBus.getDefault().register(this)

        val pager = findViewById<ViewPager>(R.id.vpgTabs)
        // With this behaviour only the visible page is resumed, and the others stay started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tags.size
            override fun getItem(position: Int): Fragment = tags[position]
        }
        pager.addOnPageChangeListener(CoinPageChangeListener(this))
        findViewById<RadioGroup>(R.id.rgpCoins).setOnCheckedChangeListener(CoinTabCheckedListener(this))
        // ViewPager clamps the value to the page range, so a bad extra such as 5 shows the pxb
        // page rather than failing.
        pager.currentItem = intent.getIntExtra(EXTRA_INDEX, 0)

        // The answer comes back through showWalletInfo.
        presenter.refreshInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showWalletInfo(info: WalletInfo) {
        walletInfo = info
        // Walks the fragments the manager holds rather than tags, so only pages that are already
        // attached get the info now; the rest pick it up in onViewCreated.
        supportFragmentManager.fragments.filterIsInstance<WalletTagFragment>().forEach { it.showWalletInfo(info) }
    }

    override fun onWithdraw(type: Int) {
        // The amount typed in this dialog returns through onExchangeEnter.
        ExchangeDialog.newInstance(type).show(supportFragmentManager, "exchange")
    }

    override fun onRecharge(type: Int) {
        RechargeDialog.newInstance(type).show(supportFragmentManager, "recharge")
    }

    override fun showMessage(message: String) {
        ToastUtil2.show(message)
    }

    override fun hostActivity(): Activity = this

    override fun onRechargeEnter(type: Int, amount: String) {
        rechargeType = type
        // The type is stored before the parse, so text that is not a whole number, such as "12.5",
        // changes rechargeType, keeps the previous rechargeAmount and opens no payment dialog.
        // With "50", rechargeAmount becomes 50 and MyPayInfo gets 50 and "50".
        rechargeAmount = amount.toIntOrNull() ?: return
        // Flowers can also be paid with pxb; pxb itself only with money.
        PaymentDialog.newInstance(MyPayInfo(rechargeAmount, amount), type == 1).show(supportFragmentManager, "payment")
    }

    override fun onPaymentSelected(dialog: PaymentDialog, paymentType: String, payInfo: MyPayInfo) {
        dialog.dismissAllowingStateLoss()
        // Uses the fields stored by the last successful onRechargeEnter and ignores payInfo, so
        // the two dialogs must run in that order.
        presenter.pay(rechargeType, rechargeAmount, paymentType)
    }

    override fun onExchangeEnter(type: Int, amount: String) {
        // Text that is not a whole number is dropped silently, with no message.
        val count = amount.toIntOrNull() ?: return
        presenter.withdraw(type, count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        // A result of 0 reports success and -2 reports cancellation; any other code reports
        // failure, with event.msg appended when it is not empty.
        when (event.result) {
            0 -> ToastUtil2.show("支付成功")
            -2 -> ToastUtil2.show("支付取消")
            else -> ToastUtil2.show(if (event.msg.isNullOrEmpty()) "支付失败" else "支付失败：${event.msg}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindAlipaySuccessfulEvent(event: BindAlipaySuccessfulEvent) {
        // Patches the cached info and runs showWalletInfo again, so every attached page redraws
        // its Alipay text.
        walletInfo?.let {
            it.alipay = event.alipay
            showWalletInfo(it)
        }
    }

    /**
     * One coin page. type 1 = flowers, 0 = pxb.
     */
    class WalletTagFragment : Fragment() {

        companion object {
            fun newInstance(type: Int): WalletTagFragment = WalletTagFragment().apply {
                // Keeping the type in the arguments lets the fragment read it again after it is
                // recreated.
                arguments = Bundle().apply { putInt("type", type) }
            }
        }

        val type: Int
            get() = arguments?.getInt("type") ?: 0

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_wallet_tag, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.findViewById<View>(R.id.btnRecharge).setOnClickListener(RechargeClickListener(this))
            view.findViewById<View>(R.id.btnWithdraw).setOnClickListener(WithdrawClickListener(this))
            view.findViewById<View>(R.id.tvStatement).setOnClickListener(VisibilityToggleClickListener(this))
            view.findViewById<View>(R.id.tvAlipay).setOnClickListener(AlipayBindClickListener(this))
            // Only the flower page shows the Alipay row, because withdrawing goes only to that
            // account.
            view.findViewById<View>(R.id.tvAlipay).visibility = if (type == 1) View.VISIBLE else View.GONE
            (activity as? MyWalletActivity)?.walletInfo?.let { showWalletInfo(it) }
        }

        fun showWalletInfo(info: WalletInfo) {
            // Does nothing until the view exists; onViewCreated catches up from the activity's
            // cached info.
            val root = view ?: return
            root.findViewById<TextView>(R.id.tvBalance).text = (if (type == 1) info.flower else info.pxb).toString()
            // An empty or null account shows the bind prompt in its place.
            root.findViewById<TextView>(R.id.tvAlipay).text = if (info.alipay.isNullOrEmpty()) "绑定支付宝" else info.alipay
        }
    }
}
