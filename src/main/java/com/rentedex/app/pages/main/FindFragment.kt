/*
 * Shows a paged list of other users, filtered by a target gender and an optional province or city,
 * with a region picker that slides down and a strip of album photos in each row. The fragment
 * keeps the filter in districtInfo and targetGender and passes both to presenter.findUser on every
 * load. Loads happen once the stored user config arrives, and again on pull-to-refresh, scrolling
 * to the end, toggling gender and picking a region. The presenter answers through
 * updateUserListView, completeRefresh, showCityView and hideCityView. A photo tap inside a row
 * reaches the list's click handler through a view tag, and EventBus album updates patch the
 * matching rows in place.
 */
package com.rentedex.app.pages.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evvator.android.radui.mvp.MvpFragment
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration as DividerDecoration
import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.FindUser
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.AlbumPhotoUpdateEvent
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.UserConfig
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.VipViewHandler
import com.rentedex.app.pages.album.AlbumImageHolder
import com.rentedex.app.pages.album.ImageAdapter
import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity
import com.rentedex.app.util.DateUtil
import com.rentedex.app.util.DistrictInfoHelper
import com.rentedex.app.util.GlideUtil
import com.rentedex.app.util.ScreenUtil
import com.rentedex.app.view.load.OnScrollLoadListener

import kotlinx.android.synthetic.main.fragment_find.*
import kotlinx.android.synthetic.main.fragment_find.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindFragment : MvpFragment<FindContract.View, FindContract.Presenter>(), FindContract.View {

    /**
     * Both picker adapters are built with the fragment, not in initViews, so their selection state
     * outlives a rebuilt view.
     */
    private val provinceAdapter = ProvinceAdapter()
    private val cityAdapter = CityAdapter()

    /**
     * Set in initViews; updateUserListView and onAlbumPhotoUpdateEvent read it, so neither may run
     * before initViews.
     */
    private lateinit var userAdapter: UserAdapter
    private var imageSize : Int = 0
    private lateinit var loadListener: OnScrollLoadListener

    override fun createPresenter(): FindPresenter = FindPresenter()

    /**
     * Null means no region filter. Every province or city click first resets it to null and sets
     * it again only once a full province and city pair is known. showCityView rebuilds the
     * province list only while it is null.
     */
    var districtInfo : DistrictInfo? = null
    /**
     * Stays -1 until the stored user config has been read. While it is -1 the filter button does
     * nothing.
     */
    var targetGender = -1 // not set

    /**
     * A value of 1 shows the male filter icon; 0, and also -1, show the female one.
     */
    fun updateGenderView(gender : Int) {
        if (gender == 1) {
            requireView().findViewById<ImageButton>(R.id.btnFilter).setImageResource(R.mipmap.ic_filter_male)
        } else {
            requireView().findViewById<ImageButton>(R.id.btnFilter).setImageResource(R.mipmap.ic_filter_female)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Guarded so that running onActivityCreated again does not register twice; the matching
        // unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // With no logged-in user no config is read, no first load starts and targetGender stays
        // -1.
        UserInfoManager.get().userInfo?.let { userInfo ->
            val uid = userInfo.id!!
            PanxiDbManager.get().getUserConfigDao()
                    .getUserConfig(uid)
                    .apply {
                        // The LiveData from the DAO is observed only until its first value. The
                        // observer removes itself on that call, so later config writes, such as
                        // the saveGender in onPause, do not reload the list.
                        observe(this@FindFragment, object : Observer<UserConfig?> {
                            override fun onChanged(t: UserConfig?) {
                                this@apply.removeObserver(this)

                                // A saved findGender wins. Without one the opposite of the user's
                                // own gender is used: user gender 0 gives 1, and any other value
                                // gives 0.
                                targetGender = t?.findGender
                                        ?: if (userInfo.gender == 0) 1 else 0

                                updateGenderView(targetGender)
                                // This is the first page load; true asks for a fresh list, as
                                // every call here does except the scroll-load one.
                                presenter.findUser(districtInfo, targetGender, true)
                            }
                        })
                    }
        }
    }

    override fun onPause() {
        super.onPause()

        // Saves the current filter each time the fragment pauses, including -1 if the config never
        // arrived.
        presenter.saveGender(targetGender)
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroyView()
    }

    override fun initViews() {

        // Image size depends on the screen width, so it is worked out once before any row holder
        // is built.
        imageSize = calcImageSize()

        userAdapter = UserAdapter(imageSize)
        userAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvUsers) {
            override fun onItemClick(v: View?, position: Int) {
                if (RecyclerView.NO_POSITION == position) {
                    return
                }

                val item = userAdapter.getItem(position)

                when (v?.id) {

                    // Reached when a row's photo strip is tapped, either directly or through the
                    // performClick relayed from UserViewHolder.
                    R.id.images -> {
                        // check if gender is same for images view, while avatar view navigate to UserProfile already
                        // check if the profile belongs to current user
                        var userInfo = (com.rentedex.app.bean.UserInfoManager.get().userInfo)
                                ?: run {
                                    // 尝试去获取最新用户
                                    com.rentedex.app.bean.UserInfoManager.get().updateUserInfo()
                                    // Returns without navigating; the user must tap again once the
                                    // refresh has finished.
                                    return
                                }

                        // The user's own row opens their own album editor instead of the gallery.
                        if (TextUtils.equals(userInfo.id, item.id)) {
                            PageNavUtils.navToActivity(requireActivity(), MyAlbumActivity::class.java)
                            return
                        }

                        // Photos are only viewable across genders. A viewer with gender 0 gets one
                        // toast and any other gender gets the other.
                        var canSee = userInfo.gender != item.gender
                        if (!canSee) {
                            if (userInfo.gender != 0) {
                                ToastUtils.show(R.string.male_cant_look_profile)
                            } else {
                                ToastUtils.show(R.string.female_cant_look_profile)
                            }

                            return
                        }

                        // The tag holds the tapped photo's position, set by UserViewHolder. A tap
                        // on the strip itself, with no tag yet, opens at photo 0.
                        var page = v?.getTag(R.id.images) as? Int
                        if (page == null) {
                            page = 0
                        }

                        // while check current user album
                        if (UserInfoManager.get().isCurrentUser(item.id)) {
                            val i = Intent(requireContext(), MyAlbumActivity::class.java)
                            startActivityForResult(i, 1006)
                        } else {
                            item.photos?.let {
                                // Nothing opens when the user has no photo list.
                                UserAlbumGalleryActivity.navTo(requireContext(), item.id, it, page)
                            }
                        }

                    }

                    else -> {
                        // A tap anywhere else on the row, including the avatar, opens the profile.
                        PageNavUtils.navToUserProfile(requireContext(), item.id, item.gender)
                    }

                }

            }
        })
        rcvUsers.adapter = userAdapter

        loadListener = object : OnScrollLoadListener {
            override fun onScrollLoad() {
                // Loads the next page with the same filter; false keeps the rows already shown.
                presenter.findUser(districtInfo, targetGender, false)
            }

            override fun onCompleteScrollLoad() {

            }

            override fun onNoMoreData() {

            }
        }
        rcvUsers.addOnScrollListener(loadListener)

        // All four views route to this fragment's onClick.
        tvTitle.setOnClickListener(this)
        ivArrow.setOnClickListener(this)
        btnFilter.setOnClickListener(this)
        flCityMask.setOnClickListener(this)

        provinceAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvProvinces) {
            override fun onItemClick(v: View?, position: Int) {
                if (RecyclerView.NO_POSITION == position) {
                    return
                }

                // Position 0 gives a null item, the entry for no region, which takes the run
                // branch below.
                provinceAdapter.getItem(position)?.let {
                    districtInfo = null

                    provinceAdapter.selected = it.code
                    provinceAdapter.notifyDataSetChanged()

                    updateCityListView(it)

                    // For a province that isPCity, the city list is left empty and its first child
                    // becomes the city straight away, so the picker closes and loads at once. That
                    // child must exist or this throws.
                    if (DistrictInfoHelper.isPCity(it.code)) {
                        districtInfo = DistrictInfo(it, it.children[0])
                        hideCityView(true)
                        presenter.findUser(districtInfo, targetGender, true)
                    }

                } ?: run {
                    districtInfo = null
                    provinceAdapter.selected = null
                    provinceAdapter.notifyDataSetChanged()

                    // Choosing the entry for no region closes the picker at once and reloads
                    // without a district.
                    hideCityView(true)

                    presenter.findUser(districtInfo, targetGender, true)
                }

            }
        })

        cityAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvCity) {
            override fun onItemClick(v: View?, position: Int) {
                if (RecyclerView.NO_POSITION == position) {
                    return
                }

                // getItem here is the base adapter's. The null branch below clears the province
                // choice but keeps the picker open.
                cityAdapter.getItem(position)?.let {
                    districtInfo = null

                    cityAdapter.selected = it.code
                    cityAdapter.notifyDataSetChanged()

                    val selectedProvince = provinceAdapter.selectedItem
                    // Returns with districtInfo still null and without loading if no province is
                    // marked selected.
                    selectedProvince ?: return

                    // A full province and city pair is the only state in which the title shows a
                    // city name.
                    districtInfo = DistrictInfo(selectedProvince, it)
                    hideCityView(true)

                    presenter.findUser(districtInfo, targetGender, true)
                } ?: run {
                    districtInfo = null
                    provinceAdapter.selected = null
                    provinceAdapter.notifyDataSetChanged()

                    presenter.findUser(districtInfo, targetGender, true)
                }
            }
        })

        srlContent.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull-down refresh reloads page one with the current filter.
                presenter.findUser(districtInfo, targetGender, true)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvTitle, R.id.ivArrow -> {
                // Opening goes through the presenter's fetchCityInfo, while closing runs the hide
                // animation straight away.
                toggleCityView()
            }

            R.id.btnFilter -> {
                if (targetGender == -1) return

                // Flips between 1 and 0 and reloads from page one; 0 becomes 1 and 1 becomes 0.
                targetGender = if (targetGender == 1) 0 else 1
                updateGenderView(targetGender)

                presenter.findUser(districtInfo, targetGender, true)
            }

            R.id.flCityMask -> {
                // A tap on the dimmed mask outside the panel closes it with animation.
                hideCityView(false)
            }

            else -> {
                super.onClick(v)
            }

        }
    }

    /**
     * Caps each row's strip at three photos: a user with 7 photos shows 3, and one with 2 shows 2.
     */
    class UserImageAdapter(imageSize : Int) : ImageAdapter(imageSize) {
        override fun getItemCount(): Int {
            return super.getItemCount().coerceAtMost(3)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            (holder as AlbumImageHolder).image.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * Delivered on the main thread, so rows and the adapter are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumPhotoUpdateEvent(event: AlbumPhotoUpdateEvent) {

        // Updates every row with the event's user id. A user who appears twice gets both rows
        // refreshed.
        userAdapter.dataSet.forEachIndexed { index, findUser ->
            if (TextUtils.equals(event.userId, findUser.id)) {
                findUser.photos = event.photos
                userAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Each row holder owns its own image adapter, sized once from the fragment's imageSize.
     */
    class UserViewHolder(itemView: View, imageSize: Int) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nickname: TextView = itemView.findViewById(R.id.nickname)
        val real: ImageView = itemView.findViewById(R.id.real)
        val svip: TextView = itemView.findViewById(R.id.svip)
        val extra: TextView = itemView.findViewById(R.id.extra)
        val genderAge: FrameLayout = itemView.findViewById(R.id.genderAge)
        val gender: ImageView = itemView.findViewById(R.id.gender)
        val age: TextView = itemView.findViewById(R.id.age)

        val address: TextView = itemView.findViewById(R.id.address)
        val job: TextView = itemView.findViewById(R.id.userJob)
        val selfSign: TextView = itemView.findViewById(R.id.selfSign)
        val images: RecyclerView = itemView.findViewById(R.id.images)

        val imageAdapter = UserImageAdapter(imageSize)

        init {

            images.adapter = imageAdapter

            // Transparent spacing between photos; its width is the dp_6 that calcImageSize also
            // takes off twice.
            val divider = DividerDecoration(itemView.context, RecyclerView.HORIZONTAL, android.R.color.transparent)
            divider.setDividerWidth(itemView.resources.getDimensionPixelSize(R.dimen.dp_6))
            imageAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(images) {
                override fun onItemClick(v: View?, position: Int) {
                    if (RecyclerView.NO_POSITION == position) {
                        return
                    }

                    // remember the tapped photo so the list's click handler can open it
                    images.setTag(R.id.images, position)

                    images.performClick()
                }
            })
            images.addItemDecoration(divider)

            // Turned off so the nested horizontal strip does not take part in the outer list's
            // nested scrolling.
            images.isNestedScrollingEnabled = false

        }
    }

    class UserAdapter(private val imageSize : Int) : RecyclerAdapter<FindUser>() {

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = UserViewHolder(itemView, imageSize)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as UserViewHolder
            val finduser = getItem(position)

            GlideUtil.loadAvatar(holder.avatar , finduser.headUrl)

            holder.nickname.text = finduser.nickName
            // The age shown comes from the parsed birthday, not from a stored age.
            holder.age.text = DateUtil.getAge(DateUtil.parseOptDate(finduser.birthday)).toString()
            // Gender 0 gets the female icon and background; any other value gets the male ones.
            if (finduser.gender != 0) {
                holder.gender.setImageResource(R.mipmap.ic_gender_male)
                holder.genderAge.setBackgroundResource(R.drawable.bg_gender_male)
            } else {
                holder.gender.setImageResource(R.mipmap.ic_gender_female)
                holder.genderAge.setBackgroundResource(R.drawable.bg_gender_female)
            }

            VipViewHandler.setUpTagView(holder.real, holder.svip, finduser)

            // A blank distance still sets text, so a recycled row never keeps another user's
            // distance.
            holder.extra.text = if (finduser.distance != null) {
                UserInfoManager.getDistanceDesc(finduser.distance!!)
            } else {
                ""
            }

            // Each optional field is both emptied and hidden, so recycled rows do not show stale
            // text or leave blank gaps.
            if (TextUtils.isEmpty(finduser.city)) {
                holder.address.text = ""
                holder.address.visibility = View.GONE
            } else {
                holder.address.text = finduser.city
                holder.address.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(finduser.profession)) {
                holder.job.text = ""
                holder.job.visibility = View.GONE
            } else {
                holder.job.text = finduser.profession
                holder.job.visibility = View.VISIBLE
            }
            if (finduser.description.isNullOrEmpty()) {
                holder.selfSign.text = ""
                holder.selfSign.visibility = View.GONE
            } else {
                holder.selfSign.text = "个人简介：" + (finduser.description ?: "")
                holder.selfSign.visibility = View.VISIBLE
            }
            // The strip's contents are replaced on every bind because holders are reused across
            // users.
            holder.imageAdapter.clear()
            holder.imageAdapter.addCollection(finduser.photos)
            holder.imageAdapter.notifyDataSetChanged()
            // The strip shows only when there is at least one photo and albumPrice is 0. A null
            // photo list counts as 0 photos.
            holder.images.visibility = if (finduser.photos?.size ?: 0 > 0 && finduser.albumPrice == 0) View.VISIBLE else View.GONE
            // The strip and the row both use the list's listener, which tells them apart by view
            // id in initViews.
            holder.images.setOnClickListener(onItemClickListener)

            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_find_user

    }

    override fun completeRefresh() {
        // Stops the pull-to-refresh spinner and lets the scroll listener start another load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false

        loadListener.completeScrollLoad()
    }

    override fun updateUserListView(users: List<FindUser>?, pullDown: Boolean) {
        // A fresh result clears the rows first, while a next-page result is appended. A null list
        // still refreshes the adapter, so a fresh null result leaves the list empty.
        if (pullDown) {
            userAdapter.clear()
        }
        users?.let {
            userAdapter.addCollection(users)
        }
        userAdapter.notifyDataSetChanged()
    }

    private fun toggleCityView() {
        // A GONE mask means the picker is closed.
        if (flCityMask.visibility == View.GONE) {
            presenter.fetchCityInfo()
        } else {
            hideCityView(false)
        }
    }

    private fun updateCityListView(province: District) {
        cityAdapter.clear()
        // Provinces that isPCity get no city list, matching the click handler that picks their
        // first child directly.
        if (!DistrictInfoHelper.isPCity(province.code)) {
            for (c in province.children) {
                cityAdapter.add(c)
            }
        }
        // The adapter is set again on every call, which also redraws the list after clear and add.
        requireView().findViewById<RecyclerView>(R.id.rcvCity).adapter = cityAdapter
    }

    override fun showCityView(data: List<District>) {
        // Fades the mask's black background in from alpha 0 to 0x99 over 150 ms. The mask is made
        // visible as the fade starts.
        val valueAnim = ValueAnimator.ofInt(0, 0x99)
        valueAnim.duration = 150
        valueAnim.interpolator = AccelerateDecelerateInterpolator()
        valueAnim.addUpdateListener {
            val alpha = (it.animatedValue as? Int) ?: 0

            requireView().flCityMask.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
        }
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                requireView().flCityMask.visibility = View.VISIBLE

            }
        })
        valueAnim.start()

        // The province list is rebuilt only when no region is chosen. With a region chosen, the
        // previous lists and selection are kept.
        if (districtInfo == null) {
            provinceAdapter.clear()
            for (province in data) {
                provinceAdapter.add(province)
            }
            requireView().findViewById<RecyclerView>(R.id.rcvProvinces).adapter = provinceAdapter
            // 初始化第一个省份的城市数据
            updateCityListView(provinceAdapter.selectedItem ?: data[0])
        }

        val height = resources.getDimensionPixelSize(R.dimen.dp_280)

        // Slides the panel down from its own height above its place to its place, in step with the
        // fade.
        ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.llCityFilter), "translationY", -height.toFloat(), 0f).apply {
            duration = 150

            start()
        }
    }

    override fun hideCityView(immediately: Boolean) {
        // The title shows the chosen city or the fallback label, and it is updated before either
        // hide path.
        requireView().findViewById<TextView>(R.id.tvTitle).text = districtInfo?.city?.name ?: "附近"

        if (immediately) {
            // Returns before the slide-up animation, so only the mask is hidden on this path.
            requireView().flCityMask.visibility = View.GONE
            return
        } else {
            // Runs the fade in reverse, and the mask is set to GONE only when the fade ends, so
            // taps still land on it until then.
            val valueAnim = ValueAnimator.ofInt(0x99, 0)
            valueAnim.duration = 150
            valueAnim.interpolator = AccelerateDecelerateInterpolator()
            valueAnim.addUpdateListener {
                val alpha = (it.animatedValue as? Int) ?: 0

                requireView().flCityMask.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
            }
            valueAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    requireView().flCityMask.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            valueAnim.start()
        }

        val height = resources.getDimensionPixelSize(R.dimen.dp_280)

        // Slides the panel back up by the same height used in showCityView.
        ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.llCityFilter), "translationY", 0f, -height.toFloat()).apply {
            duration = 150

            start()
        }
    }

    /**
     * Both picker adapters share this holder and item layout.
     */
    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val indicator: View = itemView.findViewById(R.id.indicator)
    }

    class CityAdapter : RecyclerAdapter<District>() {

        var selected: String? = null

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return CityViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CityViewHolder
            val city = getItem(position)

            // Highlights the row whose code equals the stored selected code. With nothing
            // selected, only a null city would match.
            holder.name.isSelected = TextUtils.equals(city?.code, selected)
            city?.let {
                holder.name.text = city.name
            } ?: run {
                holder.name.text = ""
            }
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_filter_city
    }

    class ProvinceAdapter : RecyclerAdapter<District>() {

        /**
         * Holds the code of the selected province, or null for the entry for no region.
         */
        var selected: String? = null

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return CityViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CityViewHolder
            val city = getItem(position)

            holder.name.isSelected = TextUtils.equals(city?.code, selected)
            city?.let {
                holder.name.text = city.name
            } ?: run {
                // The null row at position 0 shows the same fallback label the title uses.
                holder.name.text = "附近"
            }
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_filter_city

        // position 0 is the "nearby" entry, provinces follow it
        override fun getItem(position: Int): District? {
            // Position 0 is the extra entry. With 5 provinces, getItemCount is 6 and getItem(3)
            // returns the third stored province, at index 2.
            if (position > 0) {
                return super.getItem(position - 1)
            }

            return null
        }

        override fun getItemCount(): Int {
            return super.getItemCount() + 1
        }

        val selectedItem: District?
            get() {
                // Scans only the stored provinces, so it is null when nothing is selected or the
                // code is no longer in the list.
                for (it in dataSet) {
                    if (TextUtils.equals(it.code, selected)) {
                        return it
                    }
                }

                return null
            }

    }

    private fun calcImageSize() : Int {
        // Splits what is left of the screen width, after two fixed margins and two gaps, into
        // three photos. For example, with a width of 1080 px and dimensions of 258, 60 and 18 px:
        // (1080 − 258 − 60 − 36) / 3 = 242 px.
        return (ScreenUtil.getScreenWidth(requireContext())
                - resources.getDimensionPixelSize(R.dimen.dp_86)
                - resources.getDimensionPixelSize(R.dimen.dp_20)
                - resources.getDimensionPixelSize(R.dimen.dp_6) * 2) / 3
    }
    override fun getLayout(): Int = R.layout.fragment_find
}
