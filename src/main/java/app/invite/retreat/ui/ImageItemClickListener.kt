/*
 * Launches the gallery at the tapped position over every img in the DateImageAdapter's dataSet.
 * The list is rebuilt on every tap, so it reflects the adapter's current data.
 */
package app.invite.retreat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.date.comment.DateImageAdapter
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.pages.gallery.ImageGalleryActivity

class ImageItemClickListener(private val dateImageAdapter: DateImageAdapter, view: RecyclerView?, private val images: ArrayList<*>, private val listAdapter: RetreatListActivity.GoCommentListAdapter, private val bean: CauseBean, recyclerView: RecyclerView) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, pos: Int) {
        // A holder with no adapter position produces NO_POSITION, and the tap is dropped before
        // any list is built.
        if (pos == RecyclerView.NO_POSITION) return
        val arr = ArrayList<String>()
        // Order is kept, so arr index pos matches the tapped item; for example, pos 0 opens the
        // first img.
        for (imageInfo in dateImageAdapter.dataSet) {
            arr.add(imageInfo.img)
        }
        ImageGalleryActivity.launchAt(listAdapter.context, pos, arr)
    }
}
