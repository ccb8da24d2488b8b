/*
 * An Android screen where the signed-in user edits their profile. It fills its text rows from the
 * user object cached in UserInfoManager. Taps on rows open edit dialogs, option or date pickers,
 * or a profession screen. Most chosen values go to the presenter as a one-entry map of field name
 * to value; the WeChat id goes through updateSignature. The presenter's View callbacks then write
 * the new value into the cached user and its text view, or redraw every row.
 */
package com.rentedex.app.pages.user

import app.user.profile.EditUserInfoContract
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.HeightItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.WeightItem
import com.rentedex.app.dialog.DateExpectationDialog
import com.rentedex.app.dialog.DateThemeDialog
import app.dialog.EditDialog
import app.dialog.WxEditDialog
import app.launch.Navigator
import app.common.util.DateUtils
import app.common.util.InputValidator
import com.hjq.toast.ToastUtils
import org.apache.commons.lang3.StringUtils
import java.util.Calendar
import java.util.Date
import app.user.profile.BirthdayPickerListener
import app.user.profile.DistrictPickerListener
import app.user.profile.HeightWeightPickerListener

class EditUserInfoActivity : MvpTitleBarActivity<EditUserInfoContract.View, EditUserInfoContract.Presenter>()
    , EditUserInfoContract.View
    , EditDialog.OnAlertEditListener
    , DateThemeDialog.OnDateThemeSelectedListener
    , DateExpectationDialog.OnDateExpectationSelectedListener
{

    // Rebuilt on every showBirthday call, so only the most recently opened date picker is kept
    // here.
    private var pvDate : TimePickerView? = null
    // Set only by showDistricts. Reading it before the districts have loaded throws
    // UninitializedPropertyAccessException.
    lateinit var cityData : List<District>

    // Builds a two-column picker: heights 120..250 (131 rows) and weights 30..120 (91 rows). The
    // result goes to HeightWeightPickerListener, which receives this activity.
    fun showHeightWeightPicker() {
        //添加默认的数据
        val hList: ArrayList<HeightItem> = ArrayList()
        val wList: ArrayList<ArrayList<WeightItem>> = ArrayList()
        // A single weight list is built once and added to every height row, so each height offers
        // the same 91 weights.
        val mList = ArrayList<WeightItem>()
        for (i in 30..120) mList.add(WeightItem(i))
        for (i in 120..250) {
            hList.add(HeightItem(i))
            wList.add(mList)
        }

        val picker = OptionsPickerBuilder(context, HeightWeightPickerListener(this))
                .setTitleText("选择身高体重")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18).setSubmitSize(18).setContentTextSize(14)
                .build<Any>()
        picker.setPicker(hList as List<Any>, wList as List<List<Any>>)
        // Index 0 of the first column, which is 120.
        picker.setSelectOptions(0)  // 设置默认选中
        picker.show()

    }

    // Redraws every profile row from the cached user. It does nothing while no user is cached.
    override fun refreshUserViews() {
        val userInfoManager = UserInfoManager.get()
        val user = userInfoManager.userInfo

        if (user == null) {
            return
        }
        findViewById<TextView>(R.id.tvNickname).text = user.nickName
        updateBirthdayView(user.birthday)
        findViewById<TextView>(R.id.tvDesc).text = user.description
        findViewById<TextView>(R.id.tvReal).text = if (user.isReal == 1) "已认证" else "未认证"
        findViewById<TextView>(R.id.tvRegCity).text = user.registArea
        findViewById<TextView>(R.id.tvProfession).text = user.profession
        findViewById<TextView>(R.id.tvDateTheme).text = user.dateTheme
        findViewById<TextView>(R.id.tvDateType).text = user.dateType
        findViewById<TextView>(R.id.tvDateCity).text = user.expectArea
        findViewById<TextView>(R.id.tvWx).text = user.wxAccount
        // Joins height and weight, leaving out whichever is null or empty. For example, height
        // "170" with an empty weight gives "170cm", and both present gives "170cm/65kg".
        if (user.height.isNullOrEmpty() && user
                .weight.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHeightWeight).text = ""

        } else if (user.height.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHeightWeight).text = user.weight + "kg"
        } else if (user.weight.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHeightWeight).text = user.height + "cm"
        } else {
            findViewById<TextView>(R.id.tvHeightWeight).text = user.height +
                    "cm" + "/" + user.weight + "kg"
        }

    }

    override fun showSignature(wx: String) {
        val userInfoManager = UserInfoManager.get()
        val user = userInfoManager.userInfo
        // The cache is updated even when no user is cached, because the view is still written on
        // the next line.
        user?.wxAccount = wx
        findViewById<TextView>(R.id.tvWx).text = wx

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1004 is the request code used when the profession screen is opened in onClick.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            val map = ArrayMap<String, String?>()
            // A missing result intent or extra is sent as an empty profession, not skipped.
            val s = data?.getStringExtra("profession") ?: ""
            map["profession"] = s

            presenter.updateHeightWeight(map)
        }
    }

    // Each row id opens its editor. Text dialogs are shown with a companion tag, which
    // onEditConfirm later uses to tell the fields apart.
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.llNickname -> {
                val maxLength = resources.getInteger(R.integer.nickname_max_length)
                EditDialog.newInstance("昵称修改", "请输入昵称", "昵称不能为空", maxLength)
                    .show(supportFragmentManager, TAG_NICKNAME)
            }
            R.id.llBirthday -> {
                showBirthday(null)
            }
            R.id.llDescription -> {
                val maxLength = resources.getInteger(R.integer.selfsign_max_length)
                EditDialog.newInstance("简介修改", "请输入简介", "简介不能为空", maxLength)
                        .show(supportFragmentManager, TAG_DESCRIPTION)
            }
            R.id.llWx -> {
                WxEditDialog.newInstance("微信修改","请输入微信","微信不能为空")
                        .show(supportFragmentManager, EditUserInfoActivity.TAG_WX)
            }
            // Verification starts only when a user is cached and isReal is 0. Any other value
            // leaves the tap without effect.
            R.id.llReal -> {
                val userInfoManager = UserInfoManager.get()
                val userInfo = userInfoManager.userInfo
                if (userInfo == null) {
                    return
                }
                if (userInfo.isReal == 0) {
                    Navigator.startRealPersonVerification(this)
                }
            }
            R.id.llProfession -> {
                //职业
                startActivityForResult(Intent(this, SelectProfessionActivity::class.java), 1004)
            }
            R.id.llDateTheme -> {
                //约会主题
                DateThemeDialog.newInstance(3)
                    .show(supportFragmentManager, TAG_DATE_THEME)
            }
            R.id.llDateType -> {
                //约会对象
                val userInfo = UserInfoManager.get().userInfo
                // A gender of 0 preselects 1. Any other gender, or no cached user, preselects 0.
                val preSelect = if (userInfo?.gender == 0) 1 else 0
                DateExpectationDialog.newInstance(preSelect)
                        .show(supportFragmentManager, TAG_DATE_TYPE)
            }
            // The picker is not opened here. It opens once the presenter delivers the data to
            // showDistricts.
            R.id.llDateCity -> {
                presenter.loadDistricts()
            }
            R.id.llHeightWeight -> {
                //身高体重
                            showHeightWeightPicker()
            }
        }
    }

    override fun getLayout(): Int {

        return R.layout.activity_edit_user_info

    }

    // The rows are filled from the cache right away, before onResume asks the presenter for fresh
    // data.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back,0,0,0)

        refreshUserViews()
    }

    // Runs on every return to the screen, for example after the profession or verification screen
    // closes, so the rows pick up changes made elsewhere.
    override fun onResume() {
        super.onResume()
        presenter.refreshUserInfo()
    }

    override fun createPresenter(): EditUserInfoPresenter {

        return EditUserInfoPresenter()
    }

    // Stores the raw birthday string in the cached user, then shows it reformatted by
    // DateUtils.toSlashDate.
    fun updateBirthdayView(strDate: String?) {
        val userManager = UserInfoManager.get()
        val user = userManager.userInfo
        user?.birthday = strDate

        val juli = findViewById<TextView>(R.id.tvBirthday)
        juli.text = DateUtils.toSlashDate(strDate)
    }

    override fun onDateExpectationSelected(selects: List<String>) {
        val map = ArrayMap<String, String?>()
        // Multiple selections are joined with single spaces, so ["a", "b"] is sent as "a b".
        map["dateType"] = StringUtils.join(selects, " ")
        presenter.updateHeightWeight(map)
    }

    override fun onDateThemeSelected(selects: MutableList<String>) {
        val map = ArrayMap<String, String?>()
        map["dateTheme"] = StringUtils.join(selects, " ")
        presenter.updateHeightWeight(map)
    }

    override fun showExpectArea(name: String?) {
        val userInfoManager = UserInfoManager.get()
        val user = userInfoManager.userInfo
        user?.expectArea = name
        findViewById<TextView>(R.id.tvDateCity).text = name

    }

    // The dialog is dismissed only after a value is sent. An invalid nickname or WeChat id returns
    // early and leaves the dialog open.
    override fun onEditConfirm(dialog: EditDialog, text: String) {
        when (dialog.tag) {
            TAG_NICKNAME -> {
                if (!InputValidator.isValidNickname(text))
                    return
                val map = ArrayMap<String, String?>()
                map["nickName"] = text
                presenter.updateHeightWeight(map)
            }
            TAG_DESCRIPTION -> {
                val map = ArrayMap<String, String?>()
                map["description"] = text
                presenter.updateHeightWeight(map)
            }
            TAG_WX -> {
                val minLength = resources.getInteger(R.integer.wx_id_min_len)
                val maxLength = resources.getInteger(R.integer.wx_id_max_len)
                // The inclusive length bounds come from integer resources. Only the length is
                // checked, not the characters.
                if (text.length in minLength..maxLength)  {
                    presenter.updateSignature(text)
                } else {
                    ToastUtils.show("请输入正确的微信号")
                    return
                }
            }
        }
        dialog.dismissAllowingStateLoss()
    }

    // Also called with null from the birthday row. In that case the picker starts at the latest
    // allowed date.
    override fun showBirthday(selected: Date?) {
        //日期可选范围：1960-01-01 到 18 年前的今天，默认选中范围终点或传入的日期
        val startDate = Calendar.getInstance()
        // Calendar.set(year, month, day) with a zero-based month, which gives January 1, 1960, at
        // the current time of day.
        startDate[1960, 0] = 1
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, -18)
        // A copy, so that moving the selection to the given date does not also move the range end.
        val selectedDate = endDate.clone() as Calendar
        selected?.apply {
            selectedDate.time = this
        }
        pvDate = TimePickerBuilder(this,
            BirthdayPickerListener(this)
        )
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitSize(18)
                .setTitleSize(18)
                .setTitleText("选择出生日期")
                .setContentTextSize(14)
                .setOutSideCancelable(false)
                .setCyclic(true)
                .setTextColorOut(-0x1000000)
                .setTextColorCenter(-0xffff01)
                .setDividerColor(-0xffff01)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .build()
        pvDate?.show()
    }

    override fun showName(name: String) {
        UserInfoManager.get().userInfo?.nickName = name
        findViewById<TextView>(R.id.tvNickname).text = name
    }

    override fun onProfileUpdated() {
        refreshUserViews()
    }

    // The first column lists the top-level districts. The second column shows the children of the
    // district at the same index, which may be null.
    override fun showDistricts(cityData: List<District>) {
        this.cityData = cityData
        val dpl = DistrictPickerListener(this)
        val dist = OptionsPickerBuilder(getContext(), dpl)
                .setTitleText("选择地区")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18).setSubmitSize(18).setContentTextSize(14)
                .build<District>()
        val cities = ArrayList< ArrayList<District>?>()
        for ( p in this.cityData) {
            cities.add(p.children)
        }
        dist.setPicker(this.cityData, cities)
        dist.setSelectOptions(0)  // 设置默认选中
        dist.show()

    }

    var districtInfo: DistrictInfo ? = null

    // These strings are the fragment tags given to the dialogs in onClick. Only the nickname,
    // description and WeChat tags are matched in onEditConfirm.
    companion object {
        const val TAG_NICKNAME = "nickname" // 昵称
        const val TAG_DESCRIPTION = "description"   //签名
        const val TAG_WX = "wx"
        const val TAG_DATE_THEME = "dateTheme"
        const val TAG_DATE_TYPE = "dateType"
    }
}
