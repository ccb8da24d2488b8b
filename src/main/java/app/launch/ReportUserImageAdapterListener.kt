/*
 * Handles taps inside the report image list. The add cell opens an album picker limited to the
 * remaining slots, and a delete button removes that image.
 */
package app.launch

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.pages.ReportUserActivity

import io.rong.imkit.R

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import app.image.ImageLoader

class ReportUserImageAdapterListener(val activity : ReportUserActivity, recyclerView: RecyclerView) : RecyclerAdapter.OnItemClickListener(recyclerView) {
    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.add -> {
                if (activity.imageAdapter.restCount == 0) {
                    return
                }

                // Asks for at most restCount photos; the picks return to the activity under
                // request code 1.
                com.huantansheng.easyphotos.EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance())
                        .setFileProviderAuthority("com.rentedex.app.fileprovider")
                        .setCount(activity.imageAdapter.restCount)
                        .start(1)
            }

            com.rentedex.app.R.id.delete -> {
                // The adapter's list shrinks first; then the removal is announced so the
                // RecyclerView updates just that row.
                activity.imageAdapter.remove(position)
                activity.imageAdapter.notifyItemRemoved(position)
            }
        }
    }
}
