/*
 * Offline game order screen that implements the paging view contract with empty bodies, so every
 * data callback changes nothing and both emptiness checks report false. Its only active work is in
 * onViewCreated, which attaches the adapter field to the recyClerData list and routes item taps to
 * OrderFragmentClickListener.
 */
package app.invite.orderform

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import app.invite.contract.GameListContract
import app.invite.offline.OfflineGameBaseFragment
import app.invite.reception.OrderFormAdapter

class OfflineGameOrderFragment : OfflineGameBaseFragment(), GameListContract.PagingView {
    override fun onError() {

    }

    override fun reloadFirstPage() {

    }

    override fun loadMore() {

    }

    override fun isDataEmpty(): Boolean {
        return false
    }

    override fun isEmptyState(): Boolean {
        return false
    }

    /**
     * Nothing in this class assigns it, and while it is null onViewCreated attaches no adapter and
     * registers no click listener.
     */
    var adapter: OrderFormAdapter? = null
    override fun showGameOrders(data: List<GameOrderBean>) {

    }

    override fun showReceptions(listData: List<CommonReception>) {

    }

    override fun showGameList(gameList: GameList) {

    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<RecyclerView>(R.id.recyClerData).adapter = adapter
        adapter?.setOnItemClickListener(OrderFragmentClickListener(this))
    }
}
