/*
 * Opens the full-screen gallery at the tapped picture of an offer's image list.
 */
package app.invite.offer.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 图片列表项点击监听器
 */
class OfferImageItemListener(activity:OfferDetailsDynamicActivity) : MultiItemTypeAdapter.OnItemClickListener {
    val activity = activity
    //图片
    override fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // A row that is being removed or is not yet laid out reports NO_POSITION (-1). Such a tap
        // is dropped rather than passed on as a start index.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // The position indexes directly into activity.listData.
        ImageGalleryActivity.launchAt(activity, position, activity.listData)
    }

    override fun onItemLongClick(
        itemView: View?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int
    ): Boolean {
        // Long presses are not consumed.
        return false
    }
}
