/*
 * Handles a tap in the nearby-address list. It makes the tapped row the only checked one, stores
 * that row's location on the activity and moves the map there, then redraws the list once.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import android.view.View
import android.widget.AdapterView

class MapAddressItemClickListener(private val activity: SelectMapAddressActivity) : AdapterView.OnItemClickListener {

    /**
     * 选择一个item
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = activity.nearbyListAdapter
        val count = adapter?.count ?: 0 // 列表条数
        for (i in 0 until count) {
            // A row the adapter returns as null is skipped, so it keeps its previous checked
            // state.
            val itemList = activity.nearbyListAdapter?.getItem(i) ?: continue

            if (i == position) { // 选中
                itemList.isChecked = true

                // 目前为选中状态
                activity.setLocationInfo(itemList.locationInfo) // 记录选中项的位置信息
                activity.moveToLocation(itemList.locationInfo.longitude, // 移动到列表中这一项指定的经纬度
                        itemList.locationInfo.latitude, itemList.locationInfo.name)
            } else { // 未选中
                itemList.isChecked = false
            }
        }
        activity.nearbyListAdapter?.notifyDataSetChanged()
    }

}
