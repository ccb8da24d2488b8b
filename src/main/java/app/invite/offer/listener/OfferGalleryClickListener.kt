package app.invite.offer.listener

import android.view.View
import com.rentedex.app.R
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity

class OfferGalleryClickListener (activity: OfferGameDetailsActivity) : View.OnClickListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onClick(v: View?) {
        val applicationContext = activity.applicationContext
        // Builds an android.resource URI from the package name and the placeholder drawable that
        // img_bac1 shows. The gallery opens on that single image.
        val uri =
            "android.resource://" + applicationContext.packageName + "/" + R.drawable.me_bac
        val urlList: ArrayList<String> = ArrayList()
        urlList.add(uri)
        ImageGalleryActivity.launchAt(activity, 0, urlList)
    }
}
