/*
 * Opens the full-screen gallery for images in the body text. A tap on a bound holder collects the
 * img of every adapter item and launches ImageGalleryActivity from the host's outer activity.
 */
package app.invite.offer.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.date.comment.DateImageAdapter
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.ui.adapter.BaseRecyclerAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

// 正文图片点击事件
class DateImageClickListener(private val adapter: DateImageAdapter, view: RecyclerView, recyclerView: RecyclerView,
                             private val date: String, private val activity: OfferGameListDetailsActivity.OfferDetailsHost, private val holder: ViewHolder) : BaseRecyclerAdapter.ClickableHolder(view){
    override fun onItemClick(view: View?, position: Int) {
        // An unbound holder reports NO_POSITION (-1). Returning here keeps that value from
        // reaching the gallery as a start index.
        if (position == RecyclerView.NO_POSITION) return
        // URLs follow the adapter's dataSet order, so tapping position 0 starts the gallery on the
        // first image.
        val urls = ArrayList<String>();
        for (i in adapter.dataSet) {
            urls.add(i.img)
        }
        ImageGalleryActivity.launchAt(activity.outer, position, urls)
    }
}
