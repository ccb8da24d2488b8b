/*
 * A Find tab listing users near the current location, or in a city picked from a sliding province
 * and city panel. initViews wires three lists, pull-to-refresh and the title, and starts observing
 * the shared location LiveData. The presenter answers through the FindContract.View methods below.
 * loadData sends the stored FIND_CITY string, the selected district, the gender, the refresh flag
 * and the current center. The panel counts as closed while the mask is GONE, and onClick and
 * setCityVisible both rely on that.
 */
package app.date.list

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.GlobalInfo
import app.ui.adapter.BaseRecyclerAdapter
import com.amap.api.maps.model.LatLng
import com.evvator.android.radui.mvp.MvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.FindUser
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.main.FindContract
import com.rentedex.app.pages.main.FindPresenter
import com.rentedex.app.util.GlideUtil
import com.rentedex.app.view.load.OnScrollLoadListener
import com.tencent.mmkv.MMKV

/**
 * Find tab: users around the current location, or in the province and city picked from the
 * title's drop-down panel, of the gender opposite to the logged-in user.
 */
class CityMapFragment : MvpFragment<FindContract.View, FindContract.Presenter>(), FindContract.View {

    /**
     * Provinces get an extra leading nearby entry, cities do not.
     */
    val provinceAdapter = DistrictAdapter(true)
    val cityAdapter = DistrictAdapter(false)
    val findUserAdapter = FindUserAdapter()

    /**
     * Changed only through setDistrictInfo. It is read by loadData, by showDistricts and by the
     * title text.
     */
    private var selectedDistrict: DistrictInfo? = null
    val districtInfo: DistrictInfo?
        get() = selectedDistrict

    /**
     * Set by LocationObserver from the first location fix.
     */
    var currentCenter: LatLng? = null

    /**
     * -1 until the user's gender is known.
     */
    var gender = -1

    /**
     * Assigned in initViews. finishRefresh before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadListener: OnScrollLoadListener

    override fun getLayout(): Int = R.layout.fragment_city_map

    override fun createPresenter(): FindPresenter = FindPresenter()

    override fun initViews() {
        // -1 when there is no logged-in user yet. showUserInfo can fill it in later.
        gender = oppositeGender(UserInfoManager.get().userInfo)

        val rcvUsers = requireView().findViewById<RecyclerView>(R.id.rcvUsers)
        findUserAdapter.setOnItemClickListener(AlbumItemClickListener(this, rcvUsers))
        rcvUsers.adapter = findUserAdapter
        // Kept in a field so finishRefresh can end the scroll load.
        loadListener = ReloadCallback(this)
        rcvUsers.addOnScrollListener(loadListener)

        val rcvProvinces = requireView().findViewById<RecyclerView>(R.id.rcvProvinces)
        provinceAdapter.setOnItemClickListener(DistrictSelectListener(this, rcvProvinces))
        rcvProvinces.adapter = provinceAdapter
        val rcvCity = requireView().findViewById<RecyclerView>(R.id.rcvCity)
        cityAdapter.setOnItemClickListener(DistrictCityClickListener(this, rcvCity))
        rcvCity.adapter = cityAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(RefreshListener(this))
        requireView().findViewById<TextView>(R.id.tvTitle).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.flCityMask).setOnClickListener(this)

        // Bound to the view lifecycle, so location updates stop reaching the observer once the
        // view is destroyed.
        GlobalInfo.get().locationLiveData.observe(viewLifecycleOwner, LocationObserver(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTitle -> {
                // With the panel closed, districts are fetched first, and showDistricts then opens
                // the panel. With it open, the tap closes it.
                if (requireView().findViewById<FrameLayout>(R.id.flCityMask).visibility == View.GONE) {
                    presenter.fetchCityInfo()
                } else {
                    setCityVisible(true)
                }
            }
            R.id.flCityMask -> setCityVisible(true)
            else -> super.onClick(v)
        }
    }

    /**
     * A null user gives -1. Gender 0 gives 1, and any other value gives 0, for example 1 gives 0
     * and 2 gives 0.
     */
    private fun oppositeGender(user: UserInfo?): Int {
        user ?: return -1
        return if (user.gender == 0) 1 else 0
    }

    fun setDistrictInfo(info: DistrictInfo?) {
        selectedDistrict = info
    }

    /**
     * Fills the city column with the province's cities.
     */
    fun setSelectedProvince(province: District) {
        // The city list is cleared before refilling. A province with null children leaves it
        // empty.
        cityAdapter.clear()
        province.children?.forEach { cityAdapter.addItem(it) }
        cityAdapter.notifyDataSetChanged()
    }

    /**
     * true shows the chosen place in the title and folds the picker panel away; false opens the
     * panel.
     */
    fun setCityVisible(visible: Boolean) {
        val mask = requireView().findViewById<FrameLayout>(R.id.flCityMask)
        val panel = requireView().findViewById<LinearLayout>(R.id.llCityFilter)
        // The panel slides between 0 and minus this height in pixels.
        val height = resources.getDimensionPixelSize(R.dimen.dp_280).toFloat()
        if (visible) {
            // The title is set even when the panel is already closed. It falls back to 附近 when no
            // district or city is chosen.
            requireView().findViewById<TextView>(R.id.tvTitle).text = selectedDistrict?.city?.name ?: "附近"
            // Already closed: only the title changes, and nothing is animated.
            if (mask.visibility == View.GONE) return
            // Counts from 0x99 down to 0 over 150 ms, passing each value to
            // MaskAlphaUpdateListener. The panel slides up at the same time.
            ValueAnimator.ofInt(0x99, 0).apply {
                duration = 150
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(MaskAlphaUpdateListener(this@CityMapFragment))
                addListener(CityMaskAnimatorAdapter(this@CityMapFragment))
                start()
            }
            ObjectAnimator.ofFloat(panel, "translationY", 0f, -height).setDuration(150).start()
        } else {
            // The opening path has no early return, so calling it on an open panel replays the
            // animation.
            ValueAnimator.ofInt(0, 0x99).apply {
                duration = 150
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(CityMaskAlphaListener(this@CityMapFragment))
                addListener(CityMaskFadeListener(this@CityMapFragment))
                start()
            }
            ObjectAnimator.ofFloat(panel, "translationY", -height, 0f).setDuration(150).start()
        }
    }

    /**
     * Before the first location fix, the center sent is LatLng(0.0, 0.0).
     */
    fun loadData(refresh: Boolean) {
        presenter.findUser(
            MMKV.defaultMMKV().decodeString("FIND_CITY"),
            selectedDistrict,
            gender,
            refresh,
            currentCenter ?: LatLng(0.0, 0.0)
        )
    }

    /**
     * While the location prompt is up, the list under it is emptied.
     */
    fun updatePermissionTip() {
        findUserAdapter.clear()
        findUserAdapter.notifyDataSetChanged()
    }

    fun requestLocationPermission(activity: Activity) {
        // The result reaches the activity's permission callback, tagged with REQUEST_LOCATION.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_LOCATION
        )
    }

    override fun showDistricts(districts: List<District>) {
        // Provinces are reloaded only while no district is chosen. Once one is chosen, both lists
        // keep their items and the panel just opens.
        if (selectedDistrict == null) {
            provinceAdapter.clear()
            districts.forEach { provinceAdapter.addItem(it) }
            provinceAdapter.notifyDataSetChanged()
            // Falls back to the first province when no province code matches. An empty list leaves
            // the city column as it was.
            if (districts.isNotEmpty()) setSelectedProvince(provinceAdapter.selectedItem ?: districts[0])
        }
        setCityVisible(false)
    }

    override fun showUsers(users: List<FindUser>?, refresh: Boolean) {
        // A refresh replaces the list, and a load-more appends to it. Null users add nothing, but
        // the list is still notified.
        if (refresh) findUserAdapter.clear()
        users?.forEach { findUserAdapter.addItem(it) }
        findUserAdapter.notifyDataSetChanged()
    }

    override fun showUserInfo(user: UserInfo?) {
        gender = oppositeGender(user)
        // Only a known user starts a refresh load. A null user leaves gender at -1 and loads
        // nothing.
        if (gender != -1) loadData(true)
    }

    override fun finishRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        // Ends the current page load, so a later scroll can request the next one.
        loadListener.completeScrollLoad()
    }

    override fun showContent() {
        showContentView()
    }

    /**
     * An empty result uses the same content view as a full one.
     */
    override fun showEmpty() {
        showContentView()
    }

    override fun showNetworkError() {
        showNoNetWork()
    }

    class CityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.name)
    }

    /**
     * Provinces carry a leading null entry that stands for "nearby"; cities do not.
     */
    class DistrictAdapter(private val withNearby: Boolean) : BaseRecyclerAdapter<District>() {
        /**
         * When null, the nearby entry shows as selected, because its district is null and
         * TextUtils.equals(null, null) is true.
         */
        var selectedCode: String? = null

        val selectedItem: District?
            get() = dataSet.firstOrNull { TextUtils.equals(it.code, selectedCode) }

        override fun getItemLayoutId(position: Int) = R.layout.item_filter_city

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = CityHolder(itemView)

        override fun getItem(position: Int): District? {
            if (!withNearby) return super.getItem(position)
            // With the nearby entry, position 0 is null and position 3 reads dataSet index 2.
            return if (position > 0) super.getItem(position - 1) else null
        }

        /**
         * One more row than the data when the nearby entry is shown.
         */
        override fun getItemCount(): Int = super.getItemCount() + if (withNearby) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CityHolder
            val district = getItem(position)
            holder.textView.isSelected = TextUtils.equals(district?.code, selectedCode)
            holder.textView.text = district?.name ?: "附近"
            // Every row shares one listener, which must work out the tapped row from the view.
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

    class ImageItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nickname: TextView = itemView.findViewById(R.id.nickname)
        val address: TextView = itemView.findViewById(R.id.address)
        val containerView: RecyclerView = itemView.findViewById(R.id.images)
        /**
         * Each row holder owns one image adapter, reused for every user bound to the row.
         */
        val imageAdapter = UserImageAdapter()

        init {
            imageAdapter.setOnItemClickListener(ImageItemClickListener(this, containerView))
            containerView.adapter = imageAdapter
            // The inner image list does not take part in nested scrolling with the outer user
            // list.
            containerView.isNestedScrollingEnabled = false
        }
    }

    class UserImageAdapter : BaseRecyclerAdapter<String>() {
        override fun getItemLayoutId(position: Int) = R.layout.item_find_user_image

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(itemView) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView.findViewById<ImageView>(R.id.image)
            GlideUtil.loadImage(image, getItem(position))
            image.setOnClickListener(onItemClickListener)
        }
    }

    class FindUserAdapter : BaseRecyclerAdapter<FindUser>() {
        override fun getItemLayoutId(position: Int) = R.layout.item_find_user

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = ImageItemHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ImageItemHolder
            val user = getItem(position)
            GlideUtil.loadAvatar(holder.avatar, user.headUrl)
            holder.nickname.text = user.nickName
            holder.address.text = user.city ?: ""
            // Cleared first, because a recycled holder still holds the previous user's photos.
            holder.imageAdapter.clear()
            user.photos?.forEach { holder.imageAdapter.addItem(it.imgUrl) }
            holder.imageAdapter.notifyDataSetChanged()
            // The image strip is hidden when photos is null or empty, since (size ?: 0) > 0 is
            // false.
            holder.containerView.visibility = if (user.photos?.size ?: 0 > 0) View.VISIBLE else View.GONE
            holder.containerView.setOnClickListener(onItemClickListener)
            // The row and its image strip share the adapter's single item listener.
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

    companion object {
        /**
         * The same code must be matched when the permission result comes back.
         */
        const val REQUEST_LOCATION = 1010
    }
}
