/*
 * Collects a complaint against the invite passed in the ELSEPUBLISHBEAN extra. onCreate shows that
 * invite's user and wires the reason picker, an image grid and the submit button to listeners that
 * receive this activity, and imageAdapter and elsePublishBean stay public for them. Picked photos
 * and the edited image list come back through onActivityResult and update the grid. The presenter
 * reports a finished submission through onComplaintSubmitted or onReportSubmitted, and each of
 * them shows a toast and closes the screen.
 */
package com.rentedex.app.invite.activity.complaint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.invite.bean.ElsePublishBean
import com.rentedex.app.invite.mvp.ComplaintPresenter
import com.rentedex.app.pages.image.PostImage
import app.common.util.DisplayUtils
import app.common.util.ImageLoader
import app.invite.complaint.ComplaintImageEventHandler
import app.invite.complaint.ReasonPickerClickListener
import app.invite.complaint.ReportPartnerClickListener
import app.invite.complaint.SubmitComplaintClickListener
import app.invite.contract.ComplaintContract
import app.post.image.PostImageAdapter

/**
 * 投诉:选择原因、填写说明、上传图片证明后提交(extra ELSEPUBLISHBEAN 为被投诉的邀约)
 */
class GoPlaintActivity : MvpTitleBarActivity<ComplaintContract.View, ComplaintContract.Presenter>(), ComplaintContract.View {

    var imageAdapter: PostImageAdapter? = null
    var elsePublishBean: ElsePublishBean? = null

    override fun getLayout(): Int = R.layout.activity_go_plaint

    override fun createPresenter(): ComplaintContract.Presenter = ComplaintPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "投诉"
        elsePublishBean = intent.getParcelableExtra("ELSEPUBLISHBEAN")

        // Every access to the bean is null-safe, so a missing extra leaves null values here
        // instead of throwing.
        findViewById<TextView>(R.id.nickname).text = elsePublishBean?.getNickName()
        val avatar = findViewById<ImageView>(R.id.avatar)
        ImageLoader.loadMediumThumbnail(this, avatar, elsePublishBean?.getHeadUrl(), elsePublishBean?.getGender())
        avatar.setOnClickListener(ReportPartnerClickListener(this))

        findViewById<TextView>(R.id.txt_seleted).setOnClickListener(ReasonPickerClickListener(this))

        val images = findViewById<RecyclerView>(R.id.rcvImages)
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (ComplaintImageEventHandler(this, images))
        images.adapter = imageAdapter

        findViewById<TextView>(R.id.btnSubmit).setOnClickListener(SubmitComplaintClickListener(this))
    }

    /**
     * Splits the screen width, minus both side margins and two grid gaps, into three columns.
     * Example: a 1080 px screen with 32 px margins and 12 px gaps gives (1080 - 64 - 24) / 3 = 330
     * px after integer division.
     */
    private fun getImageSize(): Int {
        val margin = resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        val decoration = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        return (DisplayUtils.getScreenWidth(this) - margin * 2 - decoration * 2) / 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Photos picked in the album arrive under the EasyPhotos result key and are
                    // added after the images already in the grid.
                    val photos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult") ?: return
                    for (photo in photos) {
                        imageAdapter?.add(PostImage(photo.uri))
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
            1007 -> {
                // A result with code 1007 carries the full image list, which replaces the grid's
                // contents wholesale instead of being appended.
                val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onComplaintSubmitted() {
        ToastUtils.show("提交成功")
        finish()
    }

    override fun onReportSubmitted() {
        ToastUtils.show("提交成功")
        finish()
    }
}
