/*
 * Shows one user's game offers, for the user id passed in the intent. The presenter loads the
 * data, and showGameDetail fills the photo banner and rebuilds dataList. In dataList, the header
 * bean (type 0) comes first and the offers (type 1) follow, and the adapter picks a delegate for
 * each row by that type. When the viewer is that user, a camera button, a publish button and a pin
 * button on each offer appear; other viewers get an order button instead. Pull-to-refresh, a
 * RefreshGameDetailsEvent and the refresh runnable all reload the data through
 * presenter.loadUserGames.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.evvator.android.radui.mvp.MvpActivity
import com.evvator.android.radwidget.BannerView
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import app.launch.VipViewBinder
import app.post.image.ImagePickerHelper
import app.invite.offer.adapter.OfferGameAdapter
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.bean.GameSubmitBean
import com.rentedex.app.invite.bean.OfferGameBean
import com.rentedex.app.invite.event.RefreshGameDetailsEvent
import app.invite.contract.GameDetailsContract
import com.rentedex.app.invite.mvp.GameDetailsPresenter
import com.rentedex.app.pages.main.MePresenter
import app.common.util.BannerImageLoader
import app.common.util.DateUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator
import com.rentedex.app.view.indicator.BannerIndicator
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.invite.offer.listener.GameContactClickListener
import app.invite.offer.listener.GameOfferConfirmClickListener
import app.invite.offer.listener.GameOfferItemListener
import app.invite.offer.listener.GameOfferRemoveClickListener
import app.invite.offer.listener.GamePublishClickListener
import app.invite.offer.listener.OfferAlbumClickListener
import app.invite.offer.listener.OfferAppBarOffsetListener
import app.invite.offer.listener.OfferBackClickListener
import app.invite.offer.listener.OfferBannerPageListener
import app.invite.offer.listener.OfferGalleryClickListener
import app.invite.offer.listener.OfferImageFadeListener
import app.invite.offer.listener.OfferRefreshRunnable
import app.invite.offer.listener.OfferBannerClickListener

class OfferGameDetailsActivity : MvpActivity<GameDetailsContract.View, GameDetailsContract.Presenter>()
    , GameDetailsContract.View {

    /**
     * Holds the header at index 0 and the offers from index 1 on. The adapter gets this same list,
     * so any change here must be followed by a notify call.
     */
    var dataList: ArrayList<OfferGameBean> = ArrayList()

    var offerAdapter: OfferGameAdapter? = null

    /**
     * Used for offer record images: no disk cache, ARGB_8888 decoding, no animation or transform,
     * and the error drawable when a load fails.
     */
    private val opts = RequestOptions()
        .error(R.drawable.ic_image_error)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .dontAnimate()
        .dontTransform()

    /**
     * Index of the offer that onEmpty moves to the top. The default of 1 is already the first slot
     * after the header, so moving it changes nothing.
     */
    var seletedPosition = 1

    /**
     * Read from the intent extras in onCreate; every later use asserts it is non-null.
     */
    var userId:String?=null

    companion object {
        /**
         * The extra is read with get() and then toString(), so a string or a number works.
         */
        const val USER_ID_KEY = "USERID"
    }

    /**
     * Example: with seletedPosition 3, the item at 3 is removed and inserted at 1, and the old
     * items at 1 and 2 shift to 2 and 3. notifyItemMoved(3, 1) then animates that one move. If the
     * index is out of range, removeAt throws before the list changes, and the catch drops the
     * error.
     */
    override fun onEmpty() {
        try {
            val bean = dataList.removeAt(seletedPosition) //删除项
            dataList.add(1, bean) //插入到第一项
            offerAdapter?.notifyItemMoved(seletedPosition, 1) //删除原来项的位置，刷新adapter
            // OfferRefreshRunnable runs on img_bac1's handler 600 ms later, after the move has
            // been dispatched.
            findViewById<ImageView>(R.id.img_bac1).postDelayed(OfferRefreshRunnable(this),  600)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 is the album pick. Only the first selected photo is uploaded; a null or
        // empty selection ends here without an upload.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // 返回有效数据(uri)
            val photos = ImagePickerHelper.getSelectedPhotos(data)
            if (photos != null) {
                val photo = photos.getOrNull(0)
                if (photo != null) {
                    (presenter as MePresenter).uploadPhoto(photo.uri)
                }
            }
        }
    }

    /**
     * Reloads the same user's games, so the list and banner are rebuilt through showGameDetail.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.loadUserGames(userId!!)
    }

    /**
     * The adapter is built on dataList with both delegates before it is attached to the
     * RecyclerView. userId is read before the owner check and before the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        // Registered here and unregistered in onDestroy, so refresh events only arrive while the
        // activity exists.
        EventBus.getDefault().register(this)
        offerAdapter = OfferGameAdapter(this, dataList)
        offerAdapter?.addItemViewDelegate(HeadItemViewDelegate())
        offerAdapter?.addItemViewDelegate(ContentItemViewDelegate())
        offerAdapter?.setOnItemClickListener(GameOfferItemListener(this))
        // The banner gets its loader and indicator style now; its images only arrive in
        // showGameDetail.
        findViewById<BannerView>(R.id.bvActivities).setImageLoader(BannerImageLoader())
                .setIndicatorStyle(2)
                .refresh()
        findViewById<RecyclerView>(R.id.recyClerData).adapter = offerAdapter
        findViewById<AppBarLayout>(R.id.top).addOnOffsetChangedListener(OfferAppBarOffsetListener(this))
        findViewById<ImageView>(R.id.img_bac1).setOnClickListener(OfferGalleryClickListener(this))

        userId = intent.extras?.get(USER_ID_KEY)?.toString()
        // Only the profile owner sees the camera button; its album flow returns through
        // onActivityResult.
        if (InputValidator.isCurrentUser(userId!!)) { // 判断是否是本人
            findViewById<ImageView>(R.id.camer).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.camer).setOnClickListener(OfferAlbumClickListener(this))
        } else {
            findViewById<ImageView>(R.id.camer).visibility = View.GONE
        }
        presenter.loadUserGames(userId!!)
        // Add and remove animations run for 2000 ms; moves keep DefaultItemAnimator's own move
        // duration.
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 2000
        itemAnimator.removeDuration = 2000
        findViewById<RecyclerView>(R.id.recyClerData).itemAnimator = itemAnimator //设置动画
        findViewById<ImageButton>(R.id.btnNavBack).setOnClickListener(OfferBackClickListener(this))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the reload and the view updates that follow run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshGameDetailsEvent) {
        presenter.loadUserGames(userId!!)
    }

    override fun createPresenter() = GameDetailsPresenter()

    override fun showGameDetail(gameDetailBean: GameDetailBean) {
        // Auto-play is stopped before the banner data is replaced.
        findViewById<BannerView>(R.id.bvActivities).stopAutoPlay()
        //获取照片列表
        val images= ArrayList<String>()
        // Each photo adds one URL and one empty title, so both lists always have the same size.
        val titles= ArrayList<String>()

        gameDetailBean.photo?.forEach {
            images.add(it.imgUrl)
            titles.add("")
        }
        // With photos, the banner and the indicator are sized to the photo count, and img_bac1
        // fades from 1 to 0 over 800 ms. OfferImageFadeListener handles the fade's events.
        if (images.size > 0) {
            findViewById<BannerView>(R.id.bvActivities).setData(images, titles)
            findViewById<BannerView>(R.id.bvActivities).setOnBannerClickListener(OfferBannerClickListener(images))
            findViewById<BannerIndicator>(R.id.bivHeader).setUp(images.size)
            findViewById<BannerView>(R.id.bvActivities).setOnPageChangeListener(OfferBannerPageListener(this))

            val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img_bac1), "alpha", 1.0F, 0.0F)
            animator!!.interpolator = LinearInterpolator()
            animator.addListener(OfferImageFadeListener(this))
            animator.duration = 800
            animator.start()
        } else {
            // With no photos, img_bac1 is made visible at alpha 0 and fades in over 500 ms.
            findViewById<ImageView>(R.id.img_bac1)!!.alpha = 0F
            findViewById<ImageView>(R.id.img_bac1)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_bac1)?.let {
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img_bac1), "alpha", 0.0F, 1.0F)
                animator!!.interpolator = LinearInterpolator()
                animator.duration = 500
                animator.start()
            }
        }
        // The header row is built from the profile fields; type 0 makes HeadItemViewDelegate
        // render it.
        val information = GameDetailBean.PersalInformation()
        information.showUserId = gameDetailBean.showUserId
        information.gender = gameDetailBean.gender
        information.birthday = gameDetailBean.birthday
        information.headUrl = gameDetailBean.headUrl
        information.isVip = gameDetailBean.isVip
        information.nickName = gameDetailBean.nickName
        information.vipLevel = gameDetailBean.vipLevel
        information.online = gameDetailBean.online
        information.profession = gameDetailBean.profession
        information.isVerify = gameDetailBean.isVerify
        information.type = 0
        // Rebuilds the list in full. Example: 3 offers give a size of 4, with the header at 0 and
        // the offers at 1 to 3, and the whole list is then refreshed.
        dataList.clear()
        dataList.add(information)
        dataList.addAll(gameDetailBean.list)
        offerAdapter?.notifyDataSetChanged()
    }

    /**
     * This callback is part of the contract but does nothing in this activity, like the empty ones
     * below.
     */
    override fun showGameDetailList(data: GameDetailListBean) {

    }

    override fun showSubmitResult(onGameTakeOrder: GameSubmitBean) {

    }

    override fun onError() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_offer_gamedetails
    }

    override fun showComments(bean: List<GameDetailListBean.CommentBean>) {

    }
    //设置监听和绑定数据
    inner class HeadItemViewDelegate : ItemViewDelegate<OfferGameBean> {
        /**
         * Renders the header row. activity gives the outer activity to listeners that are given
         * this delegate.
         */
        val activity: OfferGameDetailsActivity get() = this@OfferGameDetailsActivity

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_offergame_type1
        }
        /**
         * Matches only type 0; a null item matches neither delegate.
         */
        override fun isForViewType(item: OfferGameBean?, position: Int): Boolean {
            return item!=null&&item.type == 0
        }

        /**
         * The publish button shows only when the viewer is the profile owner.
         */
        override fun convert(holder: ViewHolder?, bean: OfferGameBean?, position: Int) {
            val data = bean as GameDetailBean.PersalInformation
            if (InputValidator.isCurrentUser(userId!!)) {
                holder?.setVisible(R.id.go_add,true)
                holder?.setOnClickListener(R.id.go_add, GamePublishClickListener(this))
            } else {
                holder?.setVisible(R.id.go_add,false);
            }

            // UserInfo only carries the vip level, gender, vip and verify flags that VipViewBinder
            // needs for the badge and the id view.
            val userIdView = holder?.getView(R.id.user_id_layout) as TextView?
            val userinfo = UserInfo()
            userinfo.setVipLevel(data!!.vipLevel)
            userinfo.setGender(data!!.gender.toInt())
            userinfo.setIsVip(data!!.isVip)
            userinfo.setIsVerify(data!!.isVerify)
            holder?.setText(R.id.user_Id_Txt, data!!.showUserId)
            val verityImg = holder?.getView(R.id.verity_img) as ImageView?
            VipViewBinder.bindRealNameAndVip(verityImg!!, userIdView!!, userinfo)

            holder?.setText(R.id.nickname_txt, data.nickName)
            // The profession label shows only when profession is non-null.
            if (data.profession != null) {
                holder?.setVisible(R.id.item_call, true);
                if (holder?.setText(R.id.item_call, data.profession) == null) {
                    holder?.setVisible(R.id.item_call, false);
                }
            } else {
                holder?.setVisible(R.id.item_call, false);
            }

            // A gender of 0 picks the female icon and background; any other value picks the male
            // ones.
            if (data.gender.toInt() == 0) {
                holder?.setImageResource(R.id.gender_txt, R.mipmap.ic_gender_female)
                holder?.setBackgroundRes(R.id.llytAge, R.drawable.bg_gender_female);
            } else {
                holder?.setImageResource(R.id.gender_txt, R.mipmap.ic_gender_male)
                holder?.setBackgroundRes(R.id.llytAge, R.drawable.bg_gender_male);
            }

            // The age is worked out from birthday with DateUtils and shown as text.
            holder?.setText(R.id.tvAge, DateUtils.getAge(DateUtils.parseOrNow(data.birthday)).toString())
            // The avatar thumbnail load also passes the gender.
            ImageLoader.loadMediumThumbnail(this@OfferGameDetailsActivity, (holder?.getView(R.id.avatar)as ImageView), data.headUrl, data.gender.toInt());

            // Tapping the avatar passes this delegate and the header bean to the contact listener.
            holder?.setOnClickListener(R.id.avatar,GameContactClickListener(this,data))

        }
    }

    //设置监听和绑定数据
    inner class ContentItemViewDelegate : ItemViewDelegate<OfferGameBean> {
        /**
         * Renders offer rows. activity gives the outer activity to the listeners created below.
         */
        val activity: OfferGameDetailsActivity get() = this@OfferGameDetailsActivity
        /**
         * Matches only type 1.
         */
        override fun isForViewType(item: OfferGameBean?, position: Int): Boolean {
            return item!=null&&item.type == 1
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_offergame_type2
        }

        /**
         * For the owner, the row at position 1 is already on top, so its button is hidden. Every
         * other row shows the pin button, and its listener gets that row's position and bean.
         * Other viewers see the order button with the confirm listener.
         */
        override fun convert(holder: ViewHolder?, bean: OfferGameBean?, position: Int) {
            val data = bean as GameDetailBean.ListBean
            if (InputValidator.isCurrentUser(userId!!)) { // 判断是否是本人
                if (position == 1) {
                    holder?.setText(R.id.offline_price, "顶部");
                    holder?.setVisible(R.id.offline_price, false);
                } else {
                    holder?.setText(R.id.offline_price, "置顶");
                    holder?.setVisible(R.id.offline_price, true);
                    holder?.setOnClickListener(R.id.offline_price, GameOfferRemoveClickListener(this,position,data));
                }
            } else {
                holder?.setText(R.id.offline_price, "下单");
                holder?.setOnClickListener(R.id.offline_price, GameOfferConfirmClickListener(this, data));
            }
            val avatarView = holder!!.getView<ImageView>(R.id.avatar)
            // The Glide request is tied to the item view and uses opts.
            Glide.with(holder.itemView).load(data.gameRecordImg).apply(opts).into(avatarView)

            holder?.setText(R.id.nickname_txt, data.nickName)
            // The title is the game type and level joined by "|".
            holder?.setText(R.id.tittle_call, data.gameType + "|" + data.gameLevel)
            holder?.setText(R.id.price, "" +data.price.toString())

            // The price unit is the text "金豆/" followed by timeType.
            holder?.setText(R.id.price_type, "金豆/" + data.timeType)

            holder?.setText(R.id.nickname_txt,data.nickName);
        }
    }
}
