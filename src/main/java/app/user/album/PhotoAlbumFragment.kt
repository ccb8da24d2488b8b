/*
 * Shows a three-column grid of photos inside UserProfileActivity. onCreateView inflates the
 * layout. onViewCreated then finds the list, the button and the blank view, and sets a
 * GridLayoutManager. It builds a ProfileImageAdapter whose item width comes from
 * calculateItemWidth, so the items plus the GridSpacingItemDecoration gaps fill the screen width.
 * Taps on items go to an AlbumItemClickListener that holds this fragment and the list. The view
 * fields stay null until onViewCreated runs.
 */
package app.user.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DisplayUtils
import app.widget.decoration.GridSpacingItemDecoration
import com.rentedex.app.R
import com.rentedex.app.pages.user.UserProfileActivity
import com.rentedex.app.pages.user.UserProfileActivity.ProfileImageAdapter

class PhotoAlbumFragment : Fragment() {
    var selectButton: Button? = null
    var photoList: RecyclerView? = null
    var blankView: View? = null

    var adapter: ProfileImageAdapter? = null
    var profileActivity: UserProfileActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frament_photoablumlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        photoList = view.findViewById(R.id.photoList)
        selectButton = view.findViewById(R.id.select_button)
        blankView = view.findViewById(R.id.blank_view)
        // The column count 3 must match the calculateItemWidth and GridSpacingItemDecoration
        // calls below, or the item widths will not fit the spacing.
        photoList?.layoutManager = GridLayoutManager(getActivity(), 3)

        // The fragment works only when its host is UserProfileActivity; the cast throws for any
        // other host activity.
        profileActivity = getActivity() as UserProfileActivity
        val imgPad = resources.getDimensionPixelSize(R.dimen.dp_10)
        val widthSize = calculateItemWidth(3, imgPad)
        adapter = ProfileImageAdapter(widthSize)
        adapter!!.setOnItemClickListener(AlbumItemClickListener(this, photoList!!))
        photoList?.adapter = adapter
        val itemDecoration = GridSpacingItemDecoration(3, imgPad, true)
        photoList?.addItemDecoration(itemDecoration)
    }

    /**
     * 计算照片墙中每个照片的宽度
     */
    private fun calculateItemWidth(columnNum: Int, spanSize: Int): Int {
        // Subtracts twice the dp_20 margin and the gaps between columns from the screen width,
        // then divides by the column count. For example, width 1080, margin 60 and gap 30 give
        // (1080 - 120 - 60) / 3 = 300. Integer division drops any remainder.
        return (DisplayUtils.getScreenWidth(getActivity()) - resources.getDimensionPixelSize(R.dimen.dp_20) * 2 - (columnNum - 1) * spanSize) / columnNum
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
