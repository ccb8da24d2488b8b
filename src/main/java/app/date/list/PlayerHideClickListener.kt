/*
 * Click listener that hides the home feed's player container, setting it to GONE on any click.
 */
package app.date.list

import android.view.View
import android.widget.FrameLayout
import com.rentedex.app.R

class PlayerHideClickListener(private val fragment: HomeRecommendFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requireView().findViewById<FrameLayout>(R.id.bo_fang).visibility = View.GONE
    }
}
