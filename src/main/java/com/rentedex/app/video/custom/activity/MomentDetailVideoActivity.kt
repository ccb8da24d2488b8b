/*
 * Shows one video moment with its comments. A single RecyclerView carries a header row (video
 * area, text, address, like and comment counts) at adapter position 0 and comment rows after it.
 * The presenter loads the moment and the first comment page, then calls back into showMoment and
 * showComments. Like, comment and delete results change the shared Moment held by the adapter and
 * redraw the header, or rebind it when it is off screen. Like and delete changes are posted on
 * EventBus so other screens can sync. The player is created in onCreate before the adapter that
 * needs it and is stopped in onDestroy.
 */
package com.rentedex.app.video.custom.activity

import app.moment.publish.CommentDeleteDialogListener
import app.moment.publish.CommentEditorActionListener
import app.moment.publish.CommentItemClickListener
import app.moment.publish.CommentRefreshCallback
import app.moment.publish.CommentSendClickListener
import app.moment.publish.DialogDismissListener
import app.moment.publish.LocationShareClickListener
import app.moment.publish.VideoPlayClickListener
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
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
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetAction
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetDialog
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.dialog.MomentActionDialog
import app.launch.Navigator
import app.moments.ui.CommentAdapter
import app.moments.ui.CommentHolder
import app.moments.render.MomentRender
import com.rentedex.app.pages.moments.MomentDetailContract
import com.rentedex.app.pages.moments.MomentDetailPresenter
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import app.common.util.DensityUtils
import app.common.util.DisplayUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import app.common.util.ImageUrlUtils
import com.rentedex.app.view.MyBannerView
import com.rentedex.app.view.load.OnScrollLoadListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_moment_video_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * 详情
 */
class MomentDetailVideoActivity : MvpActivity<MomentDetailContract.View, MomentDetailContract.Presenter>(),
        MomentDetailContract.View, CupertinoActionSheetDialog.OnActionClickListener, MomentActionDialog.OnMomentActionListener {

    companion object {

        /**
         * Carries a serialized Moment, used to fill the header at once before the network load
         * returns.
         */
        const val EXTRA_MOMENT = "moment"
        /**
         * Carries the moment id used for every presenter load.
         */
        const val EXTRA_MOM_ID = "momId"

    }

    /**
     * Kept in the saved state, because onCreate reads the intent only on a fresh start.
     */
    @State
    lateinit var momId: String

    /**
     * Layout the base activity sets as content; it holds rcvComments, the comment editor and the
     * top bar views.
     */
    override fun getLayout(): Int {
        return R.layout.activity_moment_video_detail
    }

    /**
     * A new presenter is built each time this is called; it talks back through the View callbacks
     * below.
     */
    override fun createPresenter(): MomentDetailPresenter {
        return MomentDetailPresenter()
    }

    /**
     * Created in initViews, so any callback that touches it must come after onCreate has called
     * initViews.
     */
    lateinit var commentAdapter: DetailCommentAdapter
    private lateinit var onLoadListener: OnScrollLoadListener
    /**
     * Only one sheet is kept; showActionDialog dismisses the old one before making a new one.
     */
    private var actionDialog: CupertinoActionSheetDialog? = null
    private var mTXVodPlayer: TXVodPlayer? = null

    /**
     * If the header is on screen, updateLike changes the count and redraws it directly. Otherwise
     * the count is changed here and position 0 is marked changed, so its next bind reads the new
     * values. For example, a like on a moment with 4 likes shows 5 either way.
     */
    override fun onLikeResult(like: Boolean) {
        val moment = commentAdapter.moment
        moment?.isLike = like
        val outHolder = rcvComments.findViewHolderForAdapterPosition(0)
        if (outHolder is DetailHeaderHolder) {
            commentAdapter.updateLike(outHolder, like)
        } else {
            moment?.let { it.likeCount = if (like) it.likeCount + 1 else it.likeCount - 1 }
            commentAdapter.notifyItemChanged(0, moment)
        }
    }

    /**
     * Only closes the dialog; the chosen action is not used.
     */
    override fun onMomentActionClick(dialog: MomentActionDialog, action: String) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * Shared handler for the top bar, the header's like views and the nickname and avatar views.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.ivMore -> showActionDialog()
            // Does nothing until a moment is known.
            R.id.tvNickname, R.id.ivAvatar -> commentAdapter.moment?.let { Navigator.isUserInfoComplete(this,it.user) }
            R.id.ivLike -> {
                val moment = commentAdapter.moment
                // Flips the current state; when isLike is not true (false or no moment) the
                // request is a like.
                val like = moment?.isLike != true
                moment?.let { presenter.likeMoment(it.id, like) }

            }
            R.id.tvLikeCount -> {

            }
            // Does nothing when the checker or the moment is null.
            R.id.btnMsg -> {
                commentAdapter.moment?.let {
                    UserInfoManager.get().checker?.startUnlockFromActivity(this@MomentDetailVideoActivity,NavConversation(it.user))
                }
            }

            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the content hidden until showMoment calls showContentView, so no empty header
        // shows while loading.
        setContentInvisible(true)
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        // Status bar settings are made before the base onCreate runs.
        super.onCreate(savedInstanceState)
        // The player must exist before initViews, because the adapter takes it with a non-null
        // assertion.
        mTXVodPlayer = TXVodPlayer(this)
        mTXVodPlayer?.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT)
        mTXVodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        val config = TXVodPlayConfig()
        val externalFilesDir = getExternalFilesDir(null)
        if (externalFilesDir != null) {
            // Playback cache goes under the app's external files dir; if that dir is unavailable,
            // no cache folder is set.
            config.setCacheFolderPath(externalFilesDir.absolutePath + "/txcache")
        }
        // Keeps at most 10 cached items.
        config.setMaxCacheItems(10)
        mTXVodPlayer?.setConfig(config)
        // Auto-play on: nothing here resumes a prepared video, so the play tap's startPlay must start it.
        mTXVodPlayer?.setAutoPlay(true)
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id; the loads below still run with it.
            momId = intent.getStringExtra(EXTRA_MOM_ID) ?: ""
        }

        // 初始化
        initViews()
        // 拉取动态详情
        presenter.loadMoment(momId)
        // 拉取评论列表
        presenter.loadComments(momId, true)
        // 进入 Activity 初始化头部信息
        commentAdapter.moment?.let { showMoment(it) }
    }

    /**
     * Must run before the presenter calls back, since both commentAdapter and onLoadListener are
     * lateinit.
     */
    private fun initViews() {
        commentAdapter = DetailCommentAdapter(this,mTXVodPlayer!!)
        // A missing extra or a non-Moment value gives null, and then the header waits for
        // loadMoment.
        commentAdapter.moment = intent.getSerializableExtra(EXTRA_MOMENT) as? Moment
        rcvComments.run {
            commentAdapter.setOnItemClickListener(CommentItemClickListener(this@MomentDetailVideoActivity, rcvComments))
            adapter = commentAdapter
        }
        // The IME send key is labelled "评论"; its action goes to CommentEditorActionListener.
        edtComment.setImeActionLabel("评论", EditorInfo.IME_ACTION_SEND)
        edtComment.setOnEditorActionListener(CommentEditorActionListener(this))
        onLoadListener = CommentRefreshCallback(this)
        // The scroll listener drives paging of comments; showEmpty resets it.
        rcvComments.addOnScrollListener(onLoadListener)
        // 点击事件
        tvNickname.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
         btnComment.setOnClickListener(CommentSendClickListener(this))
    }

    /**
     * Offers delete to the author and report to anyone else, plus a cancel action.
     */
    private fun showActionDialog() {
        actionDialog?.dismissAllowingStateLoss()
        val actions = ArrayList<CupertinoActionSheetAction>()
        val myId = UserInfoManager.get().userInfo?.id
        val userId = commentAdapter.moment?.user?.id
        // When both ids are null they compare equal, so the delete action is offered.
        if (myId == userId) {
            actions.add(CupertinoActionSheetAction.create("删除"))
        } else {
            actions.add(CupertinoActionSheetAction.create("举报"))
        }
        val cancel = CupertinoActionSheetAction("取消")
        cancel.setDestructive(false)
        actionDialog = CupertinoActionSheetDialog.newInstance(null, null, actions, cancel)
        actionDialog?.show(supportFragmentManager, "action")
    }


    /**
     * position is not read; the branch is worked out again from ownership, in the same way as the
     * single action in showActionDialog.
     */
    override fun onActionClick(dialog: CupertinoActionSheetDialog?, position: Int) {
        dialog?.dismissAllowingStateLoss()
        val myId = UserInfoManager.get().userInfo?.id
        val userId = commentAdapter.moment?.user?.id
        if (myId == userId) {
            // 是自己
            AlertDialog.Builder(this)
                    .setMessage("要删除这条动态吗？")
                    .setNegativeButton("取消", DialogDismissListener())
                    .setPositiveButton("确定", CommentDeleteDialogListener(this))
                    .show()
        } else {
            // 是他人
            commentAdapter.moment?.user?.let { Navigator.startReportUser(this, it.id) }
        }
    }

    /**
     * Tells other screens the moment is gone, then closes this page.
     */
    override fun showToast(momId: String) {
        // 通知动态已删除后关闭页面
        EventBus.getDefault().post(DeleteMomentEvent(momId))
        finish()
    }

    // 回调实现
    override fun showMoment(moment: Moment) {
        // A deleted moment shows a toast and closes the page before any view is filled.
        if (moment.isDeleted) {
            ToastUtils.show("动态已删除")
            showToast(moment.id)
            return
        }
        val userId = UserInfoManager.get().userInfo?.id
        val authorId = moment.user.id
        if (userId == authorId) {
            // 是自己的动态
            btnMsg.visibility = View.GONE
        } else {
            btnMsg.visibility = View.VISIBLE
        }
        // The adapter's copy is replaced, so later like and comment changes act on this newest
        // object.
        commentAdapter.moment = moment
        ImageLoader.loadUserAvatarCropped(ivAvatar, moment.user)
        tvNickname.text = moment.user.nickName
        // Rebinds the header row from the new moment.
        commentAdapter.notifyItemChanged(0,moment)
        showContentView()
    }
    /**
     * A pull-down load replaces the list; a later page appends. Null data adds nothing, but a
     * pull-down still clears the list.
     */
    override fun showComments(data: List<MomentComment>?, pullDown: Boolean) {
        if (pullDown) {
            commentAdapter.clear()
        }
        data?.let { commentAdapter.addAll(it) }
        commentAdapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        // Lets the scroll loader try again at the end of the list.
        onLoadListener.reset()
    }

    /**
     * A full refresh reloads both the moment and the first comment page.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter.loadMoment(momId)
        // 刷新评论列表
        presenter.loadComments(momId, true)
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Empties the comment editor.
     */
    override fun onError() {
        // 清空评论内容
        edtComment.text.clear()
    }

    override fun onCommentSubmitted() {
        // 收起键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val currentFocus = window?.currentFocus
        // The keyboard is hidden only when some view has focus, because a window token is needed.
        val windowToken:IBinder? = currentFocus?.windowToken
        if (windowToken != null && imm != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * New comments go to the head of the data list. The header takes position 0, so data index 0
     * shows at adapter position 1, which is why position 1 is inserted.
     */
    override fun showComment(momentComment: MomentComment) {
        commentAdapter.dataSet.add(0, momentComment)
        commentAdapter.notifyItemInserted(1)
        val moment = commentAdapter.moment
        if (moment != null) {
            // Raises the count once here, then redraws the visible header or rebinds it later.
            moment.commentCount++
            val out = rcvComments.findViewHolderForAdapterPosition(0)
            if (out != null && out is DetailHeaderHolder) {
                commentAdapter.updateCommentCountView(out, moment)
            } else {
                commentAdapter.notifyItemChanged(0, moment)
            }
        }
    }


    override fun showGiftRanking(isSuccess: Boolean, giftRankingListBean: List<GiftRankingListBean>) {

    }

    /**
     * Adds one header row in front of the comment data. Clicks go to detailClickListener and the
     * header's video area gets the player.
     */
    class DetailCommentAdapter(var detailClickListener:View.OnClickListener,
                               var tXVodPlayer:TXVodPlayer
                               ) : RecyclerAdapter<MomentComment>() {

        /**
         * Replaced on each header bind by parsing the moment's image field.
         */
        var imageUrls: List<ImageInfo>? = null

        /**
         * Shared with the activity, which changes its like and comment fields in place.
         */
        var moment: Moment? = null

        var bannerIndex = 0

        // 头部 View 类型,0被用作评论item的布局
        companion object {
            /**
             * 0 is taken by comment rows, so the header uses 1.
             */
            const val TYPE_HEADER = 1
        }
        override fun getItemCount(): Int {
            // Even with no comments the count is 1, so the header always shows.
            return super.getItemCount() + 1 // 加上头部 Header
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) TYPE_HEADER else 0
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return if (viewType == TYPE_HEADER) R.layout.header_moment_video_detail else R.layout.item_moment_comment
        }

        /**
         * Header click listeners are set once when the holder is created, not on each bind.
         */
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                val holder = DetailHeaderHolder(itemView)
                holder.videoCoverView.setOnClickListener(VideoPlayClickListener(this))
                holder.tvAddress.setOnClickListener(LocationShareClickListener(this))
                holder.likeIconView.setOnClickListener(detailClickListener)
                holder.tvLikeCount.setOnClickListener(detailClickListener)
                holder
            } else {
                CommentHolder(itemView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CommentHolder) {
                // Takes off one position for the header, so adapter position 1 reads data index 0.
                val comment = getItem(position - 1)
                CommentAdapter.bind(holder, comment, onItemClickListener)
            } else if (holder is DetailHeaderHolder) {
                // With no moment yet, the header keeps whatever the layout shows.
                moment?.let { showMoment(holder,it) }
            }
        }

        /**
         * Fills every header view from the moment and posts a sync event through setupLikeView on
         * each bind.
         */
        private fun showMoment(detailHolder: DetailHeaderHolder,moment: Moment) {
            val imgUrls = moment.imgUrl
            this.imageUrls = ImageListParser.parse(imgUrls)
            updatePagerImage(detailHolder)
            detailHolder.tvTitle.text = moment.title
            if (moment.content.isNullOrEmpty()) {
                detailHolder.tvContent.text = ""
                detailHolder.tvContent.visibility = View.GONE
            } else {
                val richText = MomentRender.highlightTopics(moment)
                detailHolder.tvContent.text = richText
                detailHolder.tvContent.visibility = View.VISIBLE
                // Needed so the clickable topic spans from highlightTopics respond to taps.
                detailHolder.tvContent.movementMethod = LinkMovementMethod.getInstance()
            }
            detailHolder.tvPostTime.text = moment.createTime
            // 设置地址信息
            val city = moment.city
            if (city.isNullOrEmpty()) {
                val name = moment.name
                if (name.isNullOrEmpty()) {
                    detailHolder.tvAddress.visibility = View.GONE
                } else {
                    detailHolder.tvAddress.visibility = View.VISIBLE
                    detailHolder.tvAddress.text = moment.name
                }
            } else {
                detailHolder.tvAddress.visibility = View.VISIBLE
                // City and name are joined with "·"; with no city only the name shows, and with
                // neither the view is hidden.
                detailHolder.tvAddress.text = city + if (moment.name.isNullOrEmpty()) "" else "·" + moment.name
            }
            updateCommentCountView(detailHolder,moment)
            setupLikeView(detailHolder,moment)
        }

        /**
         * Sizes the video area from the first image's width over height. With no images it returns
         * early and keeps the existing layout params.
         */
        private fun updatePagerImage(detailHolder: DetailHeaderHolder) {
            if (imageUrls.isNullOrEmpty()) {
                return
            }
            val firstImg = imageUrls?.getOrNull(0)
            val screenWidth = DisplayUtils.getScreenWidth(MyApp.getAppContext())
            // 按首图宽/高调整视频区域比例：小于 327/420 用 327:420，大于约 1.0124 用 1:1，其余用原图比例
            val aspectRatio = if (firstImg != null) firstImg.w.toFloat() / firstImg.h else 1.0f
            // For example: 300×400 gives 0.75 and "327:420"; 800×800 gives 1.0 and "800:800";
            // 1080×720 gives 1.5 and "1:1".
            val aspectRatioString = when {
                aspectRatio<0.7785714f ->"327:420"
                aspectRatio>1.0123839f ->"1:1"
                else->"${firstImg?.w}:${firstImg?.h}"
            }

            val layoutParams = detailHolder.videoView.layoutParams as ConstraintLayout.LayoutParams
            // Width is the full screen, and the ratio sets the height.
            layoutParams.width = screenWidth
            layoutParams.dimensionRatio = aspectRatioString
            detailHolder.videoView.layoutParams = layoutParams
            val urls = ArrayList<String>()
            val notFitImages = ArrayList<String>()
            for (img in imageUrls.orEmpty()) {
                val url = ImageUrlUtils.addFitResizeWatermark(img.img,
                        screenWidth.toString(), DensityUtils.getInstance(MyApp.getAppContext()).dp2px(201f).toString())
                urls.add(url)
                notFitImages.add("")
            }
        }

        /**
         * Sets the like flag and moves the count by one, then redraws. It does nothing while no
         * moment is set.
         */
        fun updateLike(detailHolder: DetailHeaderHolder, like: Boolean) {
            val moment = this.moment
            if (moment != null) {// 视频详情界面点赞逻辑实现
                moment.setLike(like)
                if (like) {
                    moment.likeCount++
                } else {
                    moment.likeCount--
                }
                setupLikeView(detailHolder,moment)
            }
        }

        /**
         * Liked shows a dark count and the filled icon; not liked shows a grey count and the
         * outline icon.
         */
        private fun setupLikeView(detailHolder: DetailHeaderHolder, moment: Moment) {
            val like = moment.isLike
            if (like) {
                detailHolder.tvLikeCount.setTextColor(0xFF333333.toInt())
                detailHolder.likeIconView.setImageResource(R.mipmap.ic_home_moment_liked)
            } else {
                detailHolder.tvLikeCount.setTextColor(0xFF848484.toInt())
                detailHolder.likeIconView.setImageResource(R.mipmap.ic_home_moment_like)
            }
            detailHolder.tvLikeCount.text = moment.likeCount.toString()
            // 通知动态列表同步点赞与评论状态
            val updateMomentItemEvent: UpdateMomentItemEvent =UpdateMomentItemEvent(moment.id, moment.commentCount, moment.isLike, moment.likeCount)
            // Posted on every header bind and every like change, carrying the current comment
            // count, like flag and like count.
            EventBus.getDefault().post(updateMomentItemEvent)
        }

        /**
         * Public so the activity can update the count without rebinding the whole header.
         */
        fun updateCommentCountView(detailHolder: DetailHeaderHolder, moment: Moment) {
            detailHolder.tvCommentCount.text = moment.commentCount.toString()
        }
    }

    /**
     * Banner image loader. Each image is requested at screen width by 201dp, full-colour
     * ARGB_8888, with an error drawable, and with no animation or transform.
     */
    class MomentImageLoader : MyBannerView.ImageLoader {
        val options: RequestOptions = RequestOptions()
                .override(DisplayUtils.getScreenWidth(MyApp.getAppContext()),
                        DensityUtils.getInstance(MyApp.getAppContext()).dp2px(201f))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(R.drawable.ic_image_error)
                .dontAnimate()
                .dontTransform()

        override fun displayImage(context: Context, item: Any?, drawable: Drawable?, imageView: ImageView) {
            // Using the application context ties the request to the app's lifecycle, not to this
            // activity's.
            Glide.with(context.applicationContext)
                    .load(item)
                    .apply(options)
                    .into(imageView)
        }

        override fun createImageView(container: ViewGroup, position: Int): ImageView {
            // Inflated without attaching, since the banner adds the view itself.
            return LayoutInflater.from(container.context)
                    .inflate(R.layout.item_moment_detail_image, container, false) as ImageView
        }
    }

    // 短视频详情头部布局
    class DetailHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Surface the player renders into; its size is set by updatePagerImage.
         */
        var videoView: TXCloudVideoView = itemView.findViewById(R.id.play_view)

        /**
         * Tapping it goes to VideoPlayClickListener, which gets this adapter.
         */
        var videoCoverView: ImageView = itemView.findViewById(R.id.play_video)
        // 标题展示
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title_test)
        // 内容文本展示
        val tvContent: TextView = itemView.findViewById(R.id.tv_desc_test)
        // 发布时间
        val tvPostTime: TextView = itemView.findViewById(R.id.tvPostTime)
        // 发表地址
        val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)
        // 点赞数
        val tvLikeCount: TextView = itemView.findViewById(R.id.tvLikeCount)
        /**
         * Has id ivLike, so its taps reach the activity's like branch in onClick.
         */
        val likeIconView: ImageView = itemView.findViewById(R.id.ivLike)
        // 评论数
        val tvCommentCount: TextView = itemView.findViewById(R.id.tvCommentCount)

    }

    /**
     * Closes the sheet, stops playback and drops the player before the base teardown.
     */
    override fun onDestroy() {
        dismissActionDialog()
        mTXVodPlayer?.stopPlay(true)
        mTXVodPlayer = null
        super.onDestroy()
    }

    /**
     * Safe to call when no sheet was ever shown, since the field is nullable.
     */
    private fun dismissActionDialog() {
        actionDialog?.dismissAllowingStateLoss()
    }
}
