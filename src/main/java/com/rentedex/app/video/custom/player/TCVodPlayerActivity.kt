/*
 * Plays a vertically paged feed of video moments, with one TXVodPlayer per built page, a
 * bottom-sheet comment list, likes, follows, gift sending and a delete-or-report menu. onCreate
 * reads the moment list and start index from the intent, wires the views and the app.moment.player
 * helpers, then moves the pager to the start index. VideoOverlay builds each page and pools its
 * players in playerInfoList, keyed by page position, while mTXVodPlayer (set from outside through
 * setPlayer) is the one treated as current. Every pooled player reports to onPlayEvent, which
 * compares the sender with mTXVodPlayer by identity so that only the current page resumes, hides
 * the cover and reports success. Requests go through service() with AutoDispose, and EventBus
 * events refresh the gift ranking and follow state across live pages.
 */
package com.rentedex.app.video.custom.player

import app.moment.player.AttentionClickListener
import app.moment.player.CloseClickListener
import app.moment.player.CommentListObserver
import app.moment.player.CommentSendClickListener
import app.moment.player.CommentSheetCallback
import app.moment.player.CommentToggleClickListener
import app.moment.player.CommentViewHolder
import app.moment.player.DeleteMomentClickListener
import app.moment.player.DismissClickListener
import app.moment.player.GiftClickListener
import app.moment.player.GiftRankingObserver
import app.moment.player.GiftSentObserver
import app.moment.player.HideCommentClickListener
import app.moment.player.LikeClickListener
import app.moment.player.LikeResponseObserver
import app.moment.player.LocationClickListener
import app.moment.player.PlaybackTask
import app.moment.player.PlayerHolder
import app.moment.player.PlayerTouchListener
import app.moment.player.ResumePlayClickListener
import app.moment.player.UserClickListener
import app.moment.player.VerticalPageTransformer
import app.moment.player.VideoPageChangeListener
import app.moment.player.VideoUserClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetAction
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetDialog
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.TvVideoEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import app.dialog.SendGiftAlertDialog
import app.http.RequestManager
import app.http.RetrofitClient.Companion.service
import app.http.api.GiftService
import app.http.api.MomentService
import app.http.autoDisposeSubscribe
import com.rentedex.app.im.message.FlowerGiftMessage
import app.launch.Navigator
import com.rentedex.app.pages.moments.ChartEvent
import app.moments.ui.CommentAdapter
import app.moments.ui.CommentHolder
import app.moments.render.MomentRender
import com.rentedex.app.video.custom.activity.ImmersionActivity
import com.rentedex.app.view.load.OnScrollLoadListener
import com.tencent.liteav.basic.log.TXCLog
import com.tencent.qcloud.ugckit.utils.BitmapUtils
import com.tencent.qcloud.ugckit.utils.LogReport
import com.tencent.qcloud.ugckit.utils.TelephonyUtil
import com.tencent.qcloud.ugckit.utils.ToastUtil
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLog
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.hdodenhof.circleimageview.CircleImageView

import fr.castorflex.android.verticalviewpager.VerticalViewPager

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The implemented interfaces route player events, phone-state changes, action-sheet clicks and
 * gift confirmations back into this activity, so each callback acts on the same shared fields.
 */
open class TCVodPlayerActivity : ImmersionActivity(), ITXVodPlayListener,
    TelephonyUtil.OnTelephoneListener, CupertinoActionSheetDialog.OnActionClickListener,
    SendGiftAlertDialog.OnSendGiftConfirmListener {

    /**
     * Similarly named accessors, such as player and getPlayer or currentPage and getPagePosition,
     * read or write the very same private field, so a change through one name is seen through
     * every other.
     */
    companion object {
        const val TAG = "TCVodPlayerActivity"

        // Accessors for the listeners and observers of app.moment.player.
        @JvmStatic
        fun playbackController(activity: TCVodPlayerActivity) = activity.detailCommentAdapter

        @JvmStatic
        fun getPlaybackController(activity: TCVodPlayerActivity) = activity.detailCommentAdapter

        @JvmStatic
        fun commentRecyclerView(activity: TCVodPlayerActivity) = activity.recycleView

        @JvmStatic
        fun sheetBehavior(activity: TCVodPlayerActivity) = activity.behavior

        @JvmStatic
        fun coverView(activity: TCVodPlayerActivity) = activity.mIvCover

        @JvmStatic
        fun getCoverImage(activity: TCVodPlayerActivity) = activity.mIvCover

        @JvmStatic
        fun setCoverView(activity: TCVodPlayerActivity, cover: ImageView?) {
            activity.mIvCover = cover
        }

        @JvmStatic
        fun getMomentList(activity: TCVodPlayerActivity) = activity.mTCLiveInfoList

        @JvmStatic
        fun momentList(activity: TCVodPlayerActivity) = activity.mTCLiveInfoList

        @JvmStatic
        fun player(activity: TCVodPlayerActivity) = activity.mTXVodPlayer

        @JvmStatic
        fun getPlayer(activity: TCVodPlayerActivity) = activity.mTXVodPlayer

        @JvmStatic
        fun setPlayer(activity: TCVodPlayerActivity, player: TXVodPlayer?) {
            activity.mTXVodPlayer = player
        }

        @JvmStatic
        fun overlay(activity: TCVodPlayerActivity) = activity.mPagerAdapter

        @JvmStatic
        fun getMomentAdapter(activity: TCVodPlayerActivity) = activity.mPagerAdapter

        /**
         * The page of moments to load next when paging past the end of the list.
         */
        @JvmStatic
        fun getPagePosition(activity: TCVodPlayerActivity) = activity.pagePosition

        @JvmStatic
        fun setPagePosition(activity: TCVodPlayerActivity, page: Int) {
            activity.pagePosition = page
        }

        @JvmStatic
        fun currentPage(activity: TCVodPlayerActivity) = activity.pagePosition

        /**
         * Writes the same pagePosition as setPagePosition; there is no separate current-page
         * field.
         */
        @JvmStatic
        fun setCurrentPage(activity: TCVodPlayerActivity, page: Int) {
            activity.pagePosition = page
        }

        @JvmStatic
        fun currentPosition(activity: TCVodPlayerActivity) = activity.mCurrentPosition

        @JvmStatic
        fun getCurrentIndex(activity: TCVodPlayerActivity) = activity.mCurrentPosition

        /**
         * Changes which list index getChart, refresh and onGiftConfirm treat as current; it
         * neither moves the pager nor switches mTXVodPlayer.
         */
        @JvmStatic
        fun updateCurrentPosition(activity: TCVodPlayerActivity, position: Int) {
            activity.mCurrentPosition = position
        }

        /**
         * loadMomentPage sets loadingMore to true, and no method of this class sets it back, so
         * the reset has to arrive through setLoadingMore.
         */
        @JvmStatic
        fun isLoading(activity: TCVodPlayerActivity) = activity.loadingMore

        @JvmStatic
        fun setLoadingMore(activity: TCVodPlayerActivity, loading: Boolean) {
            activity.loadingMore = loading
        }

        /**
         * Loads the next page of the moment's comments into recyclerView.
         */
        @JvmStatic
        fun loadMomentPage(activity: TCVodPlayerActivity, moment: Moment, recyclerView: RecyclerView) {
            // The flag is raised before the request is issued, so isLoading already reads true
            // while the comment request is in flight.
            activity.loadingMore = true
            activity.getTalk(moment, recyclerView)
        }
    }

    /**
     * A comment page is being loaded.
     */
    private var loadingMore = false

    // Members the helpers of app.moment.player use.
    val commentAdapter get() = detailCommentAdapter
    /**
     * These getters return the live private objects themselves, so a helper that mutates followMap
     * or momentList changes the state that instantiateItem and refresh read.
     */
    val bottomSheetBehavior get() = behavior
    val followMap get() = listGuanZhu
    val momentList get() = mTCLiveInfoList
    val currentPosition get() = mCurrentPosition
    val viewPager get() = mVerticalViewPager

    /** Where the moment in the comment panel is in the list, -1 when it is not there. */
    fun getListPosition() = mTCLiveInfoList?.indexOf(detailCommentAdapter.moment) ?: -1

    /**
     * showLoading maps to scheduleLoading and the four hide or dismiss names all map to
     * cancelLoading, both inherited; hideCommentSheet only hides the soft keyboard and leaves the
     * bottom-sheet state untouched.
     */
    fun showLoading() = scheduleLoading()
    fun hideLoading() = cancelLoading()
    fun dismissLoading() = cancelLoading()
    fun hideProgress() = cancelLoading()
    fun hideCommentSheet() = hideSoftKeyboard()

    // XML: fr.castorflex.android.verticalviewpager.VerticalViewPager id=vertical_view_pager
    private var mVerticalViewPager: VerticalViewPager? = null

    /**
     * Created in initViews; chart and refresh null-check it because EventBus events can arrive
     * once the activity is registered.
     */
    private var mPagerAdapter: VideoOverlay? = null

    // XML: TextView id=player_tv_back
    private var mTvBack: TextView? = null

    /**
     * Activity-level cover found in initViews; onPlayEvent hides it once the current player
     * reports its first frame, and setCoverView can replace it.
     */
    private var mIvCover: ImageView? = null

    /**
     * Found and hidden in initViews and not read again in this class.
     */
    private var lComment: View? = null

    private lateinit var onLoadListener: OnScrollLoadListener
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Assigned in initViews before it is set as the RecyclerView adapter; any accessor that reads
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var detailCommentAdapter: DetailCommentAdapter
    /**
     * Hidden when the current player becomes prepared or when the activity resumes with a player;
     * its click goes to ResumePlayClickListener.
     */
    private var mImgBtnFollowShot: ImageView? = null
    private lateinit var recycleView: RecyclerView

    /**
     * Moments from the launching intent; pager positions index this list directly, so the page
     * count equals its size.
     */
    private var mTCLiveInfoList: MutableList<Moment>? = null

    /**
     * Index of the moment opened first; initPlayerSDK applies it to the pager and initViews
     * applies it to the comment panel.
     */
    private var mInitTCLiveInfoPosition = 0

    /**
     * List index that getChart, refresh and onGiftConfirm treat as current; it starts at 0
     * whatever the start index is, and only updateCurrentPosition changes it.
     */
    private var mCurrentPosition = 0

    private var actionDialog: CupertinoActionSheetDialog? = null

    private var mTXVodPlayer: TXVodPlayer? = null

    /**
     * Read from the TCLIVE_INFO_TYPE extra at the end of onCreate, defaulting to 0.
     */
    var type = 0

    /**
     * Starts from the CURRET_POSITION_PAGE extra; initDatas turns a 0 into 1.
     */
    private var pagePosition = 1

    /**
     * Set by onActivityResult from the gift picker and read by onGiftConfirm; -1 means no gift was
     * picked.
     */
    private var giftType = -1

    /**
     * Follow overrides keyed by author userId: refresh adds an author on follow and removes one on
     * unfollow, and instantiateItem hides the follow icon for any author in the map even when that
     * moment's own flag says not followed.
     */
    private var listGuanZhu: ArrayMap<String, Moment> = ArrayMap()

    private var isFirst = true

    /**
     * Required by ITXVodPlayListener; network status reports are ignored.
     */
    override fun onNetStatus(player: TXVodPlayer, status: Bundle) {
    }

    /**
     * dismissAllowingStateLoss lets this run from onDestroy, after the instance state is saved,
     * without throwing.
     */
    private fun dismissActionDialog() {
        actionDialog?.dismissAllowingStateLoss()
    }

    private fun initDatas() {
        // The launching intent must carry the list under txlive_info_list; the cast does not check
        // the element type at runtime, so a wrong element type only fails when an element is read.
        mTCLiveInfoList =
            intent.getSerializableExtra("txlive_info_list") as MutableList<Moment>
        mInitTCLiveInfoPosition = intent.getIntExtra("txlive_info_position", 0)
        pagePosition = intent.getIntExtra("CURRET_POSITION_PAGE", 1)
        // A caller that passes page 0 ends up with page 1, the same as passing no extra at all.
        if (pagePosition == 0) {
            pagePosition = 1
        }
    }

    private fun initPlayerSDK() {
        // Needs the pager and adapter from initViews; jumping to the start index makes the pager
        // build that page and its neighbors.
        mVerticalViewPager!!.currentItem = mInitTCLiveInfoPosition
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        mIvCover = findViewById(R.id.player_iv_cover)

        mTvBack = findViewById(R.id.player_tv_back)
        mTvBack!!.setOnClickListener(CloseClickListener(this))
        mImgBtnFollowShot = findViewById(R.id.imgBtn_fo)
        mImgBtnFollowShot!!.setOnClickListener(ResumePlayClickListener(this))
        mVerticalViewPager = findViewById(R.id.vertical_view_pager)
        // With a limit of 2 the pager keeps up to two pages alive on each side, so up to five
        // pages, and thus five TXVodPlayer instances from instantiatePlayerInfo, can exist at
        // once.
        mVerticalViewPager!!.setOffscreenPageLimit(2)
        // Created early because the RecyclerView adapter, the item click holder and the moment
        // assignment at the end of this method all use it.
        detailCommentAdapter = DetailCommentAdapter()

        lComment =
            findViewById(R.id.player_rad_comment_detail)
        lComment?.setVisibility(View.GONE)
        recycleView = findViewById(R.id.talk_comment)
        behavior = BottomSheetBehavior.from(findViewById<View>(R.id.talk_commentR))
        // The comment sheet starts hidden; CommentSheetCallback and HideCommentClickListener share
        // the same EditText, so both act on the text being typed.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        val msg =
            findViewById<EditText>(R.id.sendCommentET)
        findViewById<ImageView>(R.id.backX)
            .setOnClickListener(HideCommentClickListener(this, msg))
        behavior.addBottomSheetCallback(CommentSheetCallback(this, msg))

        // 记录滑动的纵向偏移
        val offsetY = Ref.FloatRef()
        // FloatRef is a mutable box that starts at 0, so any value PlayerTouchListener stores in
        // it persists between touch events.
        offsetY.element = 0f
        mVerticalViewPager?.setOnTouchListener(PlayerTouchListener(this, offsetY))

        recycleView.adapter = detailCommentAdapter
        // PlaybackTask is kept in onLoadListener and watches scrolling of the comment list.
        onLoadListener = PlaybackTask(this)
        recycleView.addOnScrollListener(onLoadListener)
        findViewById<Button>(R.id.send_comment_btn)
            .setOnClickListener(CommentSendClickListener(this, msg))
        detailCommentAdapter.setOnItemClickListener(CommentViewHolder(this, recycleView))

        val listener = VideoPageChangeListener(this)
        mVerticalViewPager!!.setOnPageChangeListener(listener)

        mVerticalViewPager!!.setPageTransformer(false, VerticalPageTransformer(this))

        // The adapter is attached near the end, after initDatas has filled the list, because
        // instantiateItem reads mTCLiveInfoList and mCurrentPosition.
        mPagerAdapter = VideoOverlay()
        mVerticalViewPager!!.setAdapter(mPagerAdapter)

        // The ?.get call means a null list leaves the panel moment null, but a start index outside
        // the list throws IndexOutOfBoundsException.
        detailCommentAdapter.moment = mTCLiveInfoList?.get(mInitTCLiveInfoPosition)
    }

    private fun restartPlay() {
        // Resumes the current player, whichever player sent the triggering event.
        mTXVodPlayer?.resume()
    }

    /**
     * 显示删除或举报菜单
     */
    private fun showActionDialog() {
        // Any previous sheet is dismissed first, so repeated taps on the more button never stack
        // two sheets.
        actionDialog?.dismissAllowingStateLoss()
        val rowArray = ArrayList<CupertinoActionSheetAction>()
        val userId = UserInfoManager.get().userInfo?.id
        val authorId = detailCommentAdapter.moment?.user?.id
        // The ids are compared with ==, so two nulls, no signed-in user and a moment without a
        // user, also count as the author and get the delete entry.
        if (userId == authorId) {
            rowArray.add(CupertinoActionSheetAction.create("删除"))
        } else {
            rowArray.add(CupertinoActionSheetAction.create("举报"))
        }
        val cancel = CupertinoActionSheetAction("取消")
        cancel.setDestructive(false)
        actionDialog = CupertinoActionSheetDialog.newInstance(null, null, rowArray, cancel)
        actionDialog?.show(supportFragmentManager, "actionq")
        // The listener is set after show; taps come back to onActionClick.
        actionDialog?.setOnActionClickListener(this)
    }

    /**
     * Only the current page's view, looked up in viewMap by mCurrentPosition, gets its ranking
     * refreshed; if that page has been destroyed, nothing is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chart(chart: ChartEvent) {
        if (mPagerAdapter != null) {
            val view = mPagerAdapter!!.viewMap[mCurrentPosition]
            if (view != null) {
                getChart(view)
            }
        }
    }

    fun getChart(viewc: View) {
        // The ranking is fetched for the moment at mCurrentPosition, not for the moment the view
        // belongs to, so callers must pass the current page's view; instantiateItem does this only
        // when position equals mCurrentPosition.
        val observable = mTCLiveInfoList!![mCurrentPosition].let {
            service(MomentService::class.java).getGiftRanking(it.id)
        }
        // GiftRankingObserver gets the target view, and the subscription is disposed with the
        // activity lifecycle.
        observable
            .autoDisposeSubscribe(
                AndroidLifecycleScopeProvider.from(lifecycle),
                GiftRankingObserver(this, viewc)
            )
    }

    fun hideSoftKeyboard() {
        // It does nothing unless a view has focus, that view has a window token and the input
        // service is available.
        val view: View? = window?.currentFocus
        if (view != null) {
            val token: IBinder? = view.windowToken
            if (token != null) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the gift picker; any other code or a non-OK result only reaches
        // super.
        val REQUEST_CODE_SEND_GIFT = 100
        if (requestCode == REQUEST_CODE_SEND_GIFT && resultCode == Activity.RESULT_OK) {
            // Resetting before the read means a result without the extra cannot reuse the
            // previously picked gift.
            giftType = -1
            val extras = data
            if (extras != null) {
                giftType = extras.getIntExtra("giftType", -1)
            }
            if (giftType == -1) {
                return
            }
            // This dialog only asks for confirmation; onGiftConfirm sends the gift later, using
            // the giftType stored here.
            val dialog = SendGiftAlertDialog.newInstance("确认赠送 1个" + FlowerGiftMessage.getGiftDesc(
                giftType
            ) + " 给TA?")
            dialog.show(supportFragmentManager, "giftConfirm")
        }
    }

    /**
     * Only the more button reacts, and any exception thrown while building or showing the sheet is
     * swallowed.
     */
    fun onClick(v: View?) {
        if (v != null && v.id == R.id.moment_iv_more) {
            try {
                showActionDialog()
            } catch (e: Exception) {
                // Ignored
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_player)
        // The order matters: initDatas fills the list that initViews and the adapter read, and
        // initPlayerSDK needs the pager found by initViews.
        initDatas()
        initViews()
        immersive = false
        initPlayerSDK()
        // The listener is set before initPhoneListener so that ringing, off-hook and idle
        // callbacks reach this activity.
        TelephonyUtil.getInstance().setOnTelephoneListener(this)
        TelephonyUtil.getInstance().initPhoneListener()
        try {
            Thread.sleep(400L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // Registration comes after the views and adapter exist, so chart and refresh find them.
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("TCLIVE_INFO_TYPE", 0)
    }

    override fun onDestroy() {
        try {
            // Unregistering first keeps EventBus from delivering to a half torn-down activity; the
            // first exception skips the rest of the try block, and super.onDestroy still runs.
            EventBus.getDefault().unregister(this)
            dismissActionDialog()
            RequestManager.getInstance().cancel(this)
            // stopPlay(true) clears the current player's last frame, then stopAllPlayers stops
            // every pooled page player and empties the pool.
            stopPlay(true)
            if (mPagerAdapter != null) {
                mPagerAdapter!!.stopAllPlayers()
            }
            mTXVodPlayer = null
            TelephonyUtil.getInstance().uninitPhoneListener()
        } catch (e: Exception) {
            // Ignored
        }
        super.onDestroy()
    }

    /**
     * The phone-state callbacks mute only mTXVodPlayer while ringing or off-hook and unmute it
     * once idle; other pooled players are not touched.
     */
    override fun onIdle() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer!!.setMute(false)
        }
    }

    override fun onOffhook() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer!!.setMute(true)
        }
    }

    override fun onPause() {
        super.onPause()
        mTXVodPlayer?.pause()
    }

    /**
     * Every pooled player reports here, so the branches compare the sender with mTXVodPlayer by
     * identity before touching shared views.
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        if (event == 2009) {
            param.getInt("EVT_PARAM1")
            param.getInt("EVT_PARAM2")
        } else if (event == 2006) {
            restartPlay()
        } else if (event == 2003) {
            // 首个 I 帧
            val info = mPagerAdapter!!.findPlayerInfoByPlayer(player)
            if (info != null) {
                info.loaded = true
            }
            if (mTXVodPlayer === player) {
                TXLog.i(TAG, "onPlayEvent, event I FRAME, player = $player")
                mIvCover!!.visibility = View.GONE
                LogReport.getInstance().reportVodPlaySucc(event)
            }
        } else if (event == 2013) {
            // 点播准备完成
            if (mTXVodPlayer === player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = $player")
                mImgBtnFollowShot?.visibility = View.GONE
                // Players are created with autoplay off, so a prepared page only starts playing
                // here when it is the current player; other pages stay prepared and paused.
                mTXVodPlayer!!.resume()
            }
        } else if (event == 2004) {
            // 开始播放
            val info = mPagerAdapter!!.findPlayerInfoByPlayer(player)
            if (info != null && info.loaded) {
                mIvCover!!.visibility = View.GONE

                TXCLog.i(TAG, "onPlayEvent, event begin, cover remove")
            }
        } else if (event < 0) {
            // Failures are reported only for the current player, but the toast appears for any
            // pooled player, preloaded neighbors included.
            if (mTXVodPlayer === player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = $player")
                LogReport.getInstance().reportVodPlayFail(event)
            }
            ToastUtil.toastShortMessage("event:$event")
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens before a current player has been assigned.
        if (mTXVodPlayer != null) {
            mImgBtnFollowShot?.visibility = View.GONE
            mTXVodPlayer!!.resume()
        }
    }

    override fun onRinging() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer!!.setMute(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: TvVideoEvent) {
        // Runs on the main thread after a follow change for the current moment's author: it
        // updates follow icons on live pages, the override map, every list moment by that author
        // and the panel moment, then broadcasts the panel moment's state; any exception ends it
        // silently.
        try {
            //更新头像关注字段
            if (mPagerAdapter != null) {
                val vpListEntity = mPagerAdapter!!.viewMap
                for (entry in vpListEntity.entries) {
                    val k = entry.key
                    val holdView = entry.value
                    val item = holdView.findViewById<View>(R.id.image_attention)
                            ?: continue
                    if (mTCLiveInfoList == null) {
                        continue
                    }
                    // Each live page's author is compared with the current moment's author. For
                    // example, with the current index 3 by author A, pages 2 to 4 alive and page 4
                    // also by A, a follow hides the icons on pages 3 and 4 and puts A in
                    // listGuanZhu, while page 2 stays as it is.
                    val bean = mTCLiveInfoList!![mCurrentPosition] ?: continue
                    val followsEntity = mTCLiveInfoList!![k]
                    if (event.isFloow) {
                        if (bean.userId == followsEntity.userId) {
                            item.visibility = View.GONE
                            // The key is the author's userId, so all of that author's moments
                            // share one entry.
                            listGuanZhu[bean.userId] = bean
                        }
                    } else {
                        if (bean.userId == followsEntity.userId) {
                            listGuanZhu.remove(bean.userId)
                            item.visibility = View.VISIBLE
                        }
                    }
                }
            }
            if (mTCLiveInfoList != null) {
                val bean = mTCLiveInfoList!![mCurrentPosition]
                if (bean != null) {
                    // The flag goes on every moment by the same author, so pages that
                    // instantiateItem builds later show the same follow state.
                    for (moment in mTCLiveInfoList!!) {
                        if (bean.userId == moment.userId) {
                            moment.setFllow(event.isFloow)
                        }
                    }
                }
            }

            detailCommentAdapter.moment?.setFllow(event.isFloow)
            val attentionEvent = AttentionEvent()
            // The pager's moment is the last one instantiateItem built, which need not be the
            // visible one; if no page was ever built, the method returns here without posting
            // anything.
            val momentsEntity = mPagerAdapter?.moment ?: return
            //是否已关注
            attentionEvent.setFllow(momentsEntity.isFllow)
            attentionEvent.setUserId(momentsEntity.userId)
            attentionEvent.setMomId(momentsEntity.id)

            // 通知详情
            val commentMsgEvent = CommentMsgEvent()
            commentMsgEvent.setComMid(detailCommentAdapter.moment?.id)
            commentMsgEvent.setActivityUserId(detailCommentAdapter.moment?.userId)
            // Each ?: return exits before the post when the panel moment is null, so the
            // CommentMsgEvent is posted only when a panel moment is present.
            commentMsgEvent.setLike(detailCommentAdapter.moment?.isLike ?: return )
            commentMsgEvent.setFllow(detailCommentAdapter.moment?.isFllow ?: return )
            commentMsgEvent.setCommentCount(detailCommentAdapter.moment?.commentCount ?: return )
            commentMsgEvent.setLikeCount(detailCommentAdapter.moment?.likeCount ?: return )
            EventBus.getDefault().post(commentMsgEvent)
        } catch (e: Exception) {
        }
    }

    /**
     * 加载评论列表
     */
    private fun getTalk(moment: Moment, recyclerView: RecyclerView) {
        // Requests page moment.pageCount of the comments for moment.id; CommentListObserver
        // receives the moment and the target list, and the subscription is disposed with the
        // lifecycle.
        service(MomentService::class.java).getMomentComments(moment.id, moment.pageCount)
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(this), CommentListObserver(moment, recyclerView))
    }

    private fun stopPlay(clearLastFrame: Boolean) {
        // Only the current player is stopped; VideoOverlay stops the pooled players.
        if (mTXVodPlayer != null) {
            mTXVodPlayer!!.stopPlay(clearLastFrame)
        }
    }

    /**
     * The like or unlike endpoint is chosen by the flag, and scheduleLoading runs right
     * after subscribing rather than after the response.
     */
    fun likeMoment(momentId: String, like: Boolean, viewgroup: View) {
        val observable = if (like) {
            service(MomentService::class.java)
                .likeMoment(momentId)
        } else {
            service(MomentService::class.java)
                .unlikeMoment(momentId)
        }
        // LikeResponseObserver is given the moment id, the requested like state and the page view
        // to act on the response.
        observable
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(this), LikeResponseObserver(this, momentId, like, viewgroup))
        scheduleLoading()
    }

    override fun onActionClick(dialog: CupertinoActionSheetDialog?, position: Int) {
        // position is not read; the outcome is derived again from the same author check
        // showActionDialog used, so the author gets a delete confirmation and anyone else goes to
        // the report screen for the moment's user.
        dialog?.dismissAllowingStateLoss()
        val userId = UserInfoManager.get().userInfo?.id
        val authorId = detailCommentAdapter.moment?.user?.id
        if (userId == authorId) {
            AlertDialog.Builder(this)
                .setMessage("要删除这条动态吗？")
                .setNegativeButton("取消", DismissClickListener)
                .setPositiveButton("确定", DeleteMomentClickListener(this))
                .show()
        } else {
            val user = detailCommentAdapter.moment?.user
            if (user != null) {
                // Navigation is skipped when the panel moment has no user.
                Navigator.startReportUser(this, user.id)
            }
        }
    }

    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (!confirm) {
            return;
        }
        //自己不能给自己发礼物
        if (UserInfoManager.get().isCurrentUser(mTCLiveInfoList!![mCurrentPosition].userId)) {
            // The self-gift check uses the author of the moment at mCurrentPosition, not the panel
            // moment.
            com.hjq.toast.ToastUtils.show("自己不能给自己送礼物")
            return
        }
        scheduleLoading()
        // Both ids are parsed with toInt, so a non-numeric moment id or author id throws
        // NumberFormatException, and a null userId throws at !!; the loading indicator is already
        // showing by then.
        service(GiftService::class.java)
            .sendGiftByActivity(
                mTCLiveInfoList!![mCurrentPosition].id.toInt(),
                mTCLiveInfoList!![mCurrentPosition].userId!!.toInt(),
                giftType
            )
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(this), GiftSentObserver(this))
    }

    /**
     * An inner class, so it reads the activity's list, positions and listGuanZhu directly. It
     * builds one page per moment and gives each page a pooled PlayerHolder whose startTime holds
     * the page position, while viewMap maps positions to live views for chart and refresh.
     */
    inner class VideoOverlay : PagerAdapter() {

        /**
         * view and moment hold the last page built, which is not necessarily the visible one.
         */
        var view: View? = null

        var moment: Moment? = null

        /**
         * While true, getItemPosition reports POSITION_NONE, so notifyDataSetChanged rebuilds
         * every page instead of keeping its view.
         */
        var refreshing = false

        /**
         * A pool of holders searched linearly, by startTime or by player identity.
         */
        var playerInfoList = ArrayList<PlayerHolder>()

        // <position, view>
        var viewMap: ArrayMap<Int, View> = ArrayMap()

        val activity: TCVodPlayerActivity
            get() = this@TCVodPlayerActivity

        /**
         * Writes refreshing; it does not touch the activity's loading indicator.
         */
        fun setLoading(loading: Boolean) {
            refreshing = loading
        }

        fun holderAt(position: Int): PlayerHolder? = findPlayerInfo(position)

        /** 初始化 */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, position = $position")
            // The list must be set here; the page count is taken from its size.
            val videoInfo = mTCLiveInfoList!![position]
            this.moment = videoInfo
            val item = LayoutInflater.from(container.context)
                .inflate(R.layout.view_player_content, null)
            // The view id and the viewMap key are both the page position.
            item.id = position
            viewMap[position] = item
            view = item
            val tvAddress = item.findViewById<TextView>(R.id.tvAddress)
            val sendGift = item.findViewById<View>(R.id.sendGift)
            val gift_txt = item.findViewById<TextView>(R.id.gift_txt)
            sendGift.setOnClickListener(
                GiftClickListener(
                    this,
                    videoInfo,
                    gift_txt
                )
            )
            val likeLay = item.findViewById<LinearLayout>(R.id.likeCountL)
            val tvTitle = item.findViewById<TextView>(R.id.moreTxt)
            val talkHuati = item.findViewById<TextView>(R.id.talk_huati)
            val talkCount = item.findViewById<TextView>(R.id.talk_count)
            // Visibility depends on address, but the text shown is city, so a moment with an
            // address and a null city shows an empty visible label.
            if (videoInfo.address.isNullOrEmpty()) {
                tvAddress.visibility = View.GONE
                tvAddress.text = ""
            } else {
                tvAddress.visibility = View.VISIBLE
                tvAddress.text = videoInfo.city
            }
            // Only the page at mCurrentPosition asks for its gift ranking when built; other pages
            // get one only when chart runs while they are current.
            if (position == mCurrentPosition) {
                getChart(item)
            }
            tvAddress.setOnClickListener(LocationClickListener(this, videoInfo))
            talkCount.text = videoInfo.commentCount.toString()
            if (videoInfo.title.isNullOrEmpty()) {
                tvTitle.text = ""
            } else {
                tvTitle.text = videoInfo.title
            }
            if (videoInfo.content.isNullOrEmpty()) {
                talkHuati.text = ""
            } else {
                talkHuati.text = MomentRender.highlightTopics(videoInfo)
                talkHuati.movementMethod = LinkMovementMethod.getInstance()
            }
            likeLay.setOnClickListener(LikeClickListener(this, videoInfo, item))
            val imageAttention = item.findViewById<View>(R.id.image_attention)
            // What the branches below add up to: on the user's own moments the follow icon is
            // hidden and sendGift keeps its layout state; for other authors sendGift is always
            // shown, and the follow icon is hidden when the author is in listGuanZhu or isFllow is
            // true, otherwise shown.
            if (UserInfoManager.get().isCurrentUser(videoInfo.userId)) {
                imageAttention.visibility = View.GONE
            } else {
                if (listGuanZhu[videoInfo.userId] != null) {
                    imageAttention.visibility = View.GONE
                    sendGift.visibility = View.VISIBLE
                } else {
                    if (videoInfo.isFllow) {
                        sendGift.visibility = View.VISIBLE
                        imageAttention.visibility = View.GONE
                    } else {
                        if (!videoInfo.isFllow) {
                            sendGift.visibility = View.VISIBLE
                            imageAttention.visibility = View.VISIBLE
                        } else {
                            sendGift.visibility = View.VISIBLE
                            if (listGuanZhu[videoInfo.userId] != null) {
                                imageAttention.visibility = View.GONE
                            } else {
                                imageAttention.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // 关注
            imageAttention.setOnClickListener(AttentionClickListener(this, videoInfo, imageAttention))

            item.findViewById<View>(R.id.go_comment).setOnClickListener(
                CommentToggleClickListener(
                    this,
                    item,
                    videoInfo
                )
            )
            val likeCount = item.findViewById<TextView>(R.id.likeCount)
            val likeImage = item.findViewById<ImageView>(R.id.like)
            likeCount.setText(videoInfo.likeCount.toString())
            if (videoInfo.isLike) {
                likeImage.setImageResource(R.drawable.dianzanseleted)
            } else {
                likeImage.setImageResource(R.drawable.dianzan)
            }

            //封面模糊背景
            val player_iv_cover =
                item.findViewById<View>(R.id.player_iv_cover) as ImageView
            BitmapUtils.blurBgPic(
                this@TCVodPlayerActivity,
                player_iv_cover,
                videoInfo.videoCoverUrl,
                R.drawable.bg
            )

            // 加载头像
            val avatarView =
                item.findViewById<View>(R.id.player_civ_avatar) as CircleImageView
            // user is forced with !!, so a moment without a user throws here.
            Glide.with(this@TCVodPlayerActivity).load(videoInfo.user!!.headUrl)
                .placeholder(
                    R.drawable.face
                )
                .into(avatarView)
            avatarView.setOnClickListener(UserClickListener(this, videoInfo))

            // 填充发布者名字
            val tvPublisher =
                item.findViewById<View>(R.id.player_tv_publisher_name) as TextView

            tvPublisher.setOnClickListener(
                VideoUserClickListener(
                    this,
                    videoInfo
                )
            )
            // The literal text "null" is treated like an empty nickname.
            if (!TextUtils.isEmpty(videoInfo.user!!.nickName) && "null" != videoInfo.user!!.nickName) {
                tvPublisher.text = "@" + videoInfo.user!!.nickName
            } else {
                tvPublisher.text = ""
            }
            val tvReviewStatus =
                item.findViewById<View>(R.id.tx_video_review_status) as TextView
            tvReviewStatus.visibility = View.GONE
            val playerView =
                item.findViewById<View>(R.id.player_cloud_view) as TXCloudVideoView
            // Reuses the holder already bound to this position or creates one; stopPlay(true)
            // comes first so a reused player drops its previous stream before the new view is
            // attached, and with autoplay off startPlay only prepares.
            val info = instantiatePlayerInfo(position)
            info.container = playerView
            info.player.stopPlay(true)
            info.player.setPlayerView(playerView)
            info.player.startPlay(info.videoPath)

            container.addView(item)
            return item
        }

        override fun getCount(): Int {
            return mTCLiveInfoList!!.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * ViewPager 刷新单个数据
         * 1、如果View仍然有效，那么就直接返回POSITION_UNCHANGED
         * 2、如果无效了，那么就返回POSITION_NONE，这样ViewPager会将这个View进行重新加载而不使用缓存。
         */
        override fun getItemPosition(`object`: Any): Int {
            // Has an effect only while refreshing is set through setLoading; otherwise pages keep
            // their views.
            return if (refreshing) {
                POSITION_NONE
            } else super.getItemPosition(`object`)
        }

        /** 销毁数据 */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = $position")
            // The page's player is stopped and dropped before the view is removed; removing the
            // viewMap entry stops chart and refresh from seeing the page.
            destroyPlayerInfo(position)
            container.removeView(obj as View)
            try {
                viewMap.remove(position)
            } catch (e: Exception) {
            }
        }

        fun stopAllPlayers() {
            // After this the pool is empty, so a page built later creates a fresh player.
            for (i in playerInfoList.indices) {
                val info = playerInfoList[i]
                info.player.stopPlay(true)
            }
            playerInfoList.clear()
        }

        private fun destroyPlayerInfo(position: Int) {
            // The loop runs until no holder matches, so duplicate holders for one position are all
            // stopped and removed.
            var info = findPlayerInfo(position)
            while (info != null) {
                info.player.stopPlay(true)
                playerInfoList.remove(info)
                info = findPlayerInfo(position)
                TXCLog.d(TAG, "destroyPlayerInfo $position")
            }
        }

        private fun instantiatePlayerInfo(position: Int): PlayerHolder {
            TXCLog.d(TAG, "instantiatePlayerInfo $position")
            // An existing holder for the position is reused with only its path and position
            // refreshed; a new one is configured once, with portrait rotation,
            // resolution-adjusting render, this activity as listener, a cache and autoplay off.
            var info = findPlayerInfo(position)
            if (info == null) {
                info = PlayerHolder()
                info.player =
                    TXVodPlayer(this@TCVodPlayerActivity)
                info.player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT)
                info.player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                info.player.setVodListener(this@TCVodPlayerActivity)
                val config = TXVodPlayConfig()
                // getExternalFilesDir returns null when external storage is unavailable; then no
                // cache folder is set, but the cache item limit still is.
                val dir = getExternalFilesDir(null)
                if (dir != null) {
                    config.setCacheFolderPath("${dir.absolutePath}/txcache")
                }
                config.setMaxCacheItems(10)
                info.player.setConfig(config)
                info.player.setAutoPlay(false)
                info.endTime = 1
                playerInfoList.add(info)
            }
            // startTime stores the page position and serves as the key for findPlayerInfo.
            info.videoPath = mTCLiveInfoList!![position].videoUrl
            info.startTime = position
            return info
        }

        /**
         * The first holder whose startTime equals the position wins.
         */
        fun findPlayerInfo(position: Int): PlayerHolder? {
            for (i in playerInfoList.indices) {
                val info = playerInfoList[i]
                if (info.startTime == position) {
                    return info
                }
            }
            return null
        }

        /**
         * Matches by identity; onPlayEvent uses it to map an event back to its page.
         */
        fun findPlayerInfoByPlayer(player: TXVodPlayer): PlayerHolder? {
            for (i in playerInfoList.indices) {
                val info = playerInfoList[i]
                if (info.player === player) {
                    return info
                }
            }
            return null
        }

    }

    // ============================================================
    // 内部类
    // ============================================================
    class DetailCommentAdapter :
        RecyclerAdapter<MomentComment>() {

        companion object {
            const val DEFAULT_TYPE = 1
        }

        /**
         * DetailCommentAdapter is nested, not inner, so it holds no reference to the activity;
         * moment is set in initViews to the start moment.
         */
        var view: View? = null
        var moment: Moment? = null

        /**
         * The moment whose comments are listed.
         */
        var currentMoment: Moment?
            get() = moment
            set(value) {
                moment = value
            }

        /**
         * Returns the same value as the currentMoment property.
         */
        fun currentMoment(): Moment? = moment

        /**
         * view is never assigned in this class, so this returns whatever a caller stored there.
         */
        fun currentItemView(): View? = view

        /**
         * Empties the list for another moment.
         */
        fun reset() {
            // Only the items are cleared; moment stays set, so the caller assigns the new moment
            // separately.
            clear()
        }

        /**
         * Every view type shares one holder class and one layout.
         */
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return CommentHolder(
                itemView
            )
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_moment_comment
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            // The item is forced with !!, so a position without an item throws; binding and click
            // wiring are delegated to CommentAdapter.bind with the adapter's click listener.
            CommentAdapter.bind(holder as CommentHolder, item!!, onItemClickListener)
        }

    }
}
