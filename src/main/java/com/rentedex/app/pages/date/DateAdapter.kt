/*
 * Binds each DateItem into an item_home_date row through a DateViewHolder, filling author details,
 * the date fields, like and comment counts, and a nested image grid. Each holder owns a
 * DateImageAdapter that is emptied and refilled on every bind, so recycled rows never show an
 * earlier item's pictures. The user block, detail, message, image grid, like icon, like count,
 * date block and whole row all share the adapter's onItemClickListener, so that handler must tell
 * clicks apart by the view it receives.
 */
package com.rentedex.app.pages.date

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.VipViewHandler
import com.rentedex.app.util.DateUtil
import com.rentedex.app.util.GlideUtil
import app.common.util.ImageListParser

/**
 * imageSize and detail go to every holder's nested image adapter; with detail false each row shows
 * at most three images.
 */
class DateAdapter(private val imageSize: Int, private val detail: Boolean) : RecyclerAdapter<DateItem>() {
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_home_date
    }

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return DateViewHolder(itemView, imageSize, detail)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DateViewHolder

        val dateInfo = getItem(position)

        GlideUtil.loadAvatar(holder.avatar, dateInfo.user.getHeadUrl())
        holder.nickname.text = dateInfo.user.getNickName()
        // Gender 0 gets the female icon and background; any other value, including unknown ones,
        // gets the male styling.
        if (dateInfo.user.getGender() == 0) {
            holder.gender.setImageResource(R.mipmap.ic_gender_female)
            holder.genderAge.setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            holder.gender.setImageResource(R.mipmap.ic_gender_male)
            holder.genderAge.setBackgroundResource(R.drawable.bg_gender_male)
        }
        VipViewHandler.setUpTagView(holder.real, holder.svip, dateInfo.user)
        val birthday = dateInfo.user.getBirthday()
        // A missing birthday shows age 0 instead of failing to parse.
        val age = if (birthday != null) {
            DateUtil.getAge(DateUtil.parseDate(birthday))
        } else {
            0
        }
        holder.age.text = age.toString()

        // TextUtils.isEmpty treats null and "" alike, so either case hides the job label.
        if (TextUtils.isEmpty(dateInfo.user.profession)) {
            holder.job.text = ""
            holder.job.visibility = View.GONE
        } else {
            holder.job.text = dateInfo.user.profession
            holder.job.visibility = View.VISIBLE
        }
        // For example, height 170 and weight 55 render as "170cm/55kg".
        holder.extraInfo.text = "${dateInfo.user.height}cm/${dateInfo.user.weight}kg"

        holder.theme.text = dateInfo.theme
        holder.datetime.text = DateUtil.toDateStr(dateInfo.dateDay)
        holder.address.text = dateInfo.location
        holder.dateType.text = "期望对象：${dateInfo.dateType}"
        holder.likeCount.text = dateInfo.likeCount.toString()
        holder.commentCount.text = dateInfo.commentCount.toString()

        holder.user.setOnClickListener(onItemClickListener)
        holder.detail.setOnClickListener(onItemClickListener)
        holder.msg.setOnClickListener(onItemClickListener)
        holder.itemView.setOnClickListener(onItemClickListener)

        // Clearing before adding stops a recycled holder from keeping the previous row's images;
        // an empty list also hides the grid.
        val urls = ImageListParser.getImageInfoList(dateInfo.imgUrl)
        holder.imageAdapter.clear()
        holder.imageAdapter.addCollection(urls)
        holder.imageAdapter.notifyDataSetChanged()
        if (urls.isEmpty()) {
            holder.images.visibility = View.GONE
        } else {
            holder.images.visibility = View.VISIBLE
        }
        holder.images.setOnClickListener(onItemClickListener)

        // Liked rows get the darker count colour and the filled icon; the else branch resets both
        // so recycled rows don't keep the liked look.
        if (dateInfo.isLike) {
            holder.likeCount.setTextColor(0xff333333.toInt())
            holder.like.setImageResource(R.mipmap.ic_home_moment_liked)
        } else {
            holder.likeCount.setTextColor(0xff848484.toInt())
            holder.like.setImageResource(R.mipmap.ic_home_moment_like)
        }

        // The message and detail buttons are hidden only when the post's user id equals the
        // logged-in user's id.
        if (TextUtils.equals(dateInfo.user.getId(), UserInfoManager.get().getUserInfo()?.id)) {
            holder.msg.visibility = View.GONE
        } else {
            holder.msg.visibility = View.VISIBLE
        }
        if (TextUtils.equals(UserInfoManager.get().userInfo?.id, dateInfo.user.id)) {
            holder.detail.visibility = View.GONE
        } else {
            holder.detail.visibility = View.VISIBLE
        }
        holder.like.setOnClickListener(onItemClickListener)
        holder.likeCount.setOnClickListener(onItemClickListener)
        holder.dateInfo.setOnClickListener(onItemClickListener)
    }
}
