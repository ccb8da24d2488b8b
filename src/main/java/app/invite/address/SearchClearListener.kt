/*
 * Handles a tap on the search bar's icon: once the search text is empty, it refills the province
 * list from proceData and brings back the sub-areas of the selected province, either cached or
 * loaded.
 */
package app.invite.address

import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress
import com.rentedex.app.view.SearchBar

/**
 * 搜索栏图标点击监听
 */
class SearchClearListener(
    val activity: InviteTravelingSelectAddress
) : SearchBar.OnDrawableClickListener

{
    override fun onDrawableClick(direction: Int) {
        val edtTopSearch = activity.findViewById<SearchBar>(R.id.edtTopSearch)
        // While text is present the tap does nothing.
        if (edtTopSearch.text.isNullOrEmpty()) {
            activity.provinceAdapter?.clear()
            activity.provinceAdapter?.setData(activity.proceData)
            val selected = activity.provinceAdapter?.selected
            // Without a selection only the province list is refilled.
            if (selected != null) {
                val key = selected.code.toString()
                val list = activity.mapCity[key]
                if (list != null) {
                    activity.showAreaItems(list)
                } else {
                    activity.presenter.loadSubAreas(key)
                }
            }
            activity.provinceAdapter?.notifyDataSetChanged()
        }
    }
}
