/*
 * Runnable that loads a fetched list of top-level areas into the activity's province list, or asks
 * the presenter for them again when the list is empty.
 */
package app.invite.address

import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress
import com.rentedex.app.invite.bean.SeleteAreaBean

class AddressListUpdater(
    val activity: InviteTravelingSelectAddress,
    val items: List<SeleteAreaBean>?
) : Runnable {
    override fun run() {
        // A null list leaves the screen unchanged.
        if (items != null) {
            if (!items.isEmpty()) {
                activity.provinceAdapter?.setData(items)
                // proceData keeps the full list so that clearing a search can restore it.
                activity.proceData.clear()
                activity.proceData.addAll(items)
                // The first area starts selected and flagged.
                activity.provinceAdapter?.selected = items[0]
                activity.provinceAdapter?.selected?.seleted = true
                activity.provinceAdapter?.notifyDataSetChanged()
            } else {
                activity.presenter.loadTopAreas()
            }
        }
    }
}
