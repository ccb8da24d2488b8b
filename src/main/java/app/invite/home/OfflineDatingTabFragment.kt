/*
 * Offline order-status tab. It reads a query type from its arguments and shows five
 * OrderFormFragment pages, built with status values 2 to 6 and that query type. It attaches an
 * OfflineTabPageListener so that a page switch resets liner_fuzhu's scroll. The companion holds
 * the argument keys and a factory for OrderFormFragment.
 */
package app.invite.home

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.invite.orderform.OrderFormFragment
import com.rentedex.app.R
import com.rentedex.app.view.NoScrollPageView

class OfflineDatingTabFragment : BaseTabFragment() {

    /**
     * The default of 1 applies only when arguments is null; a bundle without the key yields 0.
     */
    var queryType: Int = 1

    companion object {

        /**
         * DatingTabFragment also reads its query type with this key.
         */
        const val KEY_QUERY_TYPE = "QUERYTYPE"
        const val KEY_CATEGORY = "category"

        /**
         * Returns an OrderFormFragment, not this tab, with serverId stored under category and
         * queryType under QUERYTYPE.
         */
        fun newInstance(serverId: Int, queryType: Int): OrderFormFragment {
            val args = Bundle()
            args.putInt(KEY_CATEGORY, serverId)
            args.putInt(KEY_QUERY_TYPE, queryType)
            return OrderFormFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = arguments
        if (data != null) {
            queryType = data.getInt(KEY_QUERY_TYPE)
        }
        // Set before super, so pages built during super.onViewCreated get the passed query type.
        super.onViewCreated(view, savedInstanceState)
        val viewPager = requireView().findViewById<NoScrollPageView>(R.id.viewPager)
        viewPager.addOnPageChangeListener(OfflineTabPageListener(this))
    }


    override fun getTitles(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add("全部")
            add("待开始")
            add("进行中")
            add("已完成")
            add("已取消")
        }
    }

    override fun getFragments(): ArrayList<Fragment> {
        return arrayListOf<Fragment>().apply {
            add(OrderFormFragment.newInstance(2, queryType))
            add(OrderFormFragment.newInstance(3, queryType))
            add(OrderFormFragment.newInstance(4, queryType))
            add(OrderFormFragment.newInstance(5, queryType))
            add(OrderFormFragment.newInstance(6, queryType))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_offline_dating1

    }

    /**
     * Selected tab text gets 18dip, bold and opaque #5094F7; unselected text gets 16dip, regular
     * and opaque #202020.
     */
    private fun applyTabStyle(text: TextView, selected: Boolean) {
        if (selected) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            text.typeface = Typeface.DEFAULT_BOLD
            text.setTextColor(Color.parseColor("#ff5094F7"))
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            text.typeface = Typeface.DEFAULT
            text.setTextColor(Color.parseColor("#ff202020"))
        }
    }
}
