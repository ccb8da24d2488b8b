/*
 * Handles a tap on one picture in a comment-list item. It collects the img of each entry in
 * imageAdapter.dataSet and starts the gallery from the comment adapter's activity.
 */
package app.invite.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.comment.GoCommentListActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.date.comment.DateImageAdapter

/**
 * 图片项点击事件处理（评论列表项）
 */
class ImageGalleryItemListener(
    private val imageAdapter: DateImageAdapter,
    itemView: RecyclerView,
    private val imageList: ArrayList<*>,
    private val commentAdapter: GoCommentListActivity.CommentListAdapter,
    recyclerView: RecyclerView
) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(itemView) {

    override fun onItemClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        val images = ArrayList<String>()
        // 从imageAdapter获取图片列表
        for (i in imageAdapter.dataSet) {
            images.add(i.img)
        }

        // The tapped position becomes the starting index into images. With three entries, position
        // 2 opens on the third.
        ImageGalleryActivity.launchAt(commentAdapter.activity, position, images)
    }
}
