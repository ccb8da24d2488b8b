/*
 * Binds date rows. Every view type uses item_home_date and a DateDetailViewHolder built with the
 * shared imageSize and detail flag. onBindViewHolder fills the user, date and counter fields and
 * reloads the image grid. It also points every clickable part at the single onItemClickListener,
 * so that listener must tell the parts apart by view id. measureImageSize computes the thumbnail
 * side that callers pass in as imageSize.
 */
package app.date.comment

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import app.launch.VipViewBinder
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfoManager

open class DateAdapter(private val imageSize: Int, private val detail: Boolean) : BaseRecyclerAdapter<DateItem>() {

    override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return DateDetailViewHolder(itemView, imageSize, detail)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder creating every holder; the shadowing name keeps
        // the later lines on the typed holder.
        val holder = holder as DateDetailViewHolder
        val item = getItem(position)

        // 头像
        ImageLoader.loadMediumThumbnail(holder.avatar, item.user.headUrl, item.user.gender)
        // 用户昵称
        holder.nicknameText.text = item.user.nickName
        // 用户性别
        if (item.user.gender == 0) {
            holder.genderIcon.setImageResource(R.mipmap.ic_gender_female)
            holder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            holder.genderIcon.setImageResource(R.mipmap.ic_gender_male)
            holder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_male)
        }
        // 标账用户
        VipViewBinder.bindRealNameAndVip(holder.realIcon, holder.svipText, item.user)
        // 用户年龄
        if (item.user.birthday != null) {
            val date = DateUtils.parseDateTime(item.user.birthday)
            holder.ageText.text = DateUtils.getAge(date).toString()
        } else {
            holder.ageText.text = "0"
        }
        // 用户工作
        if (TextUtils.isEmpty(item.user.profession)) {
            holder.jobText.text = ""
            holder.jobText.visibility = View.GONE
        } else {
            holder.jobText.text = item.user.profession
            holder.jobText.visibility = View.VISIBLE
        }
        // 身高体重
        holder.userInfoText.text = item.user.height + "cm/" + item.user.weight + "kg"
        // 约会主題
        holder.themeText.text = item.theme
        // 约会时间
        holder.datetimeText.text = DateUtils.formatExpireTime(item.dateDay)
        // 约会地理位置
        holder.addressText.text = item.location
        // 期望对象
        holder.dateTypeText.text = "期望对象：" + item.dateType
        // 点赞数量
        holder.likeCountText.text = item.likeCount.toString()
        // 评论数量
        holder.commentCountText.text = item.commentCount.toString()
        // 用户信息点击监听
        holder.userLayout.setOnClickListener(onItemClickListener)
        // 圆点监听
        holder.detailIcon.setOnClickListener(onItemClickListener)
        // 发消息(msg)
        holder.msgButton.setOnClickListener(onItemClickListener)
        // 整个cell的触点
        holder.itemView.setOnClickListener(onItemClickListener)

        // 履历内容(图片列表)
        val infos = ImageListParser.parse(item.imgUrl)
        // Holders are reused, so the grid is emptied before this item's images are added; with no
        // images the grid is hidden.
        holder.imageAdapter.clear()
        holder.imageAdapter.addAll(infos)
        holder.imageAdapter.notifyDataSetChanged()
        if (infos.isEmpty()) {
            holder.imageList.visibility = View.GONE
        } else {
            holder.imageList.visibility = View.VISIBLE
        }
        holder.imageList.setOnClickListener(onItemClickListener)

        // 点赞状态
        if (item.isLike) {
            // Liked dates get the darker count text and the filled icon; others get the grey text
            // and the outline icon.
            holder.likeCountText.setTextColor(0xFF333333.toInt())
            holder.likeIcon.setImageResource(R.mipmap.ic_home_moment_liked)
        } else {
            holder.likeCountText.setTextColor(0xFF848484.toInt())
            holder.likeIcon.setImageResource(R.mipmap.ic_home_moment_like)
        }

        // 不是我的约会需要显示msg按钮
        if (TextUtils.equals(item.user.id, UserInfoManager.get().userInfo?.id)) {
            holder.msgButton.visibility = View.GONE
        } else {
            holder.msgButton.visibility = View.VISIBLE
        }

        // 我的约会需要隐藏圆点
        if (TextUtils.equals(UserInfoManager.get().userInfo?.id, item.user.id)) {
            holder.detailIcon.visibility = View.GONE
        } else {
            holder.detailIcon.visibility = View.VISIBLE
        }

        // 点赞点击监听
        holder.likeIcon.setOnClickListener(onItemClickListener)
        // The icon and the count share the listener, so tapping either one reaches the same like
        // handling.
        holder.likeCountText.setOnClickListener(onItemClickListener)

        // 履历信息点击监听
        holder.dateInfoLayout.setOnClickListener(onItemClickListener)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_home_date
    }

    companion object {
        /**
         * Subtracts dp_86, dp_59 and twice dp_6 from the screen width and splits the rest into
         * three columns with integer division. For example, if those come to 258, 177 and 18 px on
         * a 1080 px screen, the result is (1080 - 471) / 3 = 203 px.
         */
        fun measureImageSize(context: Context): Int {
            var margin = context.resources.getDimensionPixelSize(R.dimen.dp_86)
            margin += context.resources.getDimensionPixelSize(R.dimen.dp_59)
            val totalMargin = margin + context.resources.getDimensionPixelSize(R.dimen.dp_6) * 2
            val w = DisplayUtils.getScreenWidth(context) - totalMargin
            return w / 3;
        }
    }

}
