/*
 * Shows one offer's detail screen as a RecyclerView whose first row is the offer itself, built
 * from a GameDetailListBean marked type 0, followed by its comment rows. onCreate wires a
 * multi-type adapter over dataList, a scroll callback for paging, refresh and click listeners, and
 * asks the presenter for the detail. showGameDetailList resets dataList to that single head row
 * and requests the first comment page. showComments then either replaces everything behind the
 * head or appends, depending on pullDown. pullDown is set false only by loadMore and back to true
 * only when a detail arrives.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.UserInfo
import app.invite.offer.adapter.OfferGameAdapter
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.bean.GameSubmitBean
import com.rentedex.app.invite.bean.OfferGameBean
import app.invite.contract.GameDetailsContract
import com.rentedex.app.invite.mvp.GameDetailsPresenter
import app.launch.VipViewBinder
import app.date.comment.DateImageAdapter
import app.date.list.HomeRecommendFragment
import app.common.util.ImageLoader
import app.common.util.DateUtils
import com.rentedex.app.util.ScreenUtil
import app.common.util.InputValidator
import kotlinx.android.synthetic.main.activity_offer_game_listdetails.*
import java.util.ArrayList
import app.invite.offer.listener.OfferDetailsRefreshListener
import app.invite.offer.listener.OfferDetailsLoadCallback
import app.invite.offer.listener.CloseActivityClickListener
import app.invite.offer.listener.OfferReportClickListener
import app.invite.offer.listener.CloseOfferClickListener
import app.invite.offer.listener.ViewReceiverClickListener
import app.invite.offer.listener.ChatWithUserClickListener
import app.invite.offer.listener.ConfirmOrderClickListener
import app.invite.offer.listener.GameListUserClickListener
import app.invite.offer.listener.GameImageClickListener
import app.invite.offer.listener.CommentUserClickListener
import app.invite.offer.listener.DateImageClickListener
import kotlin.math.roundToInt

/**
 * 单子详情页面
 */
class OfferGameListDetailsActivity : MvpActivity<GameDetailsContract.View, GameDetailsContract.Presenter>(), GameDetailsContract.View {
    /**
     * APPOINTMENTID is the intent extra key that onCreate reads into appointmentId.
     */
    companion object {
        const val APPOINTMENTID = "appointmentId"

        /**
         * Lets the scroll callback ask for the next page.
         */
        fun triggerLoadMore(activity: OfferGameListDetailsActivity) {
            // loadMore is private, so this is the route by which code outside the class can
            // request the next comment page.
            activity.loadMore()
        }
    }

    /**
     * Assigned in onCreate and registered on the list; showComments calls finishLoading on it
     * after every page of comments, whether that page replaced the list or was appended to it.
     */
    internal var loadListener: HomeRecommendFragment.OnScrollLoadListener? = null
    /**
     * true makes the next showComments replace the comments behind the head row, and false makes
     * it append them.
     */
    var pullDown: Boolean = true
    /**
     * Index 0 holds the head GameDetailListBean once a detail has loaded, and the comment beans
     * follow it; the adapter is constructed with this list, and notifyDataSetChanged is called
     * after each change to it.
     */
    private var dataList = arrayListOf<OfferGameBean>()
    private var offerAdapter: OfferGameAdapter? = null
    /**
     * Empty until onCreate reads the extra; every presenter request for this screen passes it.
     */
    var appointmentId: String = ""
    /**
     * Filled from data.userId as a string each time a detail is shown.
     */
    var userID: String? = null

    /**
     * 加载更多
     */
    private fun loadMore() {
        Log.i("huoying", "加载更多loadMore")
        // Clearing pullDown first makes the page that comes back append to the existing comments
        // instead of replacing them.
        pullDown = false
        presenter.loadComments(pullDown, appointmentId)
    }

    /**
     * 关闭下拉刷新
     */
    override fun showEmptyView() {
        super.showEmptyView()
        // Also stops the pull-to-refresh spinner, since an empty result never reaches
        // showGameDetailList, which would otherwise stop it.
        swipe_refresh_layout.isRefreshing = false
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // A retry reloads only the detail; the comments follow because showGameDetailList requests
        // them.
        presenter.loadGameDetail(appointmentId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        com.evvator.android.radwidget.statusbar.StatusBarHelper.setLightMode(this, true)

        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        // The starting intent must carry APPOINTMENTID, because a null extra cannot be stored in
        // this non-null String property.
        appointmentId = intent.getStringExtra(APPOINTMENTID)

        offerAdapter = OfferGameAdapter(context, dataList)
        // The adapter picks a delegate by isForViewType: type 0 beans go to HeadItemViewDelegate
        // and type 1 beans to ContentItemViewDelegate.
        offerAdapter?.addItemViewDelegate(HeadItemViewDelegate())
        offerAdapter?.addItemViewDelegate(ContentItemViewDelegate())
        offerAdapter?.addItemViewDelegate(OfferListExtraDelegate())
        recyClerData.adapter = offerAdapter

        //实现分页加载的效果
        loadListener = OfferDetailsLoadCallback(this)
        // The non-null assertion holds because the listener was assigned on the line above.
        recyClerData.addOnScrollListener(loadListener!!)

        //监听点击返回
        back_imag.setOnClickListener(CloseActivityClickListener(this))

        //请求详情数据
        presenter.loadGameDetail(appointmentId)
        //下拉刷新
        swipe_refresh_layout.setOnRefreshListener(OfferDetailsRefreshListener(this))
        //更多
        btnMore.setOnClickListener(OfferReportClickListener(this))
    }

    override fun createPresenter(): GameDetailsContract.Presenter {
        return GameDetailsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_offer_game_listdetails
    }

    override fun onEmpty() {
    }

    /**
     * A detail result always restarts the list, so it stops the spinner and restores pullDown to
     * true before asking for comments.
     */
    override fun showGameDetailList(data: GameDetailListBean) {
        swipe_refresh_layout.isRefreshing = false
        pullDown = true
        userID = data.userId.toString()
        // The detail owner sees the buttons "返回" and "查看接单人" with More hidden; any other viewer
        // sees "私聊" and "下单" with More shown, and each case binds its own pair of listeners.
        if (InputValidator.isCurrentUser(data.userId.toString())) {
            btnMore.visibility = View.GONE
            btnEvaluate.text = "返回"
            btnChat.text = "查看接单人"
            btnEvaluate.setOnClickListener(CloseOfferClickListener(this, data))
            btnChat.setOnClickListener(ViewReceiverClickListener(this, data))
        } else {
            btnMore.visibility = View.VISIBLE
            btnEvaluate.text = "私聊"
            btnChat.text = "下单"
            btnEvaluate.setOnClickListener(ChatWithUserClickListener(this, data))
            btnChat.setOnClickListener(ConfirmOrderClickListener(this, data))
        }

        //头像
        ImageLoader.loadAvatarImage(
                this,
                rounded,
                data.headUrl,
                data.gender
        )
        rounded.setOnClickListener(GameListUserClickListener(this, data))

        // 昵称
        nike_name.text = data.nickName
        // The list is cleared and the bean is marked type 0 so that only HeadItemViewDelegate
        // renders it. Notifying right after the comment request shows the head row before any
        // comments arrive.
        dataList.clear()
        data.type = 0
        dataList.add(data)
        presenter.loadComments(pullDown, appointmentId)
        offerAdapter?.notifyDataSetChanged()
    }

    override fun onError() {
        // Only the spinner is stopped; dataList and the rows already shown stay as they were.
        swipe_refresh_layout.isRefreshing = false
    }

    override fun showComments(bean: List<GameDetailListBean.CommentBean>) {
        // Replace case: index 0 is removed and kept only if it is a GameDetailListBean, then the
        // new page follows it, so [head, c1, c2] plus [c3] gives [head, c3]. On an empty dataList
        // the page is not added at all. Append case: [head, c1] plus [c2, c3] gives [head, c1, c2,
        // c3].
        if (pullDown) {
            if (dataList.size > 0) {
                var obj = dataList.removeAt(0)
                dataList.clear()
                // The nullable type check also passes for null, and the let that follows skips
                // adding in that case.
                if (obj is GameDetailListBean?) {
                    obj?.let { dataList.add(it) }
                }
                dataList.addAll(bean)
            }
        } else {
            dataList.addAll(bean)
        }

        loadListener?.finishLoading()
        offerAdapter?.notifyDataSetChanged()
    }

    override fun showGameDetail(gameDetailBean: GameDetailBean) {
    }

    override fun showSubmitResult(onGameTakeOrder: GameSubmitBean) {
    }

    /**
     * 类型0
     */
    /**
     * What the comment rows' listeners need from the screen.
     */
    interface OfferDetailsHost {
        /**
         * Exposes the enclosing activity to code that is handed a delegate instead of the
         * activity.
         */
        val outer: OfferGameListDetailsActivity
    }

    /**
     * What the game record image listener needs from the screen.
     */
    interface GameRecordHost {
        val outer: OfferGameListDetailsActivity
    }

    /**
     * Binds the type 0 head row: game type, voice, price with its unit, order count, description,
     * level, district, time, comment count and the record image.
     */
    inner class HeadItemViewDelegate : com.zhy.adapter.recyclerview.base.ItemViewDelegate<OfferGameBean>, GameRecordHost {
        override val outer: OfferGameListDetailsActivity get() = this@OfferGameListDetailsActivity

        /**
         * One set of Glide options is shared by every head row this delegate binds: an error
         * drawable, no disk cache, ARGB_8888 decoding, and no animation or transformation.
         */
        val requestOptions: com.bumptech.glide.request.RequestOptions = com.bumptech.glide.request.RequestOptions()
                .error(R.drawable.ic_image_error)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()
                .dontTransform()

        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, bean: OfferGameBean?, position: Int) {
            // Only type 0 beans are routed here, so any type 0 bean that is not a
            // GameDetailListBean fails this cast with a ClassCastException.
            var gameDetailListBean = bean as GameDetailListBean
            val img = holder?.getView<ImageView>(R.id.round_img)
            holder?.setText(R.id.tou_su, gameDetailListBean.gameType)
            holder?.setText(R.id.sound_txt, gameDetailListBean.voice)
            // timeType 1, 2 and 3 choose the suffixes "/局", "/小时" and "/半小时". Any other value sets
            // no text, so a recycled holder keeps whatever price text it showed before.
            when (gameDetailListBean.timeType) {
                1 -> holder?.setText(R.id.tou_sutxt, gameDetailListBean.price.toString() + "星河币/局")
                2 -> holder?.setText(R.id.tou_sutxt, gameDetailListBean.price.toString() + "星河币/小时")
                3 -> holder?.setText(R.id.tou_sutxt, gameDetailListBean.price.toString() + "星河币/半小时")
            }

            holder?.setText(R.id.xiadan_txt, gameDetailListBean.orderCount)
            // A null description hides the detail text and a non-null one shows it; the text
            // itself is set to "" when it is null.
            if (gameDetailListBean.description == null) {
                holder?.setVisible(R.id.txt_detail, false)
            } else {
                if (holder?.setVisible(R.id.txt_detail, true) == null) {
                    holder?.setVisible(R.id.txt_detail, false)
                }
            }
            holder?.setText(R.id.txt_detail, gameDetailListBean.description
                    ?: "")
            holder?.setText(R.id.level_txt, gameDetailListBean.gameLevel)
            holder?.setText(R.id.game_area, gameDetailListBean.gameDistrict)
            holder?.setText(R.id.time_startTxt, gameDetailListBean.createTime)
            holder?.setText(R.id.talk_aboutTxt, "用户评价（" + gameDetailListBean.commentCount + "）")

            img?.setOnClickListener(GameImageClickListener(this, gameDetailListBean))
            // The holder and the image view are asserted non-null here, so a layout without
            // R.id.round_img throws at this line.
            com.bumptech.glide.Glide.with(holder!!.itemView).load(gameDetailListBean.gameRecordImg).apply(requestOptions).into(img!!)
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_offergamelist_type1
        }

        override fun isForViewType(bean: OfferGameBean?, position: Int): Boolean {
            // Matches only non-null beans whose type is 0.
            return bean != null && bean.type == 0
        }
    }

    /**
     * 类型1
     */
    inner class ContentItemViewDelegate : com.zhy.adapter.recyclerview.base.ItemViewDelegate<OfferGameBean>, OfferDetailsHost {
        override val outer: OfferGameListDetailsActivity get() = this@OfferGameListDetailsActivity

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_offergamelist_type2
        }

        override fun isForViewType(bean: OfferGameBean?, position: Int): Boolean {
            return bean != null && bean.type == 1
        }

        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, bean: OfferGameBean?, position: Int) {

            // Beans reaching this delegate must be CommentBean instances carrying type 1.
            val gameDetailListBean = bean as GameDetailListBean.CommentBean
            val btnText = holder?.getView<TextView>(R.id.degreeOfSatisfaction)
            // The rounded score decides "满意" and the raw score decides "差", so 3.6 rounds to 4 and
            // gives 满意, 3.4 rounds to 3 and gives 一般, and 2.6 also rounds to 3 but is below 3 and
            // gives 差. A NaN score makes roundToInt throw.
            if (gameDetailListBean.score.roundToInt() > 3) {
                holder?.setTextColor(R.id.degreeOfSatisfaction, Color.parseColor("#fffec43c"))
                holder?.setText(R.id.degreeOfSatisfaction, "满意")
                val drawable = androidx.core.content.ContextCompat.getDrawable(this@OfferGameListDetailsActivity, R.drawable.satisfaction_ico)
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btnText!!.setCompoundDrawables(drawable, null, null, null)
            } else if (gameDetailListBean.score < 3) {
                holder?.setTextColor(R.id.degreeOfSatisfaction, Color.parseColor("#F45538"))
                holder?.setText(R.id.degreeOfSatisfaction, "差")
                val drawable = androidx.core.content.ContextCompat.getDrawable(this@OfferGameListDetailsActivity, R.drawable.comment_cha)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btnText!!.setCompoundDrawables(drawable, null, null, null)
            } else {
                holder?.setTextColor(R.id.degreeOfSatisfaction, Color.parseColor("#FEC43C"))
                holder?.setText(R.id.degreeOfSatisfaction, "一般")
                val drawable = androidx.core.content.ContextCompat.getDrawable(this@OfferGameListDetailsActivity, R.drawable.comment_yiban)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btnText!!.setCompoundDrawables(drawable, null, null, null)
            }

            // 查看评论图片
            val imgUrl = gameDetailListBean.imgUrl
            // imgUrl is a comma-separated list; "x.jpg,y.jpg" gives two images, and a value
            // without a comma gives one. With no imgUrl the images list is emptied.
            if (imgUrl != null) {
                // A row holding an adapter from an earlier bind reuses it: the adapter is cleared,
                // refilled and given a new click listener carrying this comment's imgUrl.
                val rlv_image = holder!!.getView<RecyclerView>(R.id.images)
                if (rlv_image != null && rlv_image.adapter != null) {
                    val adapter = rlv_image.adapter as DateImageAdapter
                    adapter.clear()//清空已有数据
                    val list = ArrayList<ImageInfo>()
                    if (imgUrl.contains(",")) {
                        // split keeps empty pieces, so "a,,b" yields three images, one of them
                        // with an empty img value, and "a," yields two.
                        imgUrl.split(",").forEach { t: String? ->
                            val imageInfo = ImageInfo()
                            imageInfo.img = t
                            list.add(imageInfo)
                        }
                    } else {
                        list.clear()
                        val imageInfo = ImageInfo()
                        imageInfo.img = imgUrl
                        list.add(imageInfo)
                    }

                    adapter.addAll(list)
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DateImageClickListener(adapter, rlv_image, rlv_image, imgUrl, this, holder)) //设置照片点击事件
                } else {
                    // The first bind of a row creates the adapter, sizing each image for three
                    // columns separated by gaps of dp_10.
                    rlv_image?.adapter = DateImageAdapter(
                            getImageWidth(3, resources.getDimensionPixelSize(R.dimen.dp_10)),
                            false
                    )
                    // The layout must contain R.id.images, because a null view leaves adapter null
                    // and this cast then throws.
                    val adapter = rlv_image?.adapter as DateImageAdapter
                    adapter.clear()//清空已有数据
                    adapter.setOnItemClickListener(DateImageClickListener(adapter, rlv_image, rlv_image, imgUrl, this, holder))
                    val list = ArrayList<ImageInfo>()
                    if (imgUrl.contains(",")) {
                        imgUrl.split(",").forEach { t: String? ->
                            val imageInfo = ImageInfo()
                            imageInfo.img = t
                            list.add(imageInfo)
                        }
                    } else {
                        list.clear()
                        val imageInfo = ImageInfo()
                        imageInfo.img = imgUrl
                        list.add(imageInfo)
                    }
                    adapter.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            } else {
                // Without imgUrl, any adapter left over from an earlier bind is emptied so the
                // recycled row shows no old images; a row with no adapter yet is left unchanged.
                val rlv_image = holder?.getView<RecyclerView>(R.id.images)
                (rlv_image?.adapter as? DateImageAdapter)?.let {
                    it.clear()
                    it.notifyDataSetChanged()
                }
            }

            // A null or empty content shows the placeholder "评价内容:未填写".
            if (gameDetailListBean.content == null || gameDetailListBean.content.isEmpty()) {
                holder!!.setText(R.id.content_offer, "评价内容:未填写")
            } else {
                holder!!.setText(R.id.content_offer, "评价内容:" + gameDetailListBean.content)
            }
            holder.setText(R.id.time_start, gameDetailListBean.createTime)

            //头像
            val rounded = holder.getView<ImageView>(R.id.avatar)

            // The R.id.img_vip view, passed with the tip image to VipViewBinder; it must exist or
            // the assertion below throws.
            val viewSex = holder.getView<TextView>(R.id.img_vip)
            // 用户等级信息
            val mUserInfo = UserInfo()

            /** -----------------------------------------------------------------评论列表头像三大身份VERIFY（已认证） REAL（实人） VIP 逻辑处理------------------------------------------------ */
            mUserInfo.vipLevel = gameDetailListBean.commentVipLevel
            mUserInfo.gender = gameDetailListBean.commentGender
            mUserInfo.isVip = gameDetailListBean.commentIsVip
            mUserInfo.isReal = gameDetailListBean.commentIsReal
            mUserInfo.isVerify = gameDetailListBean.commentIsVerify

            // isAnonymous equal to 1 hides the identity views, masks the nickname as "****" and
            // loads the avatar with an empty URL; any other value shows the author's identity.
            if (gameDetailListBean.isAnonymous == 1) {
                holder.setVisible(R.id.tip, false)
                holder.setVisible(R.id.tv_home_gender_age, false)
                holder.setVisible(R.id.secretTags, false)
                holder.setVisible(R.id.img_vip, false)
                holder.setText(R.id.nick_name, "****")
                //头像
                ImageLoader.loadAvatarImage(this@OfferGameListDetailsActivity, rounded, "", gameDetailListBean.commentGender)
            } else {

                holder.setVisible(R.id.tip, true)
                holder.setVisible(R.id.tv_home_gender_age, true)
                // The profession tag is shown only when commentProfession is non-null.
                if (gameDetailListBean.commentProfession != null) {
                    holder.setVisible(R.id.secretTags, true)
                    if (holder.setText(R.id.secretTags, gameDetailListBean.commentProfession) == null) {
                        holder.setVisible(R.id.secretTags, false)
                    }
                } else {
                    holder.setVisible(R.id.secretTags, false)
                }
                holder.setVisible(R.id.img_vip, true)

                holder.setText(R.id.nick_name, gameDetailListBean.commentNickName)

                //头像
                ImageLoader.loadAvatarImage(this@OfferGameListDetailsActivity, rounded, gameDetailListBean.commentHeadUrl, gameDetailListBean.commentGender)

                var ivAgeInfoVip = holder.getView<ImageView>(R.id.tip)
                // Both views are asserted non-null, so the row layout must contain R.id.tip and
                // R.id.img_vip.
                VipViewBinder.bindRealNameAndVip(ivAgeInfoVip!!, viewSex!!, mUserInfo)
            }

            /** -----------------------------------------------------------------评论列表头像三大身份VERIFY（已认证） REAL（实人） VIP 逻辑处理------------------------------------------------ */

            //判断性别
            if (gameDetailListBean.commentGender == 0) {
                holder.setImageResource(R.id.img_tag, R.mipmap.ic_gender_female)
                holder.setBackgroundRes(R.id.tv_home_gender_age, R.drawable.bg_gender_female)
            } else {
                holder.setImageResource(R.id.img_tag, R.mipmap.ic_gender_male)
                holder.setBackgroundRes(R.id.tv_home_gender_age, R.drawable.bg_gender_male)
            }
            // The age badge shows the value DateUtils computes from the date it parses out of
            // commentBirthday.
            holder.setText(R.id.tv_age, DateUtils.getAge(DateUtils.parseOrNow(gameDetailListBean.commentBirthday)).toString())


            // The avatar click listener is bound for anonymous and non-anonymous comments alike.
            holder.setOnClickListener(R.id.avatar, CommentUserClickListener(this, gameDetailListBean))
        }

        /* ********************************************** 动态计算图片宽度 ****************************************************/
        private fun getImageWidth(space: Int, gapWidth: Int): Int {
            val screenWidth = ScreenUtil.getScreenWidth(MyApp.getContext())
            return (screenWidth - resources.getDimensionPixelSize(R.dimen.dp_46) - (space - 1) * gapWidth) / space
        }
    }
}
