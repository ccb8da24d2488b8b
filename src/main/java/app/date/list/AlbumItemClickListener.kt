/*
 * Handles taps on the city map fragment's user list. A tap outside the images view opens that
 * user's profile. A tap on images opens the signed-in user's own album when the ids match, and
 * otherwise opens a gallery of the tapped user's photos.
 */
package app.date.list

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity

class AlbumItemClickListener(private val fragment: CityMapFragment, view: RecyclerView):
        BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        val user = fragment.findUserAdapter.getItem(position)
        // Any other view, including a null one, counts as a profile tap.
        if (view?.id != R.id.images) {
            Navigator.openUserProfile(fragment.requireContext(), user.id, user.gender)
            return
        }

        // Album click
        val userInfo = UserInfoManager.get().userInfo
        // With no signed-in user info loaded, the tap only asks for an update and is dropped, so
        // the user must tap again.
        if (userInfo == null) {
            UserInfoManager.get().updateUserInfo()
            return
        }
        if (TextUtils.equals(userInfo.id, user.id)) {
            Navigator.startActivity(fragment.requireActivity(), MyAlbumActivity::class.java)
            return
        }

        // The images view may carry the tapped photo's index as a tag under the images id. A
        // missing or non-Int tag starts the gallery at 0.
        val startIndex = (view?.getTag(R.id.images) as? Int) ?: 0
        if (UserInfoManager.get().isCurrentUser(user.id)) {
            fragment.startActivityForResult(
                Intent(
                    fragment.requireContext(),
                    MyAlbumActivity::class.java
                ), 1006
            )
        } else {
            // A user whose photos are null opens nothing.
            val photos = user.photos ?: return
            UserAlbumGalleryActivity.start(fragment.requireContext(), user.id, photos, startIndex)
        }
    }
}
