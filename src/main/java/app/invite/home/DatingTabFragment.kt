/*
 * Order-status tab screen. It takes a query type from its arguments and builds five
 * GameOrderFormFragment pages that all share that query type. It also attaches a
 * DatingTabPageListener to the viewPager, so switching pages resets the scroll of liner_fuzhu.
 */
package app.invite.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.invite.orderform.GameOrderFormFragment
import com.rentedex.app.R
import com.rentedex.app.view.NoScrollPageView

/**
 * 订单状态对应的tab
 */
class DatingTabFragment : BaseTabFragment() {

    /**
     * Stays 1 when no arguments are set; if the arguments lack the key, Bundle.getInt gives 0
     * instead.
     */
    var queryType: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = arguments
        if (data != null) {
            queryType = data.getInt(OfflineDatingTabFragment.KEY_QUERY_TYPE)
        }
        // queryType is set before super runs, so any getFragments call made inside
        // super.onViewCreated sees the passed value rather than the default.
        super.onViewCreated(view, savedInstanceState)
        val viewPager = requireView().findViewById<NoScrollPageView>(R.id.viewPager)
        viewPager.addOnPageChangeListener(DatingTabPageListener(this))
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
            add(GameOrderFormFragment.newInstance(-1,queryType))
            add(GameOrderFormFragment.newInstance(0,queryType))
            add(GameOrderFormFragment.newInstance(1,queryType))
            add(GameOrderFormFragment.newInstance(2,queryType))
            add(GameOrderFormFragment.newInstance(4,queryType))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_offline_dating1

    }
}
