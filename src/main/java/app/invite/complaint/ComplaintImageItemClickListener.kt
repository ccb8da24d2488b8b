/*
 * Opens ImageGalleryActivity at the tapped image when an image in a complaint row is clicked. On
 * every click it builds a new list of URLs from the img field of each entry in the
 * DateImageAdapter's dataSet, so position matches that list's order.
 */
package app.invite.complaint

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter.ClickableHolder
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.invite.activity.complaint.ComPlaintListActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.date.comment.DateImageAdapter

class ComplaintImageItemClickListener(
        private val adapter: DateImageAdapter,
        recyclerView: RecyclerView,
        private val images: ArrayList<ImageInfo>,
        private val owner: ComPlaintListActivity.Adapter,
        private val imageRecyclerView: RecyclerView
) : ClickableHolder(recyclerView) {
    override fun onItemClick(v: View?, position: Int) {
        // A holder that is not bound to an item reports NO_POSITION, so such a click is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val imageUrls = kotlin.collections.ArrayList<String>()
        for (imageInfo in adapter.dataSet) {
            imageUrls.add(imageInfo.img)
        }
        ImageGalleryActivity.launchAt(owner.activity, position, imageUrls)
    }
}
