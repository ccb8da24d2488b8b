/*
 * Dialog for choosing an album lock price from the album_lock_prices integer array, shown in a
 * list with 3-column spacing. Tapping an item stores its index in the adapter and redraws the
 * list. Enter dismisses the dialog and passes that index to the listener. onAttach picks the
 * listener from the parent fragment first, then from the host context.
 */
package com.rentedex.app.pages.main

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.view.recycler.GridItemDecoration

/**
 * 相册锁提示框
 */
class AlbumLockDialog : DialogFragment() {

    /**
     * position is an index into album_lock_prices, or -1 when nothing was tapped.
     */
    interface OnAlbumLockPriceSelectListener {
        fun onAlbumPriceSelected(position: Int)
    }

    var listener: OnAlbumLockPriceSelectListener? = null

    private lateinit var rcvPrices: RecyclerView
    private lateinit var btnEnter: Button

    private lateinit var priceAdapter: PriceAdapter

    /**
     * The style is set in init so it is in place before the dialog is created.
     */
    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_album_lock, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If neither the parent fragment nor the context implements the interface, listener keeps
        // any value assigned from outside.
        if (parentFragment is OnAlbumLockPriceSelectListener) {
            listener = parentFragment as OnAlbumLockPriceSelectListener?
        } else {
            if (context is OnAlbumLockPriceSelectListener) {
                listener = context
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
    }

    private fun initViews(contentView: View) {
        rcvPrices = contentView.findViewById(R.id.rcvPrices)
        btnEnter = contentView.findViewById(R.id.btnEnter)

        val prices = resources.getIntArray(R.array.album_lock_prices)

        priceAdapter = PriceAdapter()
        priceAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvPrices) {
            override fun onItemClick(view: View?, position: Int) {
                // The whole list is rebound so the previously selected item loses its highlight.
                priceAdapter.selected = position
                priceAdapter.notifyDataSetChanged()
            }
        })
        prices.forEach { priceAdapter.add(it) }
        rcvPrices.adapter = priceAdapter

        val decor = GridItemDecoration(requireContext(), 3, android.R.color.transparent)
        decor.height = resources.getDimensionPixelSize(R.dimen.dp_7)
        decor.width = resources.getDimensionPixelSize(R.dimen.dp_7)
        rcvPrices.addItemDecoration(decor)

        btnEnter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before the callback. If nothing was tapped, -1 is
                // reported.
                dismissAllowingStateLoss()
                listener?.onAlbumPriceSelected(priceAdapter.selected)
            }
        })
    }

    class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price: TextView = itemView.findViewById(R.id.price)
    }

    /**
     * selected is -1 while no item is highlighted.
     */
    class PriceAdapter(var selected: Int = -1) : RecyclerAdapter<Int>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_album_price
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return PriceHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PriceHolder
            val price = getItem(position)
            // Only the item whose index equals selected gets the selected state, and every other
            // item is cleared on rebind.
            holder.price.isSelected = selected == position

            val span = SpannableStringBuilder("")
            // A price of 0 is shown as the "不加密" option at a smaller size instead of an amount.
            if (price != 0) {
                holder.price.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                        .toFloat()
                )
                span.append("$price" + "盼汐币")
                val unitSpan = AbsoluteSizeSpan(
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_8)
                )
                // The last three characters are the unit "盼汐币". For a price of 30 the text "30盼汐币"
                // has length 5, so indices 2 to 5 get the dp_8 size and the number stays at dp_16.
                span.setSpan(unitSpan, span.length - 3, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                span.append("不加密")
                holder.price.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_12)
                        .toFloat()
                )
            }

            holder.price.text = span

            // Each bind reattaches the adapter's listener to the price text.
            holder.price.setOnClickListener(onItemClickListener)
        }

    }
}
