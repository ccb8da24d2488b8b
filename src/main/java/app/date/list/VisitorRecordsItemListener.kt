/*
 * A click holder for the Me fragment's visitor list. Tapping any item, whatever its position,
 * opens VisitorRecordsActivity through Navigator instead of a page for that item.
 */
package app.date.list

import com.rentedex.app.pages.main.MeFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.user.VisitorRecordsActivity

class VisitorRecordsItemListener(
    private val fragment: MeFragment,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(v: View?, position: Int) {
        // requireActivity throws if the fragment is detached when the click arrives.
        Navigator.startActivity(fragment.requireActivity(), VisitorRecordsActivity::class.java)
    }
}
