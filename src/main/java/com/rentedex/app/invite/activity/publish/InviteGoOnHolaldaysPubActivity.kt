/*
 * Publishes a leisure invite in category 7. The user picks an activity, an emotion type and a time
 * through listeners that receive this activity, and listTittle and listDialog stay public for
 * them. Images come back through onActivityResult into the grid. publish copies the text of the
 * chosen views into a CommonSubmitBean, checks the two required fields and sends the bean through
 * the presenter, which answers with showPublishSuccess.
 */
package com.rentedex.app.invite.activity.publish

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.bean.CountBean
import app.invite.contract.ComPubContract
import com.rentedex.app.invite.mvp.ComPubPresenter
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import org.greenrobot.eventbus.EventBus
import app.invite.publish.listener.GoOnImageClickHandler
import app.invite.publish.listener.GoOnRatingClickListener
import app.invite.publish.listener.HolidaysDateClickListener
import app.invite.publish.listener.HolidaysSelectClickListener

/**
 * 发布休闲娱乐邀约(类别 7):活动、情感类型、时间、说明和图片
 */
class InviteGoOnHolaldaysPubActivity : MvpTitleBarActivity<ComPubContract.View, ComPubContract.Presenter>(), ComPubContract.View {

    var imageAdapter: PostImageAdapter? = null

    var listTittle = listOf("看电影", "KTV唱歌", "逛街", "运动", "旅游", "其他")

    /**
     * Filled in onCreate with one RatingItem per emotion label, in label order.
     */
    var listDialog = ArrayList<RatingItem>()

    override fun getLayout(): Int = R.layout.activity_invite_holidays_pub

    override fun createPresenter(): ComPubContract.Presenter = ComPubPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "发布"
        listOf("爱情", "亲情", "友情", "生活", "其他").forEach {
            val item = RatingItem()
            item.name = it
            listDialog.add(item)
        }
        findViewById<TextView>(R.id.txt1).setOnClickListener(HolidaysSelectClickListener(this))
        findViewById<TextView>(R.id.txt4).setOnClickListener(GoOnRatingClickListener(this))
        findViewById<TextView>(R.id.txt5).setOnClickListener(HolidaysDateClickListener(this))

        val images = findViewById<RecyclerView>(R.id.rcvImages)
        imageAdapter = PostImageAdapter(getImageSize(), 3)
        imageAdapter?.onItemClickListener = (GoOnImageClickHandler(this, images))
        images.adapter = imageAdapter

        findViewById<TextView>(R.id.btn_Pub).setOnClickListener { publish(CommonSubmitBean()) }
    }

    /**
     * Subtracts two margins and two grid gaps from the screen width and divides by 3 with integer
     * division. Example: (720 - 48 - 16) / 3 = 218 px.
     */
    private fun getImageSize(): Int {
        val screenWidth = DisplayUtils.getScreenWidth(this) - 2 * resources.getDimensionPixelSize(R.dimen.horizontal_margin) - 2 * resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        return screenWidth / 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled album pick is ignored. A null photo list leaves the images unchanged,
            // and the grid is still notified.
            1 -> if (resultCode == RESULT_OK) {
                val photos: ArrayList<Photo>? = data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                photos?.forEach { imageAdapter?.add(PostImage(it.uri)) }
                imageAdapter?.notifyDataSetChanged()
            }
            1007 -> {
                // Code 1007 returns the whole edited list, which replaces the current images
                // instead of being appended.
                val images = data?.getParcelableArrayListExtra<PostImage>("images") ?: return
                imageAdapter?.images?.clear()
                imageAdapter?.images?.addAll(images)
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The values come straight from the views, so a field nobody picked yields whatever text that
     * view shows.
     */
    fun publish(bean: CommonSubmitBean) {
        bean.category = 7
        bean.title = findViewById<TextView>(R.id.txt1).text.toString()
        bean.problemType = findViewById<TextView>(R.id.txt4).text.toString()
        bean.beginTime = findViewById<TextView>(R.id.txt5).text.toString()
        bean.remark = findViewById<EditText>(R.id.edit_query).text.toString()
        // Image uris are added to the bean before validation, and a failed check returns without
        // sending it.
        imageAdapter?.images?.forEach {
            bean.imageUrlsList.add(it.uri)
        }
        // Only the activity and the time are required. The emotion type, remark and images may be
        // empty.
        if (bean.title.isNullOrEmpty()) {
            ToastUtil2.show("请选择活动")
            return
        }
        if (bean.beginTime.isNullOrEmpty()) {
            ToastUtil2.show("请选择时间")
            return
        }
        // The loading state starts only after both checks pass.
        showLoading()
        presenter.editComment(bean)
    }

    override fun showPublishedId(commentId: Int) {
    }

    override fun showPublishSuccess() {
        val countBean = CountBean()
        // The posted count is 7, the same number as the category set in publish.
        countBean.count = 7
        EventBus.getDefault().post(countBean)
        ToastUtil2.show("发布成功")
        finish()
    }
}
