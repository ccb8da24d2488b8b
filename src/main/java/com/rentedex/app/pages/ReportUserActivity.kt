/*
 * Screen for reporting a user. It offers four mutually exclusive reason checkboxes, a grid of
 * images picked in another screen, and a submit button. The reason rows and checkboxes share one
 * ReportUserTypeClickListener. The image grid and the submit button use listener classes that get
 * this activity and work through its internal members. userId comes from the intent on first
 * creation and from saved state after that.
 */
package com.rentedex.app.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.pages.image.PostImage
import app.common.util.DisplayUtils
import app.launch.ReportUserContract
import app.launch.ReportUserImageAdapterListener
import app.launch.ReportUserSubmitListener
import app.launch.ReportUserTypeClickListener
import app.post.image.PostImageAdapter
import com.widget.recycler.decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.activity_report_user.*

class ReportUserActivity : MvpTitleBarActivity<ReportUserContract.View, ReportUserContract.Presenter>(), ReportUserContract.View, View.OnClickListener {
    // This field is written and read by the generated StateSaver.
    @State
    lateinit var userId: String
    internal lateinit var imageAdapter: PostImageAdapter
    // The list order fixes the reason codes (0 ad, 1 fraud, 2 sex, 3 harassment). onCreate fills
    // it.
    private val checks = ArrayList<CheckBox>()

    // The cell width is the screen width minus two horizontal margins and two grid gaps, divided
    // by 3. For example, a 1080 px screen with a 48 px margin and a 12 px gap gives (1080 - 96 -
    // 24) / 3 = 320.
    private fun getImageSize(): Int {
        val padding = resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2
        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space) * 2
        return (DisplayUtils.getScreenWidth(this) - padding - space) / 3
    }

    // Returns the index of the first checked box, or 4 when none is checked.
    internal fun getReportReason(): Int {
        for ((index, checkBox) in checks.withIndex()) {
            if (checkBox.isChecked) {
                return index
            }
        }
        return 4
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled. The picked photos are added to the
        // existing items, so earlier picks stay. A missing list adds nothing but still refreshes
        // the grid.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //处理选择的图片。
            val photos: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
            if (photos != null) {
                for (photo in photos) {
                    imageAdapter.add(PostImage(photo.uri))
                }
            }
            //更新数据。
            imageAdapter.notifyDataSetChanged()
        }
    }

    // Checks only the box at position and unchecks all others. For example, selectReason(2) leaves
    // only cbSex checked, and a position outside 0..3 unchecks every box.
    internal fun selectReason(position: Int) {
        for ((index, checkBox) in checks.withIndex()) {
            checkBox.isChecked = position == index
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.apply {
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }
        // Reading the intent only on first creation keeps the value restored from saved state
        // after recreation.
        if (savedInstanceState == null) {
            userId = intent.getStringExtra(EXTRA_USER_ID)
        }
        llAd.setOnClickListener(reasonListener)
        llFraud.setOnClickListener(reasonListener)
        llSex.setOnClickListener(reasonListener)
        llHarassment.setOnClickListener(reasonListener)
        cbAd.setOnClickListener(reasonListener)
        cbFraud.setOnClickListener(reasonListener)
        cbSex.setOnClickListener(reasonListener)
        cbHarassment.setOnClickListener(reasonListener)
        // The boxes must be added before selectReason(0) runs, or no default reason is selected.
        // This order also sets the index that getReportReason returns.
        checks.add(cbAd)
        checks.add(cbFraud)
        checks.add(cbSex)
        checks.add(cbHarassment)
        selectReason(0)
        //处理图片功能。
        imageAdapter = PostImageAdapter(getImageSize(), SPAN_COUNT)
        imageAdapter.onItemClickListener = ReportUserImageAdapterListener(this, rcvImages)
        rcvImages.adapter = imageAdapter
        val space = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        val itemDecoration = GridSpacingDecoration(space, space)
        rcvImages.addItemDecoration(itemDecoration)
        rcvImages.isNestedScrollingEnabled = false
        btnSubmit.setOnClickListener(ReportUserSubmitListener(this))
    }

    override fun getLayout(): Int {
        return R.layout.activity_report_user
    }

    override fun createPresenter(): ReportUserPresenter = ReportUserPresenter()

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val SPAN_COUNT = 5
    }

    // This is initialized during construction, before onCreate assigns it to the reason views, and
    // it holds a reference to this activity.
    private val reasonListener = ReportUserTypeClickListener(this)

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    // Closes the screen when the presenter signals that the report succeeded.
    override fun onSubmitSuccess() {
        finish()
    }
}
