/*
 * Any click opens SearchLocationBActivity for a result. The answer returns to the activity's
 * onActivityResult with request code 1.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import com.rentedex.app.pages.location.SearchLocationBActivity
import android.content.Intent
import android.view.View

class SearchLocationClickListener(private val activity: SelectMapAddressActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 检索地理位置B-搜索地理位置UI
        val intent = Intent(activity, SearchLocationBActivity::class.java)
        activity.startActivityForResult(intent, 1)
    }

}
