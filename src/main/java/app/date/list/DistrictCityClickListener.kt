/*
 * Handles taps in the city map fragment's city list. A city item is paired with the selected
 * province as the district and the data is reloaded. A null item clears both the district and the
 * province selection and then reloads.
 */
package app.date.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.DistrictInfo

class DistrictCityClickListener(private val fragment: CityMapFragment, view: RecyclerView): BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        val district = fragment.cityAdapter.getItem(position)
        if (district != null) {
            // The district is cleared first, so if no province is selected the return below leaves
            // it null and skips the reload.
            fragment.setDistrictInfo(null)
            fragment.cityAdapter.selectedCode = district.code
            fragment.cityAdapter.notifyDataSetChanged()
            val selected = fragment.provinceAdapter.selectedItem ?: return
            fragment.setDistrictInfo(DistrictInfo(selected, district))
            fragment.setCityVisible(true)
            // This is the same loadData(true) call that a swipe refresh makes.
            fragment.loadData(true)
        } else {
            fragment.setDistrictInfo(null)
            fragment.provinceAdapter.selectedCode = null
            fragment.provinceAdapter.notifyDataSetChanged()
            fragment.loadData(true)
        }
    }

}
