/*
 * On a click passed through SafeClickListener, asks the current user checker, if one exists, to
 * show the album unlock tip.
 */
package app.date.list

import android.view.View
import app.widget.SafeClickListener
import com.rentedex.app.bean.UserInfoManager

class CheckLoginClickListener(private val fragment: HomeFragment) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        UserInfoManager.get().checker?.showUnlockTipForAlbum(fragment.requireActivity(), fragment.childFragmentManager)
    }
}
