/*
 * Binds each CommonReception into a list row. It builds a UserInfo from the publisher fields for
 * the real-name and VIP badge, then fills in name, profession, gender, age, avatar, time, address,
 * deposit and fee. Next it adjusts the title, address and type line by the row's category, and
 * finally loads the first image. The category passed to the constructor is overwritten in convert
 * by each row's own value, so afterwards it holds the category of the row bound last. Avatar
 * clicks go to ReceptionAvatarClickListener, which reads adapterContext.
 */
package app.invite.reception

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageLoader
import app.launch.VipViewBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.CommonReception
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Function: 约会适配器
 */
class ReceptionAdapter(private var category: Int, context: Context?, layoutRes: Int, datas: List<CommonReception>?)
    : CommonAdapter<CommonReception>(context, layoutRes, datas) {

    /**
     * Desire higher quality image.
     */
    private val requestOptions: RequestOptions = RequestOptions().error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            //其中格式为：DiskCacheStrategy.<type> ，type可能会有很多，常用为：ALL , NONE, DATA, RESOURCE
            .format(DecodeFormat.PREFER_ARGB_8888)              //返回图片的格式
            .dontAnimate()
            .dontTransform()                                    //ImageView就显示原图

    /**
     * The adapter's context, for its click listeners.
     */
    var adapterContext: Context?
        get() = mContext
        set(value) {
            // Reads and writes the inherited mContext, which the image loads in this adapter also use.
            mContext = value
        }

    /**
     * CommonAdapter calls this for each row. Rows are recycled, so most views here are set on both
     * branches of each check, so a row does not keep the values of an earlier reception.
     */
    override fun convert(holder: ViewHolder, reception: CommonReception?, position: Int) {
        val username = holder.getView<TextView>(R.id.username)
        // bind real and vip icon.
        val userInfo: UserInfo = UserInfo()
        // A null item stops the bind with a NullPointerException instead of showing an empty row.
        if (reception == null) {throw NullPointerException()}
        userInfo.setVipLevel(reception!!.getVipLevelOfPublish())
        userInfo.isVip = reception!!.isVipOfPublish
        userInfo.gender = reception!!.genderOfPublish
        userInfo.isReal = reception!!.realOfPublish
        userInfo.isVerify = reception!!.certificationOfPublish
        VipViewBinder.bindRealNameAndVip(holder.getView<View>(R.id.real) as ImageView, username!!, userInfo)

        // username
        holder.setText(R.id.username, reception!!.nickNameOfPublish)

        // job
        val professionOfPublish = reception!!.professionOfPublish
        // The profession label is shown only for a non-null profession and hidden otherwise.
        if (professionOfPublish != null) {
            holder.setVisible(R.id.offline_txt, true)
            if (holder.setText(R.id.offline_txt, professionOfPublish) == null) {
                holder.setVisible(R.id.offline_txt, false)
            }
        } else {
            holder.setVisible(R.id.offline_txt, false)
        }
        // gender
        if (reception!!.genderOfPublish == 0) {
            // genderOfPublish 0 picks the female icon and background; any other value picks the
            // male ones.
            holder.setImageResource(R.id.gender, R.mipmap.ic_gender_female)
            holder.setBackgroundRes(R.id.genderAge, R.drawable.bg_gender_female)
        } else {
            holder.setImageResource(R.id.gender, R.mipmap.ic_gender_male)
            holder.setBackgroundRes(R.id.genderAge, R.drawable.bg_gender_male)
        }
        // profile age
        holder.setText(R.id.age, reception!!.ageOfPublish.toString())
        // load avatar
        ImageLoader.loadMediumThumbnail(mContext, holder.getView<View>(R.id.avatar) as ImageView,
                reception!!.headUrlOfPublish, reception!!.genderOfPublish)
        // The listener keeps this adapter and the reception, so a tap opens this publisher's
        // profile.
        holder.setOnClickListener(R.id.avatar, ReceptionAvatarClickListener(this, reception))

        // 时间
        holder.setText(R.id.datetime, reception!!.beginTime)
        // 地址
        val destination = reception!!.destination

        // A null or empty destination hides the hangzhou_txt group, while a non-empty one shows it
        // and writes the text into address; the category step below may hide it again or overwrite
        // address.
        if (destination != null) {
            val address = if (destination.length == 0) {
                holder.setVisible(R.id.hangzhou_txt, false)
            } else {
                holder.setVisible(R.id.hangzhou_txt, true)
                holder.setText(R.id.address, reception!!.destination)
            }

            if (address == null) {
                holder.setVisible(R.id.hangzhou_txt, false)
            }
        } else {
            holder.setVisible(R.id.hangzhou_txt, false)
        }

        // 押金
        if (reception!!.exPayNum > 0) {
            // The deposit badge appears only for a positive exPayNum; its amount is not displayed.
            holder.setVisible(R.id.deposit, true)
        } else {
            holder.setVisible(R.id.deposit, false)
        }
        // 到场费
        if (reception!!.payNum > 0) {
            // For example, payNum 50 shows "50星贝币"; zero or a negative value hides the label.
            holder.setVisible(R.id.offline_price, true)
            holder.setText(R.id.offline_price, reception!!.payNum.toString() + "星贝币")
        } else {
            holder.setVisible(R.id.offline_price, false)
        }
        // This replaces the constructor's category with this row's value, so the field follows the
        // most recently bound row.
        category = reception!!.category

        // 标题
        if (category == 4) {
            // Category 4 joins title and destination with a middle dot, e.g. "A" and "B" give
            // "A·B".
            holder.setText(R.id.theme, reception!!.title + "·" + reception!!.destination)
        } else {
            holder.setText(R.id.theme, reception!!.title)
        }
        when (category) {
            // Categories 1 and 5 move the destination into dateType and hide the address group,
            // undoing the destination step above.
            1, 5 -> {
                holder.setVisible(R.id.hangzhou_txt, false)
                holder.setText(R.id.dateType, reception!!.destination)
            }
            // Categories 2, 3 and 7 replace address with a sex limit (1 men only, 2 women only, 3
            // either); any other sex keeps whatever address already held. The group is shown even
            // if destination was empty, and dateType shows voice or, when voice is null,
            // problemType.
            2, 3, 7 -> {
                // 性别限制
                when (reception!!.sex) {
                    1 -> holder.setText(R.id.address, "仅限男")
                    2 -> holder.setText(R.id.address, "仅限女")
                    3 -> holder.setText(R.id.address, "不限男女")
                }
                holder.setVisible(R.id.hangzhou_txt, true)
                // 语音
                val voice = reception!!.voice
                if (voice == null || holder.setText(R.id.dateType, voice) == null) {
                    holder.setText(R.id.dateType, reception!!.problemType)
                }
            }
            // Categories 4 and 6 use the same sex-limit text and put buyBill in dateType;
            // categories outside 1 to 7 leave address and dateType as set earlier.
            4, 6 -> {
                // 性别限制
                when (reception!!.sex) {
                    1 -> holder.setText(R.id.address, "仅限男")
                    2 -> holder.setText(R.id.address, "仅限女")
                    3 -> holder.setText(R.id.address, "不限男女")
                }
                holder.setVisible(R.id.hangzhou_txt, true)

                holder.setText(R.id.dateType, reception!!.buyBill)
            }
        }

        // load image
        val imageUrls = reception!!.imageUrls
        // With null imageUrls no load starts, and a reused image_content is cleared.
        if (imageUrls != null) {

            // Several comma-separated URLs load only the first one, e.g. "a.jpg,b.jpg" loads
            // "a.jpg".
            if (imageUrls.contains(",")) {

                val strings = imageUrls.split(",")
                // requestOptions skips the disk cache, decodes ARGB_8888, shows no animation or
                // transform, and falls back to the error drawable.
                Glide.with(mContext)
                        .load(strings[0])
                        .apply(requestOptions)
                        .into(holder.getView<ImageView>(R.id.image_content)!!)
            } else {
                Glide.with(mContext)
                        .load(imageUrls)
                        .apply(requestOptions)
                        .into(holder.getView<ImageView>(R.id.image_content)!!)
            }
        } else {
            Glide.with(mContext).clear(holder.getView<ImageView>(R.id.image_content)!!)
        }
    }
}
