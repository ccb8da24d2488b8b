package app.invite.offer.listener

import com.evvator.android.radwidget.BannerView
import com.rentedex.app.pages.gallery.ImageGalleryActivity

/**
 * Opens the player's photos in the gallery at the tapped banner page.
 */
class OfferBannerClickListener(private val images: ArrayList<String>) : BannerView.OnBannerClickListener {
    override fun onItemClick(banner: BannerView, position: Int) {
        ImageGalleryActivity.launchAt(banner.context, position, images)
    }
}
