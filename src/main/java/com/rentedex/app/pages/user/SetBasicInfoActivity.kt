/*
 * Collects a new user's avatar, nickname, birth date and region, and submits them through the
 * presenter. Clicks on the birthday and region rows open wheel pickers. Region data comes from the
 * presenter's fetchCityData, which calls back showCityPicker. Picker and location results arrive
 * through listener objects that are given this activity. The avatar comes from the album through
 * onActivityResult and is kept in headUri. Confirm checks the avatar, nickname, birthday and
 * region in that order, then uploads the avatar first and passes the nickname to the observer that
 * handles the upload result.
 */
package com.rentedex.app.pages.user

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.UserInfoManager

import app.core.GlobalInfo
import app.launch.Navigator
import app.post.image.ImagePickerHelper
import app.common.util.ImageLoader
import app.common.util.LocationHelper
import app.user.profile.BasicInfoCheckedListener
import app.user.profile.BasicInfoSubmitObserver
import app.user.profile.BasicInfoToggleListener
import app.user.profile.BirthdayPickListener
import app.user.profile.CityPickerListener
import app.user.profile.LocationResultListener
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import app.util.ToastUtil2

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import app.common.util.InputValidator

/**
 * 基础信息界面
 */
class SetBasicInfoActivity : MvpActivity<SetBasicInfoContract.View, SetBasicInfoContract.Presenter>(),SetBasicInfoContract.View {

    /**
     * Hold the most recently built pickers so onClick can skip reopening one that is showing, and
     * so the hide methods can dismiss it; both are null until first shown.
     */
    private var pvDate: TimePickerView? = null
    private var pvCity: OptionsPickerView<District>? = null

    var locationCity: String? = null
    /**
     * Set only in showCityPicker, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cityData: MutableList<District>
    /**
     * Null until a region is chosen; confirm refuses to submit while it is null.
     */
    var districtInfo: DistrictInfo? = null

    var dateBirthday: Date? = null
    /**
     * Set only from the album result in onActivityResult; confirm requires it before anything is
     * uploaded.
     */
    private var headUri: Uri? = null

    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate registered.
     */
    private lateinit var locationObserver: Observer<AMapLocation?>
    override fun getLayout(): Int {
        return R.layout.activity_set_basic_info
    }

    /**
     * Pairs a chosen first-level entry with one of its children.
     */
    class DistrictInfo(var city: District,
                                val district: District)


    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Status bar styling is applied before super.onCreate, which sets the content view.
         */
        StatusBarHelper.setLightMode(this,true)
        StatusBarUtil.setTranslucent(this,true)
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundResource(R.drawable.jichubc)

        findViewById<ConstraintLayout>(R.id.clBirthday).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbBirthday).setOnCheckedChangeListener(BasicInfoToggleListener(this))
        findViewById<ConstraintLayout>(R.id.clDistrict).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbDistrict).setOnCheckedChangeListener(BasicInfoCheckedListener(this))
        locationObserver = LocationResultListener(this)
        // 监听位置
        GlobalInfo.get().aMapLocationLiveData.observe(this,locationObserver)

        //开启定位
        LocationHelper.startLocating()
        val userInfo = UserInfoManager.get().userInfo
        val gender = userInfo?.gender
        if (gender!=null && gender==1){
            Glide.with(this).load(R.drawable.camer_login).into(findViewById<ImageView>(R.id.head_img))
        }else{
            Glide.with(this).load(R.drawable.camer_login).into(findViewById<ImageView>(R.id.head_img))
        }
    }

    /**
     * Detaches the location observer before the activity is torn down.
     */
    override  fun onDestroy() {
        GlobalInfo.get().aMapLocationLiveData.removeObserver(locationObserver)
        super.onDestroy()
    }

    override fun createPresenter(): SetBasicInfoPresenter {
        return SetBasicInfoPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clBirthday -> {
                // A null picker also counts as not showing, so the first click always opens one.
                if (pvDate?.isShowing != true) {
                    hideSoftKeyboard()
                    showTimePicker(dateBirthday)
                }
            }
            R.id.clDistrict -> {
                if (pvCity?.isShowing != true) {
                    hideSoftKeyboard()
                    presenter.fetchCityData() // 获取行政区划信息
                }
            }
            R.id.tvConfirm -> {
                // Copied to a local so the smart cast to non-null holds for the upload call.
                val uri = headUri
                if (uri == null) {
                    ToastUtil2.show("请添加头像")
                    return
                }
                val edtNickname = findViewById<EditText>(R.id.edtNickname)
                val nickname = edtNickname.text.toString()
                // An invalid nickname returns without a toast here.
                if (!InputValidator.isValidNickname(nickname)) {
                    return
                }
                if (dateBirthday == null) {
                    ToastUtil2.show("请选择出生日期")
                    return
                }
                if (districtInfo == null) {
                    ToastUtil2.show("请选择地区")
                    return
                }
                // Only the avatar upload starts here; the nickname travels inside the observer for
                // the later steps.
                presenter.uploadAvatar(uri, BasicInfoSubmitObserver(this, nickname)) // 先上传头像
                showLoading()
            }
            R.id.ivAvatar -> {
                ImagePickerHelper.startAlbum(this)
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * A checked box closes the picker; an unchecked one opens it on the current birthday.
     */
    fun toggleDatePicker() {
        val cbBirthday = findViewById<CheckBox>(R.id.cbBirthday)
        if (cbBirthday.isChecked) {
            hideTimePicker()
        } else {
            showTimePicker(dateBirthday)
        }
    }

    private fun hideTimePicker() {
        pvDate?.dismiss()
    }
    private fun hideCityPicker() {
        pvCity?.dismiss()
    }

    /**
     * Builds a fresh picker on each call and replaces pvDate.
     */
    override fun showTimePicker(selected: Date?) {
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January.
        startDate.set(1960, 0, 1)
        val endDate = Calendar.getInstance()
        // 当前日期往前推18年
        endDate.add(Calendar.YEAR, -18)
        // The default selection is that latest allowed date unless a birthday was already chosen.
        val selectedDate = endDate.clone() as Calendar
        if (selected != null) {
            selectedDate.time = selected
        }
        // The type array turns on year, month and day only; taps outside do not close the dialog.
        pvDate = TimePickerBuilder(this, BirthdayPickListener(this))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitSize(18)
                .setTitleSize(18)
                .setTitleText("选择出生日期")
                .setContentTextSize(14)
                .setOutSideCancelable(false)
                .setCyclic(true)
                .setTextColorOut(Color.BLACK)
                .setTextColorCenter(Color.BLUE)
                .setDividerColor(Color.BLUE)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .build()
        pvDate?.show()
    }



    /**
     * Opening goes through the presenter, so the picker appears only once the district data
     * reaches showCityPicker.
     */
    fun toggleDistrictPicker() {
        val cbDistrict = findViewById<CheckBox>(R.id.cbDistrict)
        if (cbDistrict.isChecked) {
            hideCityPicker()
        } else {
            presenter.fetchCityData() // 获取行政区划信息
        }
    }



    override fun showCityPicker(cityData: MutableList<District>) {

        this.cityData = cityData
        val pvCity = OptionsPickerBuilder(context, CityPickerListener(this))
                .setTitleText("选择地区")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18)
                .setSubmitSize(18)
                .setContentTextSize(14)
                .build<District>()
        // The second wheel's lists line up by index with cityData, so entry i's children appear
        // when entry i is picked on the first wheel.
        val secondList = ArrayList<List<District>>()
        this.cityData.forEach {
            val children = it.children
            secondList.add(children)
        }
        pvCity.setPicker(this.cityData, secondList)
        // Each open starts at the first region rather than the previous choice.
        pvCity.setSelectOptions(0)
        this.pvCity = pvCity
        pvCity.show()
    }

    /**
     * Opens the login screen and closes this one, so back does not return here.
     */
    override fun navToMain() {
        Navigator.startLogin(this)
        finish()
    }

    override fun hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val view = window.currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1 that the picker confirmed are handled; cancels leave
        // the avatar unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val selected = ImagePickerHelper.getSelectedPhotos(data)
            // Only the first selected photo is used; an empty or null selection is ignored.
            val photo = selected?.getOrNull(0)
            if (photo != null) {
                val rlAvatar = findViewById<FrameLayout>(R.id.ivAvatar)
                // Clearing the background removes the placeholder behind the loaded image.
                rlAvatar.background = null
                headUri = photo.uri
                val imageView = findViewById<ImageView>(R.id.image)
                ImageLoader.loadUriImage(this, imageView, headUri, null)
            }
        }
    }

}
