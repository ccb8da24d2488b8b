/*
 * Shows a comment screen about another user, described by an ElsePublishBean read from the
 * launching Intent, and fills the name, job, gender, age, avatar and VIP badge from that bean. A
 * three-column image grid backed by PostImageAdapter collects photos: request code 1 appends
 * picked photos, and request code 1007 replaces the whole list. Rating, check-box, avatar, image
 * and submit clicks go to listener objects that are given this activity. When the presenter
 * reports success through onCommentPublished, two EventBus events are posted and the screen
 * closes.
 */
package com.rentedex.app.invite.activity.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.ElsePublishBean
import app.invite.contract.CommentPublishContract
import com.rentedex.app.invite.mvp.CommentPublishPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter

import app.invite.comment.ChatClickListener
import app.invite.comment.CheckBoxToggleListener
import app.invite.comment.ImageItemClickListener
import app.invite.comment.RatingChangeListener
import app.invite.comment.SubmitCommentListener
import app.invite.bean.OrderStatusBean
import app.invite.bean.CommentPublishedEvent
import app.launch.VipViewBinder
import app.common.util.DisplayUtils
import app.common.util.ImageLoader
import com.widget.recycler.decoration.GridSpacingDecoration
import com.hjq.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

import per.wsj.library.AndRatingBar

/**
 * 评论界面
 */
class GoCommentActivity : MvpTitleBarActivity<CommentPublishContract.View, CommentPublishContract.Presenter>(), CommentPublishContract.View {

    /**
     * Created in onCreate and null before that, which is why onActivityResult reaches it only
     * through safe calls.
     */
    var imageAdapter: PostImageAdapter? = null
    /**
     * Filled from the "ELSEPUBLISHBEAN" extra; onCreate and onCommentPublished dereference it with
     * !!, so the activity needs that extra to be present.
     */
    var elsePublishBean: ElsePublishBean? = null


    override fun getLayout(): Int {
        return R.layout.activity_gocom_ment
    }

    override fun createPresenter(): CommentPublishContract.Presenter {
        return CommentPublishPresenter()
    }

    /**
     * Posts a bare CommentPublishedEvent, then an OrderStatusBean built from the bean: the appoint
     * id as label, status 2, serch_type as level and type as score. It then shows a toast and
     * closes the screen.
     */
    override fun onCommentPublished() {
        EventBus.getDefault().post(CommentPublishedEvent())
        val bean = OrderStatusBean()
        bean.setLabel(elsePublishBean?.getAppointId())
        bean.setStatus(2)
        bean.setLevel(elsePublishBean!!.getSerch_type())
        bean.setScore(elsePublishBean!!.getType())
        EventBus.getDefault().post(bean)
        ToastUtils.show("提交成功")
        finish()
    }

    /**
     * 获得图片大小
     */
    private fun getImageSize(): Int {
        // The cell width is the screen width minus both horizontal margins and two grid gaps,
        // divided by 3; for example, a 1080 px screen with a 16 px margin and an 8 px gap gives
        // (1080 - 32 - 16) / 3 = 344 px, and integer division drops any remainder.
        val margin = resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        val decoration = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        return (DisplayUtils.getScreenWidth(this) - margin * 2 - decoration * 2) / 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 选择图片结果
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null Intent or a missing extra returns without changes; each picked photo
                    // URI is appended after the images already in the adapter.
                    val photos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult") ?: return
                    for (photo in photos) {
                        imageAdapter?.add(PostImage(photo.uri))
                    }
                    imageAdapter?.notifyDataSetChanged()
                }
            }
            // 替换整个图片列表
            1007 -> {
                // Unlike request code 1, this branch does not check resultCode, so any returned
                // "images" list replaces the current list wholesale.
                val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Swaps the back button's text for an icon.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        title = "评论"

        // Has to run before everything below, since each of those steps reads from this bean.
        elsePublishBean = intent.getParcelableExtra("ELSEPUBLISHBEAN")

        val ratingBar = findViewById<AndRatingBar>(R.id.rating_bar)
        ratingBar.setOnRatingChangeListener(RatingChangeListener(this))
        findViewById<LinearLayout>(R.id.check).setOnClickListener(CheckBoxToggleListener(this))

        // A throwaway UserInfo carries only the VIP, gender and verify fields that VipViewBinder
        // needs for the real-name icon and badge.
        val user = UserInfo()
        user.setVipLevel(elsePublishBean!!.getVipLevel())
        user.setIsVip(elsePublishBean!!.getIsVip())
        user.setGender(elsePublishBean!!.getGender())
        user.setIsVerify(elsePublishBean!!.getIsVerify())
        val real = findViewById<ImageView>(R.id.real)
        val svip = findViewById<TextView>(R.id.svip)
        VipViewBinder.bindRealNameAndVip(real, svip, user)

        val nickName = findViewById<TextView>(R.id.nickname)
        nickName.text = elsePublishBean?.getNickName()

        // The job row is shown only when a profession is present, and is hidden otherwise.
        if (elsePublishBean != null && elsePublishBean!!.getProfession() != null) {
            val userJob = findViewById<TextView>(R.id.userJob)
            userJob.visibility = View.VISIBLE
            userJob.text = elsePublishBean?.getProfession()
        } else {
            val userJob = findViewById<TextView>(R.id.userJob)
            userJob.visibility = View.GONE
        }

        // 性别
        if (elsePublishBean != null && elsePublishBean!!.getGender() == 0) {
            findViewById<ImageView>(R.id.gender).setImageResource(R.mipmap.ic_gender_female)
            findViewById<FrameLayout>(R.id.genderAge).setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            findViewById<ImageView>(R.id.gender).setImageResource(R.mipmap.ic_gender_male)
            findViewById<FrameLayout>(R.id.genderAge).setBackgroundResource(R.drawable.bg_gender_male)
        }
        val goComment = findViewById<TextView>(R.id.go_Comment)
        goComment.text = elsePublishBean?.getTittle()
        val age = findViewById<TextView>(R.id.age)
        age.text = elsePublishBean?.getAge()
        val avatar = findViewById<ImageView>(R.id.avatar)//设置头像
        ImageLoader.loadMediumThumbnail(this, avatar, elsePublishBean?.getHeadUrl(), elsePublishBean?.getGender())
        avatar.setOnClickListener(ChatClickListener(this))

        // The adapter has to exist before its click listener is assigned and before it is attached
        // to the RecyclerView.
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (ImageItemClickListener(this, findViewById(R.id.rcvImages)))
        findViewById<RecyclerView>(R.id.rcvImages).adapter = imageAdapter

        // Uses the same grid-space dimension as getImageSize, so the computed cell width and the
        // actual gaps agree.
        val spacing = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        val decoration = GridSpacingDecoration(spacing, spacing)
        findViewById<RecyclerView>(R.id.rcvImages).addItemDecoration(decoration)

        findViewById<Button>(R.id.btnChat).setOnClickListener(SubmitCommentListener(this))
    }
}
