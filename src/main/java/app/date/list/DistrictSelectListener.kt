/*
 * Handles taps in the city map fragment's province list. A non-null item becomes the selected
 * province, but only a province code also sets a district from its first child and reloads. A null
 * item clears the district and the province selection, shows the city list and reloads.
 */
package app.date.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DistrictInfoHelper
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.DistrictInfo

class DistrictSelectListener(private val fragment: CityMapFragment, view: RecyclerView): BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        val district = fragment.provinceAdapter.getItem(position)
        if (district != null) {
            // Because the district is cleared first, a code that is not a province code leaves no
            // district set and causes no reload.
            fragment.setDistrictInfo(null)
            fragment.provinceAdapter.selectedCode = district.code
            fragment.provinceAdapter.notifyDataSetChanged()
            fragment.setSelectedProvince(district)
            if (DistrictInfoHelper.isProvinceCode(district.code)) {
                // The province's first child is used as the city of the new district.
                fragment.setDistrictInfo(DistrictInfo(district, district.children[0]))
                fragment.setCityVisible(true)
                fragment.loadData(true)
            }
        } else {
            fragment.setDistrictInfo(null)
            fragment.provinceAdapter.selectedCode = null
            fragment.provinceAdapter.notifyDataSetChanged()
            fragment.setCityVisible(true)
            fragment.loadData(true)
        }
    }

}
