/*
 * Shows album lock prices from a resource array in a list, lets the user mark one, and reports the
 * choice on confirm. onAttach picks the listener. initViews builds PriceAdapter and routes item
 * clicks to PriceItemClickListener, which stores the tapped position in selectedPrice and rebinds.
 * The confirm button's AlbumDialogClickListener then dismisses the dialog and passes selectedPrice
 * on. So the value delivered is an adapter position, not an amount, and it is -1 when nothing was
 * tapped.
 */
package app.date.list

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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.widget.decoration.GridSpacingItemDecoration
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class AlbumLockDialog : DialogFragment() {

    /**
     * These three lateinit fields are assigned in initViews. Reading them before onViewCreated
     * throws, and the click listeners reach priceAdapter through them.
     */
    lateinit var priceRecycler: RecyclerView
    lateinit var priceAdapter: PriceAdapter
    lateinit var confirmButton: Button
    /**
     * This stays null when neither the parent fragment nor the host implements the interface.
     * Confirm then only dismisses the dialog, because the call is made with ?.
     */
    var listener: OnAlbumLockPriceSelectListener? = null

    init {
        // The style is set in the initializer so it is already in place when the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    /**
     * A parent fragment wins over the host context, so a dialog shown from a child fragment
     * manager reports to that fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        if (parentFragment is OnAlbumLockPriceSelectListener) {
            listener = parentFragment
        } else if (context is OnAlbumLockPriceSelectListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.dialog_album_lock, container, false)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews(view: View) {
        priceRecycler = view.findViewById(R.id.rcvPrices)
        confirmButton = view.findViewById(R.id.btnEnter)

        // Each entry becomes one cell in array order. An entry of 0 is rendered as a label with no
        // amount.
        val prices = resources.getIntArray(R.array.album_lock_prices)
        priceAdapter = PriceAdapter()
        priceAdapter.setOnItemClickListener(PriceItemClickListener(this, priceRecycler))

        for (i in prices) {
            priceAdapter.addItem(i)
        }
        priceRecycler.adapter = priceAdapter

        val context = requireContext()
        // One spacing dimension is used for both the horizontal and vertical gaps. The decoration
        // is added after the adapter is set.
        val decoration = GridSpacingItemDecoration(context, 3, android.R.color.transparent)
        decoration.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_7))
        decoration.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_7))
        priceRecycler.addItemDecoration(decoration)

        confirmButton.setOnClickListener(AlbumDialogClickListener(this))
    }

    interface OnAlbumLockPriceSelectListener {
        fun onPriceSelected(price: Int)
    }

    /**
     * selectedPrice holds the adapter position of the tapped cell. The default of -1 matches no
     * position, so no cell starts selected.
     */
    class PriceAdapter(var selectedPrice: Int = -1) : BaseRecyclerAdapter<Int>() {

        override fun getItemLayoutId(position: Int) = R.layout.item_album_price

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = PriceHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PriceHolder
            val item = getItem(position)
            // Only the cell whose position equals selectedPrice is drawn selected. After a tap,
            // notifyDataSetChanged re-runs this check for every cell.
            holder.priceText.isSelected = selectedPrice == position
            val span = SpannableStringBuilder("")
            // A zero item shows a fixed label at the smaller size and has no suffix span. Any
            // other value shows the amount at the larger size.
            if (item == 0) {
                span.append("不加密")
                holder.priceText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
                )
            } else {
                holder.priceText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_16).toFloat()
                )
                // For item 30 the text is "30盼汐币", five characters long, so the span below covers
                // indices 2 to 5.
                span.append("${item}盼汐币")
                // Smaller text for the three-character currency suffix
                span.setSpan(
                        AbsoluteSizeSpan(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_8)),
                        span.length - 3,
                        span.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            holder.priceText.text = span
            // Clicks are taken on the price text view itself, using the adapter's
            // onItemClickListener field.
            holder.priceText.setOnClickListener(onItemClickListener)
        }
    }

    class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val priceText: TextView = itemView.findViewById(R.id.price)
    }
}
