/*
 * Shows a full-width bottom dialog listing payment methods: an optional platform-coin row, then
 * WeChat Pay and Alipay. Tapping a row stores its position in the adapter, and the pay button
 * turns that position into a type string passed to the listener with payInfo. showPxb and payInfo
 * come from the arguments on first creation and from saved state after recreation. onCreate must
 * fill them before onActivityCreated builds the list, and onStart then sizes the window.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.evernote.android.state.State
import com.rentedex.app.R
import com.rentedex.app.bean.MyPayInfo

import app.ui.adapter.BaseRecyclerAdapter

import kotlinx.android.synthetic.main.dialog_select_payment.*

class PaymentDialog() : BaseDialog() {

    // The ARG_ keys are used both for the fragment arguments and for the saved instance state.
    companion object {
        const val ARG_SHOW_PXB = "showPxb"
        const val ARG_AMOUNT = "amount"

        /**
         * 支付方式类型常量
         */
        const val ALIPAY = "alipay"
        const val WXPAY = "wxpay"
        const val PXBPAY = "pxbpay"

        /**
         * 获取实例
         * @param amount:需要支付的信息
         */
        fun newInstance(amount: MyPayInfo): PaymentDialog = newInstance(amount, false)

        /**
         * The amount is stored with putSerializable, so MyPayInfo must be Serializable. The
         * one-argument overload passes false, which hides the platform-coin row.
         */
        fun newInstance(amount: MyPayInfo, showPxb: Boolean): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_AMOUNT, amount)
                    putBoolean(ARG_SHOW_PXB, showPxb)
                }
            }
        }
    }

    class Payment(@DrawableRes val iconRes: Int, val name: String)

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val checkView: ImageView = itemView.findViewById(R.id.check)
    }

    // selectedIndex is the adapter position of the checked row. initViews starts it at 0, so the
    // first listed row is checked.
    class PaymentAdapter(var selectedIndex: Int) : BaseRecyclerAdapter<Payment>() {
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return PaymentViewHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_payment_method
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as PaymentViewHolder

            val payment = getItem(position)
            vh.iconView.setImageResource(payment.iconRes)
            vh.nameView.text = payment.name
            // Only the row at selectedIndex gets the selected state; every other row is cleared on
            // rebind.
            vh.checkView.isSelected = position == selectedIndex

            // Every row shares the adapter's listener, which initViews installs to update
            // selectedIndex.
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * 支付回调
     */
    interface OnPaymentSelectListener {
        /**
         * 支付方式回调
         * @param paymentType: 支付类型:PXBPAY/WXPAY/ALIPAY
         * @param payInfo：支付所需要的信息
         */
        fun onPaymentSelected(
            dialog: PaymentDialog,
            paymentType: String,
            payInfo: MyPayInfo
        )
    }

    init {
        // Set in init so the style is in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.PaymentDialog)
    }

    // Assigned only in initViews; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var paymentAdapter: PaymentAdapter

    // 是否显示平台币支付方式
    var showPxb: Boolean = true

    // 支付所需的信息
    @State
    lateinit var payInfo: MyPayInfo

    // 用户选择的支付回调
    var listener: OnPaymentSelectListener? = null

    // Rows are added in a fixed order (platform coin if shown, WeChat, Alipay), and the pay-button
    // mapping depends on that order.
    private fun initViews() {
        paymentAdapter = PaymentAdapter(0)

        if (showPxb) {
            paymentAdapter.add(
                Payment(
                    R.mipmap.ic_payment_pxb,
                    "平台币支付"
                )
            )
        }

        paymentAdapter.add(
            Payment(
                R.mipmap.ic_payment_wx,
                "微信支付"
            )
        )

        paymentAdapter.add(
            Payment(
                R.mipmap.ic_payment_alipay,
                "支付宝支付"
            )
        )

        // notifyDataSetChanged rebinds all rows, which clears the check on the previously selected
        // one.
        paymentAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.ClickableHolder(rcvPayments) {
            override fun onItemClick(view: View?, position: Int) {
                paymentAdapter.selectedIndex = position
                paymentAdapter.notifyDataSetChanged()
            }
        })

        rcvPayments.adapter = paymentAdapter

        // With an empty description, the button keeps its text from the layout.
        if (payInfo.getAmountDesc().isNotEmpty()) {
            btnPay.text = resources.getString(R.string.confirm_pay_amount, payInfo.getAmountDesc())
        }

        btnClose.setOnClickListener { dismiss() }
        btnPay.setOnClickListener {
            // 不显示平台币时列表从微信支付开始
            val paymentType = when (paymentAdapter.selectedIndex + if (showPxb) 0 else 1) {
                0 -> PXBPAY
                1 -> WXPAY
                else -> ALIPAY
            }
            // The handler does not dismiss the dialog; the listener gets the dialog itself. With
            // no listener, the tap does nothing.
            listener?.onPaymentSelected(this, paymentType, payInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, showPxb becomes false (overriding the field's default of true) and
        // payInfo becomes MyPayInfo(0,"0").
        if (null==savedInstanceState) {// 通过arguments传进来的
            this.showPxb = arguments?.getBoolean(ARG_SHOW_PXB) ?: false
            this.payInfo = (arguments?.getSerializable(ARG_AMOUNT) as MyPayInfo?) ?: MyPayInfo(0,"0")
        } else {
            // Reads back the values onSaveInstanceState wrote under the same keys.
            this.showPxb = savedInstanceState.getBoolean(ARG_SHOW_PXB, false)
            this.payInfo =
                (savedInstanceState.getSerializable(ARG_AMOUNT) as MyPayInfo?) ?: MyPayInfo(0,"0")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_payment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Wired up only when the host implements the interface. The listener is not saved, so
        // after recreation only this path sets it again.
        if (context is OnPaymentSelectListener) {
            listener = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs here because the synthetic view references need the inflated view, and the fields
        // must already be set by onCreate.
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists: full width, wrapped height, anchored
        // to the bottom.
        dialog?.let {
            val window = it.window
            window?.let { window ->
                val lp = window.attributes
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.alpha = 1.0f
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_SHOW_PXB, showPxb)
        outState.putSerializable(ARG_AMOUNT, payInfo)
        super.onSaveInstanceState(outState)
    }
}
