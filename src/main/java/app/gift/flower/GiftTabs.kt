/*
 * Builds one page of a gift grid. Tab.create stores the page number in the fragment arguments, and
 * onCreateView reads it back through Tab.page. It then fills gifts with eight consecutive gift
 * types, starting at CHEERS for page 2 or HAND_CLAP for any other page. The adapter and selectItem
 * read that same gifts list, so item count, binding and selection always agree. Taps go from each
 * holder's click listener to a GiftTabClickListener that is given the fragment and the list.
 */
package app.gift.flower

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.gift.GiftReceive

/**
 * One page of the gift picker: eight gifts (page 1: types 19-26, page 2: types 27-34) with icon, name and price; a tap
 * hands the gift type to the picker screen.
 */
class GiftTabs : Fragment() {

    object Tab {
        private const val KEY_PAGE = "page"

        @JvmStatic
        fun create(page: Int): GiftTabs = GiftTabs().apply {
            arguments = Bundle().apply { putInt(KEY_PAGE, page) }
        }

        /**
         * Falls back to page 1 both when no arguments were set and when the key is missing, so a
         * fragment not built through create shows the first page.
         */
        fun page(fragment: GiftTabs): Int = fragment.arguments?.getInt(KEY_PAGE, 1) ?: 1
    }

    private val gifts = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val first = if (Tab.page(this) == 2) FlowerGiftMessage.CHEERS else FlowerGiftMessage.HAND_CLAP
        // Cleared first because onCreateView runs again when the view is recreated; without it the
        // list would grow past eight and repeat gifts.
        gifts.clear()
        // until excludes the upper bound, so exactly eight types are added, from first to first +
        // 7.
        for (type in first until first + 8) {
            gifts.add(type)
        }
        val list = RecyclerView(inflater.context)
        // Four columns, so the eight gifts fill two rows.
        list.layoutManager = GridLayoutManager(inflater.context, 4)
        list.adapter = GiftAdapter(GiftTabClickListener(this, gifts))
        return list
    }

    /**
     * The gift at position goes to a picker screen; any other listener gets the position.
     */
    fun selectItem(position: Int, listener: ItemSelectListener) {
        // A position outside the list, such as a negative one, returns without calling the
        // listener.
        val giftType = gifts.getOrNull(position) ?: return
        if (listener is GiftReceive) {
            listener.onGiftSelected(giftType)
        } else {
            listener.onPositionSelected(position)
        }
    }

    private inner class GiftAdapter(private val clickListener: GiftTabClickListener) : RecyclerView.Adapter<GiftHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftHolder {
            val holder = GiftHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_tab, parent, false))
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not bind time, and can be
                // RecyclerView.NO_POSITION while the item is being removed or changed.
                clickListener.onItemClick(holder.itemView, holder, holder.adapterPosition)
            }
            return holder
        }

        override fun onBindViewHolder(holder: GiftHolder, position: Int) {
            val giftType = gifts[position]
            holder.icon.setImageResource(FlowerGiftMessage.getGiftIco(giftType))
            holder.name.text = FlowerGiftMessage.getGiftDesc(giftType)
            holder.price.text = FlowerGiftMessage.getGiftAmount(giftType)
        }

        override fun getItemCount(): Int = gifts.size
    }

    private class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivGiftIcon)
        val name: TextView = itemView.findViewById(R.id.tvGiftName)
        val price: TextView = itemView.findViewById(R.id.tvGiftPrice)
    }
}
