/*
 * Row click handler for the province list: it moves the selection flag to the tapped area, then
 * shows that area's sub-areas from the activity's mapCity cache, or asks the presenter to load
 * them by the area's code on a cache miss.
 */
package app.invite.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress

class AreaItemClickHandler(
    val activity: InviteTravelingSelectAddress,
    v: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(v)

{
    override fun onItemClick(v: View?, position: Int) {
        // A row without a valid position is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        activity.provinceAdapter?.selected?.seleted = false
        val bean = activity.provinceAdapter?.getItem(position)
        bean?.seleted = true
        activity.provinceAdapter?.notifyDataSetChanged()
        activity.provinceAdapter?.selected = bean
        val key = bean?.code
        val list = activity.mapCity[key.toString()]
        if (list != null) {
            activity.showAreaItems(list)
        } else {
            activity.presenter.loadSubAreas(key.toString())
        }
    }
}
