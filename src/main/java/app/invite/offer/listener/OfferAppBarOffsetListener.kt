/*
 * Cross-fades the title bar and the back button as the app bar collapses.
 */
package app.invite.offer.listener

import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.rentedex.app.R
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import app.common.util.DensityUtils
import kotlin.math.abs

class OfferAppBarOffsetListener(activity: OfferGameDetailsActivity) : AppBarLayout.OnOffsetChangedListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses. At
        // density 2, 233dp is 466px, so an offset of -233px gives 0.5.
        val offset: Float = abs(verticalOffset * 1.0f / DensityUtils.getInstance(activity).dp2px(233.0f))
        val titleBar = activity.findViewById<LinearLayout>(R.id.tittle_top)
        titleBar.alpha = offset

        val btnBack = activity.findViewById<ImageButton>(R.id.btnNavBack)
        // This is the complement of the title bar's alpha, so an offset of 0.5 gives both views
        // alpha 0.5.
        btnBack.alpha = 1 - offset
    }
}
