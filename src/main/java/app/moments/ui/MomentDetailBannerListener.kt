/*
 * Opens the full-screen gallery when a banner image in the moment detail list is tapped. It
 * collects the img URL of each entry in the owner adapter's imageList and starts
 * ImageGalleryActivity at the tapped position.
 */
package app.moments.ui

import com.rentedex.app.pages.gallery.ImageGalleryActivity
import com.rentedex.app.pages.moments.MomentDetailActivity
import com.rentedex.app.view.MyBannerView

class MomentDetailBannerListener(private val owner: MomentDetailActivity.DetailCommentAdapter) :
    MyBannerView.OnItemClickListener {
    override fun onItemClick(
        view: MyBannerView?,
        position: Int
    ) {
        // -1 marks no valid item, so the tap is ignored; a null imageList or a null view also
        // launches nothing.
        if (-1 == position) return
        val images = owner.imageList
        val dataList = ArrayList<String>()
        if (images != null) {
            for (info in images) {
                dataList.add(info.img)
            }

            view?.context?.let {
                ImageGalleryActivity.launchAt(it, position, dataList)
            }
        }
    }
}
