/*
 * Shows the profile's extra-info list inside a UserProfileActivity. It reuses the adapter the
 * activity owns and wires ExtraItemClickListener onto it once the view exists. The host holds the
 * data and the clipboard and unlock actions the listener calls, so this fragment only supplies the
 * RecyclerView.
 */
package app.user.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DensityUtils
import com.tencent.qcloud.ugckit.SpaceItemDecoration
import com.rentedex.app.R
import com.rentedex.app.pages.user.UserProfileActivity

class UserExtraFragment : Fragment() {
    var profileActivity: UserProfileActivity? = null
    var extraList: RecyclerView? = null
    lateinit var extraAdapter: UserProfileActivity.ExtraAdapter
    /**
     * Does nothing until onViewCreated has found the list.
     */
    fun setListVisibility(visibility: Int){
        extraList?.visibility = visibility
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.frament_dataatum_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        extraList = view.findViewById(R.id.rcvExtras)
        extraList?.addItemDecoration(SpaceItemDecoration(DensityUtils.getInstance(activity).dp2px(8f), 1))
        // The host must be a UserProfileActivity or this cast throws; extraAdapter stays unset,
        // and throws on read, until this point.
        profileActivity = activity as UserProfileActivity
        extraAdapter = profileActivity!!.extraAdapter
        extraAdapter.apply {
            setOnItemClickListener(ExtraItemClickListener(this@UserExtraFragment, extraList))
        }
        extraList?.adapter = extraAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
