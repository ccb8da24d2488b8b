/*
 * Item listener for the image grid on the dynamic details screen. A tap opens ImageGalleryActivity
 * at the tapped index over the activity's listData, and long presses are left alone.
 */
package app.invite.offer.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class DynamicImageItemListener(private val activity: GameDetailsDynamicActivity) : MultiItemTypeAdapter.OnItemClickListener{
    override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // -1 is RecyclerView.NO_POSITION. Otherwise position indexes the list returned by
        // activity.listData.
        if (position == RecyclerView.NO_POSITION) return
        ImageGalleryActivity.launchAt(activity, position, activity.listData)
    }

    /**
     * Returning false leaves long presses unconsumed, so they pass on to any other handler.
     */
    override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
