/*
 * Opens the full-screen gallery at the tapped image. On each tap it rebuilds the list of image
 * strings from the DateImageAdapter's dataSet and launches it with the list adapter's context.
 */
package app.invite.retreat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.date.comment.DateImageAdapter
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.pages.gallery.ImageGalleryActivity

class DateImageItemClickListener(private val dateImageAdapter: DateImageAdapter, view: RecyclerView?, private val images: ArrayList<*>, private val listAdapter: RetreatListActivity.GoCommentListAdapter, private val bean: CauseBean, recyclerView: RecyclerView) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, pos: Int) {
        // NO_POSITION means the holder has no current adapter position, so there is no image to
        // open.
        if (pos == RecyclerView.NO_POSITION) return
        val arr = ArrayList<String>()
        // Keeping dataSet order makes pos point at the same image in arr; for example, pos 2 shows
        // the third img.
        for (imageInfo in dateImageAdapter.dataSet) {
            arr.add(imageInfo.img)
        }
        ImageGalleryActivity.launchAt(listAdapter.context, pos, arr)
    }
}
