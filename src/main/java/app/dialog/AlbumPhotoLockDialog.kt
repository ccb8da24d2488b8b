/*
 * Shows a price picker for locking an album photo. Prices come from an integer resource array and
 * are laid out with a spacing decoration set up for three columns. Tapping a cell marks it as
 * selected, and the confirm button dismisses the dialog and reports the selected index to
 * OnPhotoPriceSelectListener. The adapter's selectedPosition is the shared state:
 * PriceItemClickListener writes it and PriceConfirmClickListener reads it, so initViews must have
 * run before either listener fires.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import app.widget.decoration.GridSpacingItemDecoration
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager

class AlbumPhotoLockDialog : BaseDialog() {

    private lateinit var rcvPrices: RecyclerView
    private lateinit var btnEnter: Button
    internal lateinit var priceAdapter: PriceAdapter

    /**
     * Filled in by onAttach when the host context implements the interface, and it can also be
     * assigned from outside. If it stays null, confirming only dismisses the dialog.
     */
    var listener: AlbumPhotoLockDialog.OnPhotoPriceSelectListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        UserInfoManager.get().checker
        if (context is OnPhotoPriceSelectListener) {
            this.listener = context
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_album_photo_lock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

    }

    private fun initViews(contentView: View) {
        rcvPrices = contentView.findViewById(R.id.rcvPrices)
        btnEnter = contentView.findViewById(R.id.btnEnter)

        val prices = resources.getIntArray(R.array.album_photo_lock_prices)

        // Starting at 0 preselects the first price. The constructor default of -1 would leave no
        // cell selected.
        priceAdapter = PriceAdapter(0)
        priceAdapter.setOnItemClickListener(PriceItemClickListener(this, rcvPrices))
        for (p in prices) {
            priceAdapter.addItem(p)
        }
        rcvPrices.adapter = priceAdapter

        // Three columns with 7dp transparent gaps both across and down.
        val itemDecoration = GridSpacingItemDecoration(requireContext(), 3, android.R.color.transparent)
        itemDecoration.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_7))
        itemDecoration.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_7))
        rcvPrices.addItemDecoration(itemDecoration)

        btnEnter.setOnClickListener(PriceConfirmClickListener(this))

    }

    class PriceAdapter(var selectedPosition: Int = -1): BaseRecyclerAdapter<Int?>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_album_price
        }
        override fun onCreateViewHolder(itemView: View, viewType:Int): RecyclerView.ViewHolder {
            return PriceHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val priceHolder = holder as PriceHolder
            val price = getItem(position)
            // The selected state drives the cell's look, so each rebind after a selection change
            // moves the highlight to the new cell.
            priceHolder.price.isSelected = selectedPosition == position

            val priceTextBuilder = SpannableStringBuilder("")
            // A price of 0 shows a fixed label at 12dp instead of an amount.
            if (price == 0) {
                priceTextBuilder.append("不设置")
                priceHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat())
            } else {
                priceHolder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16).toFloat())

                priceTextBuilder.append("${price}星辰币")
                // Shrinks only the three-character suffix to 8dp. For price 30 the text has 5
                // characters and the span covers indices 2 to 5, so the digits stay at 16dp.
                priceTextBuilder.setSpan(AbsoluteSizeSpan(
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_8)),priceTextBuilder.length - 3, priceTextBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            priceHolder.price.text = priceTextBuilder
            priceHolder.price.setOnClickListener(PriceClickListener())
        }

        inner class PriceClickListener: View.OnClickListener {
            override fun onClick(v: View?) {
            }
        }
    }

    class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price = itemView.findViewById<TextView>(R.id.price)
    }
    /**
     * Receives the adapter position, not the price, so callers must map it back through the same
     * resource array.
     */
    interface OnPhotoPriceSelectListener {
        fun onPhotoPriceSelected(position: Int)
    }
}
