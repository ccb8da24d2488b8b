/*
 * Shows one moment with its images, text, location, like and comment counts, gift ranking and a
 * paged comment list, and lets the user like, comment, send gifts, follow, block, report or delete
 * it. A single RecyclerView adapter draws a header at position 0 from its `moment` field, and each
 * comment sits one position later than its index in the data set. onCreate reads the id,
 * optionally renders a Moment passed in the intent at once, and asks the presenter for the moment
 * and the first comment page. Presenter callbacks such as showMoment, showComments, showComment,
 * showGiftRanking and onLikeResult write into the adapter and refresh the header. Click handlers,
 * dialogs and EventBus subscribers all read the shared `commentAdapter.moment`, and the EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.rentedex.app.pages.moments

import app.moments.ui.BlockUserObserver
import app.moments.ui.CancelDialogListener
import app.moments.ui.CommentAdapter
import app.moments.ui.CommentEditorActionListener
import app.moments.ui.CommentHolder
import app.moments.ui.CommentItemClickListener
import app.moments.ui.DeleteMomentConfirmListener
import app.moments.ui.DeleteMomentDialogListener
import app.moments.ui.FollowUserObserver
import app.moments.ui.GiftListClickListener
import app.moments.ui.GiftRankingClickListener
import app.moments.ui.MomentDetailBannerListener
import app.moments.ui.MomentDetailGiftClickListener
import app.moments.ui.MomentDetailLocationClickListener
import app.moments.ui.MomentLoadMoreListener
import app.moments.ui.MomentPageChangeListener
import app.moments.ui.SendCommentClickListener
import app.moments.ui.SendFlowerButtonListener
import app.moments.ui.SendFlowerDetailListener
import app.moments.ui.SendGiftObserver
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetDialog
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.evvator.android.radwidget.util.StatusBarUtil
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.TvVideoEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import com.rentedex.app.pages.user.dialog.DetailSettingDialog
import app.dialog.AppAlertDialog
import com.rentedex.app.dialog.MomentActionDialog
import app.dialog.SendGiftAlertDialog
import com.rentedex.app.view.MyBannerView
import com.rentedex.app.view.load.OnScrollLoadListener
import com.tencent.qcloud.ugckit.SpaceItemDecoration
import app.common.util.DensityUtils
import app.common.util.DisplayUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import app.common.util.ImageUrlUtils
import app.http.RetrofitClient
import app.http.submitRequest
import app.http.api.GiftService
import app.http.api.UserApi
import app.launch.Navigator
import app.moments.render.MomentRender

import kotlinx.android.synthetic.main.activity_moment_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

/**
 * Implements the presenter's view contract and each dialog's callback interface, so every dialog
 * this screen shows reports its answer back to one of the override methods below.
 */
class MomentDetailActivity : MvpActivity<MomentDetailContract.View, MomentDetailContract.Presenter>(),
        MomentDetailContract.View, MomentActionDialog.OnMomentActionListener,
        SendGiftAlertDialog.OnSendGiftConfirmListener, CupertinoActionSheetDialog.OnActionClickListener,
        DetailSettingDialog.OnActionClickListener, AppAlertDialog.OnAlertListener {

    /**
     * Written to and read from the saved-state bundle by the companion saver class. onCreate fills
     * it from the intent only on a fresh start, so after recreation its value comes from that
     * restore.
     */
    @State
    lateinit var momId: String

    /**
     * Created in initViews, which must run before any presenter callback, click or event handler
     * touches it. It holds the moment, images and gift ranking that the rest of the activity reads
     * and changes.
     */
    lateinit var commentAdapter: DetailCommentAdapter
    /**
     * The current settings sheet. It is kept so that showActionDialog can replace an open one and
     * onDestroy can dismiss it.
     */
    private var actionDialog: DetailSettingDialog? = null
    /**
     * Attached to the comment list for paging. showEmpty ends its pending load.
     */
    private lateinit var onLoadListener: OnScrollLoadListener

    /**
     * -1 means no gift has been picked. onActivityResult sets it, and onGiftConfirm sends it with
     * the request.
     */
    private var giftType = -1

    /**
     * Reloads the moment and the first comment page. The true flag makes showComments clear the
     * old comments before adding the new ones.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.loadMoment(momId)
        presenter.loadComments(momId, true)
    }

    /**
     * Spreads the screen width, less a dp_21 margin on each side and the gaps between columns,
     * over the columns with integer division. For example, width 1080, margin 63 px, 3 columns and
     * space 10 give (1080 - 126 - 20) / 3 = 311.
     */
    private fun calculateImageSize(columnCount: Int, space: Int): Int {
        val width = DisplayUtils.getScreenWidth(this) -
                2 * resources.getDimensionPixelSize(R.dimen.dp_21) - (columnCount - 1) * space
        return width / columnCount
    }

    /**
     * Uses dismissAllowingStateLoss so the call can also run in onDestroy, after state may already
     * have been saved, without the fragment transaction throwing.
     */
    private fun dismissActionDialog() {
        if (actionDialog != null) {
            actionDialog!!.dismissAllowingStateLoss()
        }
    }

    /**
     * Seeds the adapter with any Moment passed in the intent. The safe cast yields null for a
     * missing or different extra, so the header can render before the network reply arrives. The
     * activity itself is the adapter's click listener for the like views.
     */
    private fun initViews() {
        commentAdapter = DetailCommentAdapter(this)
        commentAdapter.moment = intent.getSerializableExtra(KEY_MOMENT) as? Moment
        commentAdapter.setOnItemClickListener(CommentItemClickListener(this, rcvComments))

        rcvComments.adapter = commentAdapter
        // Labels the keyboard's send action. The editor listener then submits the comment from the
        // keyboard as well as from the button.
        edtComment.setImeActionLabel("评论", EditorInfo.IME_ACTION_SEND)
        edtComment.setOnEditorActionListener(CommentEditorActionListener(this))
        onLoadListener = MomentLoadMoreListener(this)
        rcvComments.addOnScrollListener(onLoadListener)
        tvNickname.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        btnMsg.setOnClickListener(this)
        btnComment.setOnClickListener(SendCommentClickListener(this))
    }

    /**
     * Dismisses any open sheet before building a new one for the current moment. The moment may
     * still be null if nothing has loaded yet.
     */
    private fun showActionDialog() {
        actionDialog?.dismissAllowingStateLoss()
        val moment=commentAdapter.moment
        actionDialog=DetailSettingDialog(moment)
        actionDialog?.show(supportFragmentManager, "action")
    }

    /**
     * Posts a DeleteMomentEvent with the id so other screens can drop this moment, then closes the
     * screen. showMoment calls it when the loaded moment is flagged as deleted.
     */
    override fun showToast(momId: String) {
        EventBus.getDefault().post(DeleteMomentEvent(momId))
        finish()
    }

    /**
     * Only marks the scroll-driven load as finished, so the listener can trigger the next one. The
     * adapter is left as it is.
     */
    override fun showEmpty() {
        onLoadListener.completeScrollLoad()
    }

    /**
     * Hides the soft keyboard using the focused view's window token. If no view has focus the
     * token is null and nothing happens.
     */
    override fun onCommentSubmitted() {
        window?.run {
            val token = window?.currentFocus?.windowToken
            if (token != null) {
                val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onError() {
        edtComment.text.clear()
    }

    /**
     * Request 100 returns the chosen gift type. A missing extra or null data leaves -1 and stops
     * here. Otherwise a confirmation naming the gift is shown, and its answer arrives in
     * onGiftConfirm, which reads giftType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            giftType = -1
            if (data != null) {
                giftType = data.getIntExtra("giftType", -1)
            }
            if (giftType == -1) {
                return
            }
            val dialog = SendGiftAlertDialog.newInstance("确认赠送 1个" + FlowerGiftMessage.getGiftDesc(giftType) + " 给TA?")
            dialog.show(supportFragmentManager, "giftConfirm")
        }
    }

    /**
     * Routes clicks by view id, and unknown ids go to the superclass. A like click sends the
     * opposite of the current flag, and the header changes only when the presenter answers through
     * onLikeResult. btnComment's clicks go to the SendCommentClickListener set in initViews.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ivLike -> {
                val moment=commentAdapter.moment
                moment?.let {
                    presenter.likeMoment(it.id, !it.isLike)
                }
            }
            R.id.ivSetting -> showActionDialog()
            R.id.tvNickname,R.id.ivAvatar -> {
                commentAdapter.moment?.let {
                    Navigator.isUserInfoComplete(this,it.user)
                }
            }
            R.id.btnMsg -> {
                commentAdapter.moment?.let {
                    // If no checker is set, the safe call skips opening the conversation.
                    UserInfoManager.get().checker?.startUnlockFromActivity(this, NavConversation(it.user))
                }
            }
            R.id.btnComment -> {
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Content is hidden and light status bars are set before super.onCreate. The id comes from the
     * intent only without saved state, and a missing extra becomes "". initViews must run before
     * the presenter loads because the callbacks write into commentAdapter. A Moment from the
     * intent is shown at once, which also starts a gift-ranking load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentInvisible(true)
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setLightMode(this, true)

        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            momId = intent.getStringExtra(KEY_MOM_ID) ?: ""
        }
        initViews()
        presenter.loadMoment(momId)
        presenter.loadComments(momId, true)
        commentAdapter.moment?.let { showMoment(it) }
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from EventBus first, so no subscriber method runs on a screen that is being torn
     * down, and closes any open settings sheet.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        dismissActionDialog()
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_moment_detail
    }

    /**
     * The banner's image loader. Glide loads each image sized to the screen width by 201dp, with
     * an error drawable. The request options are built once per loader, and newViewHolder creates
     * one loader per header holder.
     */
    class MomentImageLoader : MyBannerView.ImageLoader {

        val requestOptions = RequestOptions()
                .override(DisplayUtils.getScreenWidth(MyApp.getAppContext()),
                        DensityUtils.getInstance(MyApp.getAppContext()).dp2px(201f))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(R.drawable.ic_image_error)
                .centerCrop()
                .dontTransform()

        /**
         * Loads through the application context, so the Glide request follows the app's lifecycle
         * rather than this activity's.
         */
        override fun displayImage(context: Context, path: Any?, loader: Drawable?, imageView: ImageView) {
            Glide.with(context.applicationContext)
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView)
        }

        /**
         * Inflates without attaching to the container, leaving the banner to add the view itself.
         */
        override fun createImageView(container: ViewGroup, i: Int): ImageView {
            return LayoutInflater.from(container.context).inflate(
                    R.layout.item_moment_detail_image, container, false) as ImageView
        }

    }

    /**
     * Copies the follow flag from the event into the moment, redraws the list, then posts a
     * CommentMsgEvent with the moment's current like, follow and count values. If the moment is
     * null, the !! accesses throw, the empty catch absorbs the exception, and nothing is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: TvVideoEvent) {
        try {
            commentAdapter.moment?.setFllow(event.isFloow)
            commentAdapter.notifyDataSetChanged()
            val attentionEvent = AttentionEvent()
            attentionEvent.setFllow(commentAdapter.moment!!.isFllow)
            attentionEvent.setUserId(commentAdapter.moment!!.userId)
            attentionEvent.setMomId(commentAdapter.moment!!.id)

            val commentMsgEvent = CommentMsgEvent()
            commentMsgEvent.apply {
                comMid= commentAdapter.moment?.id
                activityUserId= commentAdapter.moment?.userId
                isLike= commentAdapter.moment!!.isLike
                isFllow= commentAdapter.moment!!.isFllow
                commentCount= commentAdapter.moment!!.commentCount
                likeCount= commentAdapter.moment!!.likeCount
            }
            EventBus.getDefault().post(commentMsgEvent)
        } catch (e: Exception) {

        }
    }

    /**
     * Reloads the gift ranking for the current moment. The result comes back through
     * showGiftRanking, which refreshes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reshCharts(event: ChartEvent) {
        presenter.loadGiftRanking(commentAdapter.moment!!.id)
    }

    /**
     * TextUtils.equals accepts nulls, so with no logged-in user the id is null and the check
     * returns false for any id passed in.
     */
    fun isCurrentUser(userId: String): Boolean {
        val userInfo = UserInfoManager.get().userInfo
        return TextUtils.equals(userInfo?.id, userId)
    }

    /**
     * With pullDown, the old comments are cleared first. A null list then leaves only the header.
     * Otherwise the new comments are appended after the existing ones. The full refresh also
     * rebinds the header.
     */
    override fun showComments(comments: List<MomentComment>?, pullDown: Boolean) {
        if (pullDown) {
            commentAdapter.clear()
        }
        if (comments != null) {
            commentAdapter.addAll(comments)
        }
        commentAdapter.notifyDataSetChanged()
    }

    override fun createPresenter(): MomentDetailPresenter {
        return MomentDetailPresenter()
    }

    /**
     * Caches the header layout's views. It is created only for view type 1, which is position 0.
     */
    class DetailHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerView: MyBannerView = itemView.findViewById(R.id.bvImages)
        val sendLinger: View = itemView.findViewById(R.id.send_linger)
         val giftTitle: View = itemView.findViewById(R.id.gift_tittle)
         var giftRecycler: RecyclerView = itemView.findViewById(R.id.send_giftR)
         var giftCountView: TextView = itemView.findViewById(R.id.send_giftCount)
        var noPersonalGift: View = itemView.findViewById(R.id.no_persoal_gift)
        var havePersonalGift: View = itemView.findViewById(R.id.have_persoal_gift)
         var sendImage: View = itemView.findViewById(R.id.send_img)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val contentView: TextView = itemView.findViewById(R.id.tvContent)
        val postTimeView: TextView = itemView.findViewById(R.id.tvPostTime)
        val addressView: TextView = itemView.findViewById(R.id.tvAddress)
        val likeCountView: TextView = itemView.findViewById(R.id.tvLikeCount)
        val likeIcon: ImageView = itemView.findViewById(R.id.ivLike)
        val commentCountView: TextView = itemView.findViewById(R.id.tvCommentCount)
    }

    /**
     * Position 0 is always the header and comment i is at position i + 1, so the item count is the
     * data size plus one. An empty comment list still shows the header.
     */
    inner class DetailCommentAdapter(clickListener: View.OnClickListener) : RecyclerAdapter<MomentComment>() {
        val activity: MomentDetailActivity get() = this@MomentDetailActivity
        var moment: Moment? = null
        /**
         * Filled by bindDetail from the moment's image string and read by bindImages.
         */
        var imageList: List<ImageInfo>? = null
        /**
         * Null hides the gift section. When it is not null, binding pads the list in place with
         * placeholders.
         */
        var giftList:ArrayList<GiftRankingListBean>? = null
        private  var clickListener: View.OnClickListener = clickListener
        /**
         * The page the banner starts on each time the images are bound.
         */
        var startPosition = 0
        /**
         * Set from the ranking size before binding adds placeholders, so the "people sent gifts"
         * text counts only real entries.
         */
        var giftCount=0
        override fun getItemCount(): Int {
            return super.getItemCount() + 1
        }

        @SuppressLint("SetTextI18n")
        private fun bindDetail(detailHolder: DetailHeaderHolder, moment: Moment) {
            val imageInfoList = ImageListParser.parse(moment.getImgUrl())
            imageList = imageInfoList
            this.bindImages(detailHolder)
            detailHolder.titleView.text = moment.getTitle()
            if (moment.getContent().isNullOrEmpty()) {
                detailHolder.contentView.text = ""
                detailHolder.contentView.visibility = View.GONE
            } else {
                detailHolder.contentView.text = MomentRender.highlightTopics(moment)
                detailHolder.contentView.visibility = View.VISIBLE
                detailHolder.contentView.movementMethod = LinkMovementMethod.getInstance()
            }

            detailHolder.postTimeView.text = moment.getCreateTime()
            if (moment.getCity().isNullOrEmpty()) {
                if (moment.getName().isNullOrEmpty()) {
                    detailHolder.addressView.visibility = View.GONE
                } else {
                    detailHolder.addressView.visibility = View.VISIBLE
                    detailHolder.addressView.text = moment.getName()
                }
            } else {
                detailHolder.addressView.visibility = View.VISIBLE
                detailHolder.addressView.text = moment.getCity() + if (moment.getName().isNullOrEmpty()) "" else "·" + moment.getName()
            }
            bindCommentCount(detailHolder, moment)
            bindLike(detailHolder, moment)
        }

        /**
         * A liked moment gets dark text and the filled icon, and an unliked one gets grey text and
         * the outline icon. Every call also posts UpdateMomentItemEvent, so any header rebind
         * sends the current counts to other screens.
         */
        private fun bindLike(detailHolder: DetailHeaderHolder, moment: Moment) {
            if (moment.isLike) {
                detailHolder.likeCountView.setTextColor(0xff333333.toInt())
                detailHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_liked)
            } else {
                detailHolder.likeCountView.setTextColor(0xff848484.toInt())
                detailHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_like)
            }
            detailHolder.likeCountView.text = moment.getLikeCount().toString()
            EventBus.getDefault().post(UpdateMomentItemEvent(moment.getId(), moment.getCommentCount(), moment.isLike, moment.getLikeCount()))
        }

        /**
         * Sets the flag and moves the count by one before rebinding. For example, 5 likes and
         * isLike true give 6, and false gives 4. A null moment does nothing.
         */
        fun onLikeChanged(detailHolder: DetailHeaderHolder, isLike: Boolean) {
            moment?.let {
                it.isLike=isLike
                if (isLike) {
                    it.likeCount = it.likeCount + 1
                } else {
                    it.likeCount = it.likeCount - 1
                }
                bindLike(detailHolder, it)
            }
        }

        fun bindCommentCount(detailHolder: DetailHeaderHolder, moment: Moment) {
            detailHolder.commentCountView.text = moment.getCommentCount().toString()
        }

        /**
         * Sizes the banner from the first image's width-to-height scale. For example, 600x1000
         * gives 0.6, which is below the lower bound, so the ratio is "327:460". 1200x800 gives
         * 1.5, so "1:1". 900x1000 gives 0.9, so "900:1000". A zero height with a positive width
         * gives infinity, which leads to "1:1".
         */
        private fun bindImages(detailHolder: DetailHeaderHolder) {
            // No list or an empty list returns early, leaving the banner's earlier layout and
            // images in place.
            val imageInfoList = imageList ?: return
            if (imageInfoList.isEmpty()) {
                return
            }
            val image = imageInfoList.getOrNull(0)
            // The screen width is used both as the banner's width and as the width passed to each
            // image URL.
            val width = DisplayUtils.getScreenWidth(MyApp.getAppContext())

            val scale = if (image != null) image.w.toFloat() / image.h else 1f
            val ratio = when {
                scale < 0.71086955f -> "327:460"
                scale > 1.0123839f -> { "1:1" }
                else -> "${image?.w?.toString()}:${image?.h?.toString()}"
            }
            detailHolder.bannerView.layoutParams = (detailHolder.bannerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.width = width
                dimensionRatio = ratio
            }
            // Each URL is rewritten with the screen width and the 201dp height. Titles get one
            // empty string per image so both lists have the same length.
            val list: MutableList<String> = java.util.ArrayList()
            val titles: MutableList<String> = java.util.ArrayList()
            for (info in imageInfoList) {
                list.add(ImageUrlUtils.addFitResizeWatermark(info.img, "$width",
                        "${DensityUtils.getInstance(MyApp.getAppContext()).dp2px(201f)}"))
                titles.add("")
            }
            detailHolder.bannerView.setStartPosition(startPosition)
            detailHolder.bannerView.setImagesAndTitles(list, titles)
            detailHolder.bannerView.setAutoPlay(true)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return if (viewType == 1) R.layout.header_moment_detail else R.layout.item_moment_comment
        }

        /**
         * Only position 0 gets type 1, the header. Every other position is a comment.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 1 else 0
        }

        /**
         * Header listeners and the banner's loader are wired once, when the holder is created,
         * rather than on each bind.
         */
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == 1) {
                val detailHolder = DetailHeaderHolder(itemView)
                detailHolder.bannerView.setImageLoader(MomentImageLoader()).setIndicatorStyle(2)
                detailHolder.sendLinger.setOnClickListener(MomentDetailGiftClickListener(this))
                detailHolder.addressView.setOnClickListener(MomentDetailLocationClickListener(this))
                detailHolder.bannerView.setItemClickListener(MomentDetailBannerListener(this))
                detailHolder.likeIcon.setOnClickListener(clickListener)
                detailHolder.likeCountView.setOnClickListener(clickListener)
                holder = detailHolder
            } else {
                holder = CommentHolder(itemView)
            }

            return holder
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CommentHolder) {
                val comment = getItem(position - 1)
                CommentAdapter.bind(holder, comment, onItemClickListener)
            } else if (holder is DetailHeaderHolder) {
                holder.giftTitle.setOnClickListener(GiftListClickListener(this))

                val bean = giftList
                // A null ranking hides the gift title, the list and the send row.
                if (bean!=null){
                    holder.giftTitle.visibility=VISIBLE
                    holder.giftRecycler.visibility=VISIBLE
                    val adapter = holder.giftRecycler.tag
                    // Reuse path: an adapter from an earlier bind is cleared and refilled.
                    if (adapter != null && adapter is Send_GiftRAdapter){
                        adapter.clear()
                        // pad short rankings with placeholder entries up to four items
                        if (giftList!!.size <= 3) {
                            // Appends until the size reaches 4, leaving an empty list untouched
                            // because 0 is outside 1..3. The placeholders go into giftList itself,
                            // so later binds see 4 entries and add none. For example, 2 real
                            // entries get 2 placeholders.
                            while (giftList!!.size in 1..3) {
                                val placeholder = GiftRankingListBean()
                                placeholder.userId = moment?.userId!!.toInt()
                                placeholder.type = 1
                                giftList?.add(placeholder)
                            }
                        }
                        adapter.addAll(giftList)
                        // A size of 0 here means the ranking had no entries. The empty-state view
                        // is shown and the send image gets a listener for sending a flower.
                        if (giftList?.size!! <= 0) {
                            holder.noPersonalGift.visibility=VISIBLE
                            holder.havePersonalGift.visibility=GONE
                            holder.giftRecycler.visibility=GONE
                            holder.sendLinger.visibility=GONE
                            holder.sendImage.setOnClickListener(SendFlowerDetailListener(this, holder))
                        } else {
                            holder.sendLinger.visibility=VISIBLE
                            holder.noPersonalGift.visibility=GONE
                            holder.havePersonalGift.visibility=VISIBLE
                            holder.giftRecycler.visibility=VISIBLE
                            holder.sendImage.setOnClickListener(null)
                            holder.giftCountView.text = "有" + giftCount.toString() + "人已送礼物"
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // Runs only when no adapter has been stored yet, so the decoration below is
                    // added once. Calling addItemDecoration on every bind would stack spacing.
                    if (holder.giftRecycler.tag == null) {
                        val giftAdapter = Send_GiftRAdapter()
                        if (giftList!!.size <= 3) {
                            while (giftList!!.size in 1..3) {
                                val placeholder = GiftRankingListBean()
                                placeholder.userId = moment?.userId!!.toInt()
                                placeholder.type = 1
                                giftList?.add(placeholder)
                            }
                        }
                        giftAdapter.addAll(giftList)
                        holder.giftRecycler.addItemDecoration(SpaceItemDecoration(DensityUtils.getInstance(MyApp.getAppContext()).dp2px(5f), 4))
                        // The empty check is the same as on the reuse path, but this first bind
                        // attaches SendFlowerButtonListener.
                        if (giftList?.size!! <= 0) {
                            holder.noPersonalGift.visibility=VISIBLE
                            holder.havePersonalGift.visibility=GONE
                            holder.giftRecycler.visibility=GONE
                            holder.sendLinger.visibility=GONE
                            holder.sendImage.setOnClickListener(SendFlowerButtonListener(this))
                        } else {
                            holder.sendLinger.visibility=VISIBLE
                            holder.noPersonalGift.visibility=GONE
                            holder.havePersonalGift.visibility=VISIBLE
                            holder.giftRecycler.visibility=VISIBLE
                            holder.sendImage.setOnClickListener(null)
                            holder.giftCountView.text = "有" + giftCount.toString() + "人已送礼物"
                        }
                        holder.giftRecycler.adapter = giftAdapter
                        // Storing the adapter in the tag sends later binds to the reuse path
                        // above.
                        holder.giftRecycler.tag = giftAdapter
                    }
                }else {
                    holder.giftRecycler.visibility=GONE
                    holder.sendLinger.visibility=GONE
                    holder.giftTitle.visibility=GONE
                }
                val moment=moment
                if (moment!=null){
                    // The old page listener is cleared while bindDetail resets the banner, then a
                    // listener for the current moment and holder is attached.
                    holder.bannerView.setOnPageChangeListener(null)
                    bindDetail(holder, moment)
                    holder.bannerView.setOnPageChangeListener(MomentPageChangeListener(moment, this, holder))
                }
            }
        }
    }

    /**
     * Lists the gift ranking with no header row, so the item count is the data size. Positions 0
     * to 2 get the no1 to no3 badges unless the entry is a type-1 placeholder. Real entries (type
     * 0) load the sender's avatar, and others show a placeholder image. Visibility is set in both
     * branches because holders are recycled.
     */
    inner class Send_GiftRAdapter: RecyclerAdapter<GiftRankingListBean>() {
        val activity: MomentDetailActivity get() = this@MomentDetailActivity
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return Send_GiftHolder(itemView)
        }

        override fun getItemCount(): Int {
            return dataSet.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val detailHolder = holder as Send_GiftHolder
            val bean = getItem(position)
            when(position){
                0->{
                    detailHolder.topName.setImageResource(R.drawable.no1)
                }
                1->{
                    detailHolder.topName.setImageResource(R.drawable.no2)
                }
                2->{
                    detailHolder.topName.setImageResource(R.drawable.no3)
                }
            }
            // Badges show only for the first three real entries. For example, two real entries
            // plus two placeholders give badges at positions 0 and 1 only.
            if (position>2){
                detailHolder.topName.visibility=GONE
            }else{
                if(bean.type==1){
                    detailHolder. topName.visibility=GONE
                }else {
                    detailHolder. topName.visibility=VISIBLE
                }
            }
            detailHolder.giftTxt.setText(bean.nickName)
            holder.itemView.setOnClickListener(GiftRankingClickListener(this, bean))
            if (bean.type==0){
                ImageLoader.loadMediumThumbnail(detailHolder.avatar, bean.headUrl, null)
                detailHolder.linerId.visibility=VISIBLE
                detailHolder.fragmentGif.visibility=GONE
            }else{
                detailHolder.avatar.setImageResource(R.drawable.place_holder_detail)
                detailHolder.linerId.visibility=GONE
                detailHolder.fragmentGif.visibility=VISIBLE
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_gift_detail
        }

        /**
         * Holds the views of item_gift_detail.
         */
        inner class Send_GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(com.rentedex.app.R.id.avatar)
            val giftTxt: TextView = itemView.findViewById(R.id.gift_txt)
            val topName: ImageView = itemView.findViewById(R.id.top_name)
            val fragmentGif:View =itemView.findViewById(R.id.frament_gif)
            val linerId:View =itemView.findViewById(R.id.liner_id)
        }
    }

    /**
     * A deleted moment shows a toast, posts the delete event and closes the screen. Otherwise the
     * message button is hidden on the user's own moment and the moment replaces the adapter's
     * copy. The gift ranking is requested on every call, so it loads for the intent's moment and
     * again for the presenter's.
     */
    override fun showMoment(moment: Moment) {
        if (moment.isDeleted) {
            com.hjq.toast.ToastUtils.show("动态已删除")
            showToast(moment.id)
            return
        }
        btnMsg.visibility = if (UserInfoManager.get().userInfo?.id == moment.user.id) {
            View.GONE
        }else{
            View.VISIBLE
        }
        commentAdapter.moment=moment
        ImageLoader.loadUserAvatarCropped(ivAvatar, moment.user)
        tvNickname.text = moment.user.nickName
        presenter.loadGiftRanking(moment.id)

        commentAdapter.notifyItemChanged(0, moment)

        showContent()
    }

    /**
     * Inserts the new comment at data index 0, which is adapter position 1 because of the header.
     * The count is raised by one, written straight into the header when it is laid out, or else
     * position 0 is marked changed so it rebinds later.
     */
    override fun showComment(momentComment: MomentComment) {
        commentAdapter.dataSet.add(0, momentComment)
        commentAdapter.notifyItemInserted(1)
        val moment = commentAdapter.moment
        if (moment != null) {
            moment.commentCount=moment.commentCount+1

            val holder = rcvComments.findViewHolderForAdapterPosition(0)
            if (holder is DetailHeaderHolder) {
                commentAdapter.bindCommentCount(holder, moment)
            } else {
                commentAdapter.notifyItemChanged(0, moment)
            }
        }
    }

    /**
     * Success stores the list and takes the count from its size before any padding. Failure clears
     * both, which hides the gift section. Either way the whole list rebinds.
     */
    override fun showGiftRanking(isSuccess: Boolean, giftRankingListBean: List<GiftRankingListBean>) {
        if (isSuccess){
            commentAdapter.giftList=giftRankingListBean as ArrayList<GiftRankingListBean>
            commentAdapter.giftCount=giftRankingListBean.size
            commentAdapter.notifyDataSetChanged()//整个页面刷新

        }else{
            commentAdapter.giftList=null
            commentAdapter.giftCount=0
            commentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Confirming shows loading and sends giftType from onActivityResult, together with the moment
     * id and the author's id as integers. SendGiftObserver handles the reply. Declining only
     * closes the dialog.
     */
    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (confirm) {
            showLoading()
            val giftService = RetrofitClient.service(GiftService::class.java)
            val call = giftService.sendGiftByActivity(commentAdapter.moment!!.id.toInt(), commentAdapter.moment?.userId!!.toInt(), giftType)
            submitRequest(call, this, SendGiftObserver(this))
        }
    }

    /**
     * Applies the server's like state. If the header is on screen it is updated through
     * onLikeChanged. Otherwise the count moves by one and position 0 is marked changed. For
     * example, 3 likes and like true give 4.
     */
    override fun onLikeResult(like: Boolean) {
        commentAdapter.moment?.isLike=like
        val holder = rcvComments.findViewHolderForAdapterPosition(0)

        if (holder is DetailHeaderHolder) {
            commentAdapter.onLikeChanged(holder, like)
        } else {
            commentAdapter.moment?.let { it.likeCount = if (like) it.likeCount + 1 else it.likeCount - 1 }
            commentAdapter.notifyItemChanged(0, commentAdapter.moment)
        }
    }

    override fun onMomentActionClick(dialog: MomentActionDialog, action: String) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * The position is not read. On the user's own moment, a delete confirmation is shown and its
     * confirm button goes to DeleteMomentDialogListener. On anyone else's, the report screen opens
     * for the author.
     */
    override fun onActionClick(dialog: CupertinoActionSheetDialog?, position: Int) {
        dialog?.dismissAllowingStateLoss()
        if (UserInfoManager.get().userInfo?.id==commentAdapter.moment?.user?.id) {
            AlertDialog.Builder(this).setMessage("要删除这条动态吗？")
                    .setNegativeButton("取消", CancelDialogListener())
                    .setPositiveButton("确定", DeleteMomentDialogListener(this@MomentDetailActivity))
                    .show()
        }else{
            commentAdapter.moment?.user?.let {
                Navigator.startReportUser(this@MomentDetailActivity, it.id)
            }
        }
    }

    /**
     * Action codes: 4 asks for block confirmation, answered in onAlertClick; 5 reports the author;
     * 6 closes the screen; 7 confirms deletion; 8 sends a follow request. Any other value only
     * closes the sheet.
     */
    override fun onActionClick(dialog: DetailSettingDialog, action: Int) {
        dialog.dismissAllowingStateLoss()
        when (action) {
            4 ->{
                val alert=AppAlertDialog.newInstance(title ="提示", content ="拉黑后将无法看到对方动态", positive = "确定拉黑")
                alert.show(supportFragmentManager,"blacklist")
            }
            5 -> {
                commentAdapter.moment?.run {
                   userId?.let { Navigator.startReportUser(this@MomentDetailActivity, it) }
                }
            }
            6 -> {
                finish()
            }
            7 -> {
                AlertDialog.Builder(this).setMessage("要删除这条动态吗？")
                        .setNegativeButton("取消", CancelDialogListener())
                        .setPositiveButton("确定", DeleteMomentConfirmListener(this)).show()
            }
            8 -> {
               val api= RetrofitClient.service(UserApi::class.java)
                val call=api.followUser(commentAdapter.moment?.userId,1)
                submitRequest(call, this, FollowUserObserver(this))
            }
        }
    }

    //黑名单
    override fun onAlertClick(dialog: AppAlertDialog?, which: Int) {
        // Only the positive button acts. It sends the block request for the author, then shows
        // loading, and BlockUserObserver handles the reply.
        dialog?.dismissAllowingStateLoss()
        when(which){
            DialogInterface.BUTTON_POSITIVE ->{
              val api= RetrofitClient.service(UserApi::class.java)
                val call=api.blockUser(commentAdapter.moment?.userId,1)
                submitRequest(call, this, BlockUserObserver(this))
                showLoading()
            }
        }
    }

    /**
     * Cancelling the block confirmation takes no action.
     */
    override fun onAlertCancel(dialog: AppAlertDialog?) {

    }

    /**
     * KEY_MOM_ID is read in onCreate and KEY_MOMENT in initViews, and both are intent extras.
     */
    companion object {
        const val KEY_MOM_ID = "momId"
        const val KEY_MOMENT = "moment"
        const val INITIAL_PAGE = 1
    }
}
