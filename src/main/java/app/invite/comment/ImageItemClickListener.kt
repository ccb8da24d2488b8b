/*
 * Dispatches clicks in the comment screen's photo grid by the clicked child's id: add, delete or
 * view a photo, through the activity's imageAdapter. Clicks on any other view are ignored.
 */
package app.invite.comment

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import app.image.ImageLoader
import com.huantansheng.easyphotos.EasyPhotos

/**
 * 图片项点击事件处理
 */
class ImageItemClickListener(
    private val activity: GoCommentActivity,
    itemView: RecyclerView
) : com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(itemView) {

    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            // The album allows at most imageAdapter.restCount picks. imageAdapter is asserted
            // non-null here and throws if it is null, while the delete branch simply does nothing
            // in that case.
            R.id.add -> {
                // 选择图片
                EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance())
                    .setFileProviderAuthority("com.rentedex.app.fileprovider")
                    .setCount(activity.imageAdapter!!.restCount)
                    .start(1)
            }
            com.rentedex.app.R.id.delete -> {
                // 删除图片
                activity.imageAdapter?.remove(position)
            }
            R.id.image -> {
                // 查看图片
                EditPostImageActivity.launcher.launch(
                    activity,
                    position,
                    activity.imageAdapter!!.images
                )
            }
        }
    }
}
