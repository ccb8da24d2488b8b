/*
 * Opens MyGuardianActivity from the holder fragment on click. requireContext throws if the
 * fragment is not attached.
 */
package app.date.list

import android.content.Intent
import android.view.View
import com.rentedex.app.watchlist.activity.MyGuardianActivity

class GuardianClickListener(private val fragment: AlbumUnlockHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.requireContext(), MyGuardianActivity::class.java)
        fragment.startActivity(intent)
    }
}
