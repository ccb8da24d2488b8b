/*
 * Shows a dialog where the user picks one entry from the album_photo_lock_prices integer array and
 * confirms it with a button. Each item click stores the clicked position in the adapter and
 * redraws the list. Confirming dismisses the dialog and reports the position, not the price, to
 * OnPhotoPriceSelectListener. The listener is either assigned from outside or taken from the host
 * context.
 */
package com.rentedex.app.dialog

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

class AlbumPhotoLockDialog : DialogFragment() {

    private lateinit var rcvPrices: RecyclerView
    private lateinit var btnEnter: Button

    /**
     * If no listener is set here and the host does not implement the interface, the confirmed
     * choice is dropped.
     */
    var listener: OnPhotoPriceSelectListener? = null

    private lateinit var priceAdapter: PriceAdapter

    init {
        // This runs in the constructor, so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_album_photo_lock, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPhotoPriceSelectListener) {
            // A listener that was set explicitly is replaced only when the context implements the
            // interface.
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(contentView: View) {
        rcvPrices = contentView.findViewById(R.id.rcvPrices)
        btnEnter = contentView.findViewById(R.id.btnEnter)

        val prices = resources.getIntArray(R.array.album_photo_lock_prices)

        // Starting at 0 preselects the first price, so confirming without a click reports position
        // 0.
        priceAdapter = PriceAdapter(0).also {
            it.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvPrices) {
                override fun onItemClick(v: View, position: Int) {
                    priceAdapter.selected = position
                    // A full refresh rebinds every row, which clears the highlight from the
                    // previously selected row.
                    priceAdapter.notifyDataSetChanged()
                }
            })
        }
        prices.forEach {
            priceAdapter.add(it)
        }

        rcvPrices.adapter = priceAdapter
        rcvPrices.addItemDecoration(
            GridItemDecoration(
                requireContext(),
                3,
                android.R.color.transparent
            ).also {
                it.height = resources.getDimensionPixelSize(R.dimen.dp_7)
                it.width = resources.getDimensionPixelSize(R.dimen.dp_7)
            }
        )

        btnEnter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
                // This reads the adapter's current selection and passes the row index to the
                // listener.
                listener?.onAlbumPriceSelected(priceAdapter.selected)
            }
        })
    }

    /**
     * selected is a row index. The default of -1 marks no row.
     */
    class PriceAdapter(var selected: Int = -1) : RecyclerAdapter<Int>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_album_price

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return PriceHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PriceHolder).let {
                val price = getItem(position)
                // The TextView's selected state marks only the row at selected.
                it.price.isSelected = selected == position

                val ssb = SpannableStringBuilder("")
                // A price of 0 shows a fixed label at dp_12 size instead of an amount.
                if (price != 0) {
                    it.price.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16)
                            .toFloat()
                    )
                    ssb.append("${price}盼汐币")
                    // The span covers the last three characters, which is exactly the suffix. For
                    // a price of 50 the text has length 5, so characters 2 to 5 are drawn at dp_8
                    // while the number keeps dp_16.
                    ssb.setSpan(
                        AbsoluteSizeSpan(
                            holder.itemView.context.resources.getDimensionPixelSize(
                                R.dimen.dp_8
                            )
                        ),
                        ssb.length - 3,
                        ssb.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    ssb.append("不设置")
                    it.price.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_12)
                            .toFloat()
                    )
                }
                it.price.text = ssb

                // Clicks go on the text view, not the whole row.
                it.price.setOnClickListener(onItemClickListener)
            }
        }
    }

    class PriceHolder(
        itemView: View
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val price: TextView = itemView.findViewById(R.id.price)
    }

    interface OnPhotoPriceSelectListener {
        fun onAlbumPriceSelected(position: Int)
    }

}
