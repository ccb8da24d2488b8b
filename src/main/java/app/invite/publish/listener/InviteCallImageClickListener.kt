/*
 * Handles child-view taps in the recruit screen's image list. The add button opens an album picker
 * limited to the adapter's remaining count, delete removes the tapped image from the adapter, and
 * tapping an image opens the post image editor at that position.
 */
package app.invite.publish.listener

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import com.huantansheng.easyphotos.EasyPhotos

/**
 * 招募开黑选择图片
*/

class InviteCallImageClickListener(private val activity: InviteCallPubActivity, view: RecyclerView) : com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(view) {

    override fun onItemChildClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.add -> { //添加
                // setCount caps the selection at restCount. The picked images return to the
                // activity's result handling under request code 1. imageAdapter must be set by
                // now, or the !! throws.
                EasyPhotos.createAlbum(activity, true, ImageLoader.instance).setFileProviderAuthority("com.rentedex.app.fileprovider").setCount(activity.imageAdapter!!.restCount).start(1)

            }
            com.rentedex.app.R.id.delete -> { //删除
                activity.imageAdapter?.remove(position)
            }
            R.id.image -> {
                val images = activity.imageAdapter!!.images
                EditPostImageActivity.launch(activity, position, images)
            }
        }
    }
}
