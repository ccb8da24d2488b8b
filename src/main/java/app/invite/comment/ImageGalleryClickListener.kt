/*
 * Opens the image gallery for a tapped thumbnail in a comment row. It passes the img URL of every
 * entry in imageAdapter.dataSet and uses the tapped index as the starting page.
 */
package app.invite.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.comment.GoCommentListActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.date.comment.DateImageAdapter

/**
 * 图片库点击监听器
 */
class ImageGalleryClickListener(
    private val imageAdapter: DateImageAdapter,
    itemView: RecyclerView,
    private val imageList: ArrayList<*>,
    private val commentAdapter: GoCommentListActivity.CommentListAdapter,
    recyclerView: RecyclerView
) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(itemView) {

    override fun onItemClick(v: View?, pos: Int) {
        // NO_POSITION means the holder is not bound to a row, so there is no index to start at and
        // the click is dropped.
        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        val images = ArrayList<String>()
        for (i in imageAdapter.dataSet) {
            images.add(i.img)
        }

        ImageGalleryActivity.launchAt(commentAdapter.activity, pos, images)
    }
}
