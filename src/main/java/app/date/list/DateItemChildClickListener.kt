/*
 * Routes taps on the child views of one date-list row by view id, using the row's item from the
 * fragment's adapter. Dislike and like taps go to the fragment's presenter. The other taps open a
 * screen: the user profile, the image gallery, a conversation through the unlock checker, or the
 * date detail. Only the dislike path writes state, setting clickItem on the fragment.
 */
package app.date.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageListParser
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import com.rentedex.app.pages.main.DateListFragment

class DateItemChildClickListener(
    private val fragment: DateListFragment,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemChildClick(view: View?, position: Int) {

        val item = fragment.adapter.getItem(position)
        val nonNullView = view
        // A null view has a null id, matches no branch and falls to else, which opens the date
        // detail.
        when (nonNullView?.id) {
            R.id.detail -> {
                fragment.clickItem = item
                // The item is kept on the fragment first, because the presenter call receives only
                // the user id.
                fragment.presenter.dislikeUser(item.user.id)
                return
            }
            R.id.msg -> {
                // The checker is nullable, and when it is null this tap does nothing.
                UserInfoManager.get().checker?.startUnlockFromFragment(
                    fragment,
                    NavConversation(
                        item.user
                    )
                )
                return
            }
            R.id.like, R.id.likeCount -> {
                // This sends the opposite of the current state; for example, isLike true requests
                // false, an unlike.
                fragment.presenter.likeDate(item.id, !item.isLike)
                return
            }
            R.id.user -> {
                val date = fragment.adapter.getItem(position)
                if (date == null || date.user == null) {
                    return
                }

                val userFK = date.user
                // start profile
                Navigator.openUserProfile(fragment.requireContext(), userFK.id, userFK.gender)
            }
            R.id.images -> {
                // The tapped image's position comes from the view's tag under the images id, and
                // it must be an Int or the cast throws.
                val index = nonNullView.getTag(R.id.images) as Int
                // Each parsed entry's img becomes one gallery URL, in parse order.
                val datas = ImageListParser.parse(item?.imgUrl)
                val images = arrayListOf<String>()
                datas.forEach {
                    images.add(it.img)
                }
                ImageGalleryActivity.launchAt(fragment.requireContext(), index, images)
            }
            else -> {
                val context = fragment.requireContext()
                Navigator.startDateDetail(context, item.id)
            }
        }
    }

}
