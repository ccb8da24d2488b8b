/*
 * Opens the image gallery at the tapped thumbnail of one date item.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.DateItem
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.common.util.ImageListParser
import java.util.ArrayList

class PhotoClickHandler(
        private val dateItem: DateItem,
        private val holder: DateDetailViewHolder,
        view: RecyclerView
): BaseRecyclerAdapter.ClickableHolder(view)  {
    override fun onItemClick(view: View?, position: Int) {
        if (RecyclerView.NO_POSITION == position) {
            return
        }

        // The image list is parsed again from imgUrl on every click, and only each entry's img
        // goes to the gallery, so the position indexes that parsed order.
        val list = ImageListParser.parse(dateItem.imgUrl)
        val listUrl = ArrayList<String>()
        list.forEach {
            listUrl.add(it.img)
        }
        // With no view, the elvis return ends the click without launching.
        ImageGalleryActivity.launchAt(view?.context ?: return, position, listUrl)
    }

}
