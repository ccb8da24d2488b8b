/*
 * Lets the user buy one of a fixed set of amounts read from a resource array. A tap on an amount
 * goes through RechargePxbItemClickListener to the AmountAdapter selection. Pay opens
 * PaymentDialog, and the choice comes back in onPaymentSelected, which passes the coin type and
 * amount to the presenter. The outcome arrives as a PayResultEvent on the main thread while the
 * activity is registered with EventBus, from onCreate to onDestroy.
 */
package com.rentedex.app.pages.pxb

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recharge.pxb.RechargePxbContract
import app.recharge.pxb.RechargePxbItemClickListener
import app.ui.adapter.BaseRecyclerAdapter
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.MyPayInfo
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.dialog.PaymentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Recharge of pxb (extra coinType 0) or flowers (coinType 1): pick an amount, pick the payment
 * method, and the presenter creates and pays the order.
 */
class RechargePxbActivity : MvpTitleBarActivity<RechargePxbContract.View, RechargePxbPresenter>(), RechargePxbContract.View,
    PaymentDialog.OnPaymentSelectListener {

    lateinit var adapter: AmountAdapter

    /**
     * Read once in onCreate; it sets the title and the dialog's second argument, and goes with the
     * order to the presenter.
     */
    private var coinType = 0

    override fun createPresenter(): RechargePxbPresenter = RechargePxbPresenter()

    override fun getLayout(): Int = R.layout.activity_recharge_pxb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coinType = intent.getIntExtra("coinType", 0)
        setTitle(if (coinType == 1) "充值小桃花" else "充值盼汐币")
        // Registered without a check, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)

        val rcvAmounts = findViewById<RecyclerView>(R.id.rcvAmounts)
        adapter = AmountAdapter()
        adapter.setOnItemClickListener(RechargePxbItemClickListener(this, rcvAmounts))
        rcvAmounts.adapter = adapter
        // The amounts come from resources, and nothing is selected until a row is tapped.
        adapter.addAll(resources.getIntArray(R.array.recharge_amounts).toList())
        adapter.notifyDataSetChanged()

        findViewById<View>(R.id.btnPay).setOnClickListener {
            // null until a row has been selected.
            val amount = adapter.selectedAmount()
            if (amount == null) {
                ToastUtil2.show("请选择充值数量")
                return@setOnClickListener
            }
            // Flowers can also be paid with pxb; pxb itself only with money.
            PaymentDialog.newInstance(MyPayInfo(amount, amount.toString()), coinType == 1).show(supportFragmentManager, "payment")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPaymentSelected(dialog: PaymentDialog, paymentType: String, payInfo: MyPayInfo) {
        // Dismissed with state loss allowed, so it also works after the activity's state has been
        // saved.
        dialog.dismissAllowingStateLoss()
        // The amount is read again from the adapter, not from payInfo; without a selection nothing
        // is paid.
        val amount = adapter.selectedAmount() ?: return
        presenter.pay(coinType, amount, paymentType)
    }

    override fun getActivity(): Activity = this

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updatePayResultView(event: PayResultEvent) {
        // 0 shows success and closes the screen, and -2 shows a cancellation; any other result
        // shows a failure, with the message appended only when there is one.
        when (event.result) {
            0 -> {
                ToastUtil2.show("支付成功")
                finish()
            }
            -2 -> ToastUtil2.show("支付取消")
            else -> ToastUtil2.show(if (event.msg.isNullOrEmpty()) "支付失败" else "支付失败：${event.msg}")
        }
    }

    /**
     * The recharge amounts; one of them is selected at a time.
     */
    class AmountAdapter : BaseRecyclerAdapter<Int>() {

        /**
         * -1 means no selection; selectedAmount turns any position outside the list into null.
         */
        private var selected = -1

        fun select(position: Int) {
            selected = position
            // Redraws every row, so both the old and the new choice update.
            notifyDataSetChanged()
        }

        /**
         * With 6 amounts, selected 2 gives the third amount, while -1 or 6 gives null.
         */
        fun selectedAmount(): Int? = if (selected in 0 until itemCount) getItem(selected) else null

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_recharge_amount

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val amountView = holder.itemView.findViewById<TextView>(R.id.tvAmount)
            amountView.text = getItem(position).toString()
            amountView.isSelected = position == selected
            // Every row shares the adapter's click listener.
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }
}
