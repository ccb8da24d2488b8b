/*
 * Returns the tapped address to the caller. The adapter item at the clicked position is put in a
 * result intent under "location", the result is set to OK and the activity finishes. Long clicks
 * are ignored.
 */
package app.location.address

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.RecyclerItemClickListener
import com.rentedex.app.pages.location.SelectAddressActivity

class PoiItemClickListener(private val activity: SelectAddressActivity, view: RecyclerView) : RecyclerItemClickListener(view) {
    override fun onItemClick(view: View?, position: Int) {
        // NO_POSITION means no item position, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val poiItem = activity.addressAdapter.getItem(position)
        val intent = Intent()
        intent.putExtra("location", poiItem)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onItemLongClick(view: View?, position: Int) {

    }

}
