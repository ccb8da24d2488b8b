/*
 * Collects a request to withdraw from the invite passed in the ELSEPUBLISHBEAN extra. Like the
 * complaint screen, onCreate shows the invite's user and wires the reason dialog, an image grid
 * and submit to listeners that take this activity, and onActivityResult updates the grid. When the
 * presenter reports success through onReportSubmitted, the screen posts an OrderStatusBean on
 * EventBus before closing. onComplaintSubmitted only shows a toast and closes.
 */
package com.rentedex.app.invite.activity.retreat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import app.invite.retreat.ui.ImageAdapterClickListener
import app.invite.retreat.ui.ReasonDialogClickListener
import app.invite.retreat.ui.SubmitRetreatClickListener
import app.invite.retreat.ui.SubmitInviteClickListener
import app.invite.contract.ComplaintContract
import app.post.image.PostImageAdapter
import app.invite.bean.OrderStatusBean
import org.greenrobot.eventbus.EventBus

/**
 * 退邀约:选择原因、填写说明、可附图片后提交(extra ELSEPUBLISHBEAN 为要退的邀约)
 */
class GoRetreatActivity : MvpTitleBarActivity<ComplaintContract.View, ComplaintContract.Presenter>(), ComplaintContract.View {

    var imageAdapter: PostImageAdapter? = null
    var elsePublishBean: ElsePublishBean? = null

    override fun getLayout(): Int = R.layout.activity_go_retreat

    override fun createPresenter(): ComplaintContract.Presenter = ComplaintPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "退邀约"
        // Every later use of the bean is null-safe, so a missing extra leaves the name and avatar
        // data null.
        elsePublishBean = intent.getParcelableExtra("ELSEPUBLISHBEAN")

        findViewById<TextView>(R.id.nickname).text = elsePublishBean?.getNickName()
        val avatar = findViewById<ImageView>(R.id.avatar)
        ImageLoader.loadMediumThumbnail(this, avatar, elsePublishBean?.getHeadUrl(), elsePublishBean?.getGender())
        avatar.setOnClickListener(SubmitRetreatClickListener(this))

        findViewById<TextView>(R.id.txt_seleted).setOnClickListener(ReasonDialogClickListener(this))

        val images = findViewById<RecyclerView>(R.id.rcvImages)
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (ImageAdapterClickListener(this, images))
        images.adapter = imageAdapter

        findViewById<TextView>(R.id.btnSubmit).setOnClickListener(SubmitInviteClickListener(this))
    }

    /**
     * The views the retreat listeners read by id.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Three columns share the width left after two margins and two gaps. Example: (720 - 48 - 16)
     * / 3 = 218 px after integer division.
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
                    // A null intent or a null photo list returns early and skips the notify.
                    val photos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult") ?: return
                    for (photo in photos) {
                        imageAdapter?.add(PostImage(photo.uri))
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
            1007 -> {
                // The returned list replaces the grid's images rather than being added to them.
                val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the same toast as onReportSubmitted but posts no status event.
     */
    override fun onComplaintSubmitted() {
        ToastUtils.show("提交成功")
        finish()
    }

    /**
     * The order leaves the list it is shown in, as after a comment.
     */
    override fun onReportSubmitted() {
        // Built from the invite passed in. The label is its appointment id, the status is 1, level
        // takes getSerch_type() and score takes getType().
        val bean = OrderStatusBean()
        bean.setLabel(elsePublishBean?.getAppointId())
        bean.setStatus(1)
        // With no extra or null values, level and score fall back to 0 and the label is null.
        bean.setLevel(elsePublishBean?.getSerch_type() ?: 0)
        bean.setScore(elsePublishBean?.getType() ?: 0)
        EventBus.getDefault().post(bean)
        ToastUtils.show("提交成功")
        finish()
    }
}
