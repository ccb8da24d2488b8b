/*
 * Shows another user's profile, or the viewer's own, in a secured window, with three tabs in a
 * ViewPager: moments, extra info and album. onCreate builds the tabs and asks the presenter to
 * load data, and the presenter then calls back into the view methods such as showUserDetail and
 * showFollowResult. The loaded UserDetail is kept in `detail` and read later by click handlers,
 * follow updates and unlock dialogs. Dialog results come back through the listener interfaces the
 * activity implements, and EventBus is used both to receive profile updates and to broadcast
 * follow changes.
 */
package com.rentedex.app.pages.user

import app.user.profile.UserProfileContract
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radwidget.util.StatusBarUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.util.ToastUtil2
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.core.GlobalInfo
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.UserProfileUpdateEvent
import com.rentedex.app.bean.event.TvVideoEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import app.dialog.AppAlertDialog
import com.rentedex.app.dialog.PayConversationDialog
import app.dialog.SendGiftAlertDialog
import app.dialog.TagDialog
import app.dialog.UnlockAlbumDialog
import com.rentedex.app.dialog.VipPermDialog
import app.dialog.VipUnlockDialogs
import app.http.RetrofitClient
import app.http.api.GiftService
import com.rentedex.app.http.service.UserService
import app.http.submitRequest
import com.rentedex.app.im.message.FlowerGiftMessage
import app.launch.Navigator
import app.launch.VipViewBinder
import app.album.largeimage.ImageAdapter
import app.album.largeimage.AlbumViewHolder
import com.rentedex.app.pages.fans.MyFansActivity
import com.rentedex.app.pages.fans.MyFollowsActivity
import com.rentedex.app.pages.user.dialog.User_PersoalSettingDialog
import app.user.album.UserExtraFragment
import app.user.album.PhotoAlbumFragment
import app.user.album.UserMomentsFragment
import app.permission.checker.FreeUnlockUtils
import app.common.util.DateUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.user.profile.AvatarAnimationListener
import app.user.profile.BackClickListener
import app.user.profile.BlockUserObserver
import app.user.profile.EditProfileClickListener
import app.user.profile.GiftClickListener
import app.user.profile.GiftSendObserver
import app.user.profile.UserProfilePagerAdapter
import app.user.profile.UserProfileUnlockCallback
import app.user.profile.WatchListClickListener

/**
 * Acts as the MVP view and as the callback target for every dialog it opens, so dialog fragments
 * report back to this activity rather than to their own listeners.
 */
class UserProfileActivity : MvpActivity<UserProfileContract.View, UserProfileContract.Presenter>(),
    UserProfileContract.View,
    TagDialog.OnTagsSelectListener, User_PersoalSettingDialog.OnActionClickListener,
    UnlockAlbumDialog.OnUnlockAlbumListener, AppAlertDialog.OnAlertListener,
    SendGiftAlertDialog.OnSendGiftConfirmListener,
    PayConversationDialog.OnPayConversationClickListener {

    /**
     * Kept so that a second tag request can dismiss the open dialog before a new one is shown.
     */
    private var tagDialog: TagDialog? = null

    /**
     * Null until the presenter first calls showUserDetail, so each handler that reads it checks
     * for null first.
     */
    var detail: UserDetail? = null

    private var adapter: FragmentPagerAdapter? = null

    /**
     * Order is fixed as moments, extra, album; showUserDetail casts index 1 to UserExtraFragment,
     * so changing the order breaks that cast.
     */
    var fragmentList: ArrayList<Fragment>? = null
    private var framentPhotoAblum: PhotoAlbumFragment? = null

    /**
     * 额外信息适配器
     */
    lateinit var extraAdapter: ExtraAdapter

    /**
     * Only read on the VIP branch of the album unlock click; while it is null that click does
     * nothing.
     */
    var unlockInfo: LocalUnlockInfo? = null

    /**
     * 操作对话框
     */
    private var actionDialog: User_PersoalSettingDialog? = null

    /**
     * Restored from the saved Bundle by the state saver when the activity is recreated; it is read
     * from the intent only on a fresh start.
     */
    @State
    lateinit var userId: String

    private val rquestOptions: RequestOptions

    /**
     * Holds the gift chosen in the picker between onActivityResult and the later confirm callback;
     * -1 means no gift was chosen.
     */
    var giftType = -1

    // 首次 onResume 时不刷新
    private var isFirst = true

    /**
     * Background images skip the disk cache and fall back to the default background drawable when
     * loading fails.
     */
    init {
        rquestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.me_bac)
    }

    /**
     * Status bar styling is applied before super.onCreate so that it is in place before the base
     * class sets up the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)

        super.onCreate(savedInstanceState)

        // FLAG_SECURE stops screenshots of this window and hides its content from non-secure
        // displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // The !! throws if the caller started the activity without EXTRA_USER_ID; on recreation
        // the lateinit must already hold the restored value, or the next read of userId throws.
        if (savedInstanceState == null) {
            userId = intent.getStringExtra(EXTRA_USER_ID)!!
        }
        //动态
        val userFragment: Fragment = UserMomentsFragment()
        val bundle = Bundle()
        bundle.putString("userId", userId)
        userFragment.arguments = bundle
        fragmentList = ArrayList()
        fragmentList!!.add(userFragment)


        //扩展
        val fragmentExtra = UserExtraFragment()
        // Kept in a field, because showUserDetail and the companion accessor need this exact album
        // fragment instance later.
        framentPhotoAblum = PhotoAlbumFragment()
        fragmentList!!.add(fragmentExtra)

        //相册列表
        fragmentList!!.add(framentPhotoAblum as Fragment)
        val tabList: ArrayList<CharSequence?> = ArrayList()
        tabList.add("动态")
        tabList.add("资料")
        tabList.add("相册")
        adapter = UserProfilePagerAdapter(
            this,
            tabList,
            supportFragmentManager,
            1
        )
        findViewById<ViewPager>(R.id.user_viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps every tab's fragment alive while the user swipes
        // between them.
        findViewById<ViewPager>(R.id.user_viewPager).offscreenPageLimit = 2

        findViewById<SmartTabLayout>(R.id.stlTabs).setViewPager(findViewById<ViewPager>(R.id.user_viewPager))


        // The check stops a second registration, which EventBus would reject, if onCreate ever
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // initViews must run before any call to updateExtrasView, because it assigns the lateinit
        // extraAdapter.
        initViews()

        // This first load is why onResume skips its refresh the first time it runs.
        presenter.observeRecords(userId, this)

        presenter.onFieldUpdated(userId)
    }

    private fun initViews() {
        // The back button and the stat rows go to this activity's onClick, while gift, settings
        // and edit use their own listener objects.
        findViewById<ImageButton>(R.id.btnNavBack).setOnClickListener(this@UserProfileActivity)
        findViewById<ImageView>(R.id.send_gift).setOnClickListener(GiftClickListener(this))
        findViewById<ImageView>(R.id.imge_setting).setOnClickListener(BackClickListener(this))
        findViewById<ImageButton>(R.id.btnEdit).setOnClickListener(EditProfileClickListener(this))
        // Own profile: follow, bottom bar, gift and settings are hidden and edit is shown. For
        // anyone else the reverse holds; showUserDetail applies this again once the block state is
        // known.
        if (checkMySelf()) {
            findViewById<Button>(R.id.btnFollow).visibility = View.GONE
            findViewById<LinearLayout>(R.id.clBottom).visibility = View.GONE
            findViewById<ImageView>(R.id.send_gift).visibility = View.GONE
            findViewById<ImageButton>(R.id.btnEdit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imge_setting).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.send_gift).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnFollow).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.clBottom).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imge_setting).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btnEdit).visibility = View.GONE
        }

        extraAdapter = ExtraAdapter()
        findViewById<LinearLayout>(R.id.llFollow).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.llFans).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llDates).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llMoments).setOnClickListener(this)
    }

    override fun createPresenter(): UserProfilePresenter {
        return UserProfilePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_profile
    }

    /**
     * Request 1006 reloads browse records whatever the result. Request 100 must return RESULT_OK
     * and a giftType other than -1 before the confirm dialog is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1006) {
            presenter.recordBrowse(userId)
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Reset first so that a result with no data leaves giftType at -1 and returns early.
            giftType = -1
            if (data != null) {
                giftType = data.getIntExtra("giftType", -1)
            }
            if (giftType == -1) {
                return
            }
            val dialog = SendGiftAlertDialog.newInstance(
                "确认赠送 1个" + FlowerGiftMessage.getGiftDesc(giftType) + " 给TA?"
            )
            dialog.show(supportFragmentManager, "giftConfirm")
        }
    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileUpdateEvent(event: UserProfileUpdateEvent) {
        presenter.recordBrowse(userId)
    }

    /**
     * Unregistered before super.onDestroy so that no event reaches a destroyed activity.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    class ExtraHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val valueView: TextView = itemView.findViewById(R.id.content)

    }


    /**
     * Binds each ExtraInfo as one title/value row in its colour, and gives every row the adapter's
     * shared click listener.
     */
    class ExtraAdapter : BaseRecyclerAdapter<ExtraInfo>() {
        override fun onCreateViewHolder(itemView: View, viewType: Int): ExtraHolder {
            return ExtraHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_user_extra
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val myHolder: ExtraHolder = holder as ExtraHolder
            val extra = getItem(position)
            myHolder.titleView.text = extra.key
            myHolder.valueView.text = extra.value
            myHolder.valueView.setTextColor(extra.valueColor)
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * viewId is 0 for plain rows and a view id for rows that need their own handling. The default
     * colour is an opaque ARGB value used when no colour is given.
     */
    class ExtraInfo(
        val viewId: Int,
        val key: String?,
        val value: CharSequence?,
        val valueColor: Int = 0xFF5C5C5C.toInt()
    ) {
        constructor(key: String, value: String?) : this(0, key, value)

    }

    /**
     * Tags come back from TagDialog and are saved for the profile's userId.
     */
    override fun onTagsSelected(tags: List<String>) {
        presenter.saveTags(userId, tags)
    }

    /**
     * Browse restriction is the inverse of the presenter's permission, and gender defaults to 1
     * when no logged-in user info is present.
     */
    override fun showAlert(title: String, content: String, action: String) {
        val dialog = VipPermDialog.newInstance(title, content, action)
        dialog.setGender(UserInfoManager.get().userInfo?.gender ?: 1)
        dialog.setBrowseRestricted(!presenter.isBrowseAllowed())
        dialog.show(supportFragmentManager)
    }

    /**
     * The dialog is dismissed first whatever was chosen. Value 4 asks for block confirmation, 5
     * opens reporting, 6 closes the page, and any other value does nothing.
     */
    override fun onActionClick(dialog: User_PersoalSettingDialog, which: Int) {
        dialog.dismissAllowingStateLoss()
        when (which) {
            4 -> {
                val alertDialog = AppAlertDialog.newInstance(
                    "提示", "拉黑后将无法看到对方动态",
                    "确定拉黑"
                )
                // The "blacklist" confirmation returns through onAlertClick, where the positive
                // button sends the block request.
                alertDialog.show(supportFragmentManager, "blacklist")
            }
            5 -> {
                Navigator.startReportUser(this, userId)
            }
            6 -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Value 0 sends the viewer to the VIP join screen and 1 asks the presenter to unlock the
     * album; the dialog is dismissed after either.
     */
    override fun onUnlockAlbumAction(dialog: UnlockAlbumDialog, which: Int) {
        when (which) {
            0 -> {
                Navigator.startVipJoinForResult(this)
            }
            1 -> {
                presenter.unlockAlbum(userId)
            }
            else -> {
            }
        }
        dialog.dismissAllowingStateLoss()
    }

    override fun onAlertCancel(dialog: AppAlertDialog?) {
    }

    override fun onAlertClick(dialog: AppAlertDialog?, which: Int) {
        dialog?.dismissAllowingStateLoss()
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val userAPi = RetrofitClient.service(UserService::class.java)
                // Sends the block for userId with flag 1; BlockUserObserver handles the response,
                // and the loading indicator is shown as soon as the request is submitted.
                val blockRequest = userAPi.block(userId, 1)
                val observer = BlockUserObserver(this)
                submitRequest(blockRequest, this, observer)
                showLoading()
            }
            else -> {
            }
        }
    }

    /**
     * Updates the local count without reloading. For example, 0 followers and an unfollow gives (0
     * - 1).coerceAtLeast(0) = 0, so the count never goes negative.
     */
    override fun showFollowResult(follow: Boolean) {
        detail?.also {
            it.user.updateFollowFlag(follow)
            if (follow)
                it.follower++
            else
                it.follower = (it.follower - 1).coerceAtLeast(0)
            findViewById<TextView>(R.id.tvFansCount).text = it.follower.toString()
        }

        //更新详情内容中的关注状态
        detail?.also {
            // Runs after the follow flag was updated above, so the button text matches the new
            // state.
            updateFollowButton(it.user)
        }

        // Three events go out so that other screens can refresh; AttentionEvent carries a null
        // userId if no detail has loaded.
        val event: TvVideoEvent = TvVideoEvent()
        event.isFloow = follow
        EventBus.getDefault().post(event)

        val attentionEvent = AttentionEvent()
        attentionEvent.fllow = follow
        attentionEvent.userId = detail?.user?.id
        attentionEvent.momId = ""

        val commentMsgEvent = CommentMsgEvent()

        EventBus.getDefault().post(commentMsgEvent)

        EventBus.getDefault().post(attentionEvent)
    }

    /**
     * Uses the giftType stored by onActivityResult. userId.toInt() throws NumberFormatException if
     * the id is not numeric.
     */
    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (confirm) {
            showLoading()
            val service = RetrofitClient.service(GiftService::class.java)
            val req = service.sendGift(userId.toInt(), giftType)
            submitRequest(req, this, GiftSendObserver(this))
        }
    }

    /**
     * Called by the presenter with fresh data. It stores detail, fills the header, then decides
     * tab and button visibility from the block and self checks.
     */
    override fun showUserDetail(detail: UserDetail) {
        this.detail = detail

        val userAvatar = detail.user
        ImageLoader.loadUserAvatar(findViewById(R.id.ivAvatar), userAvatar)

        // Starts the fade animation only when the user has a background URL.
        updateAvatarViewBac(detail.user.bgUrl)

        //设置关注
        updateFollowButton(detail.user)

        // When guarding is on, the icon is shown in its on state to everyone; when it is off, the
        // off icon is shown only to the profile's owner.
        if (userAvatar != null) {
            if (userAvatar.isShowGuard) {
                findViewById<ImageView>(R.id.image_watch_list).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_watch_list)
                    .setImageResource(R.drawable.watch_list_switchon)
            } else {
                findViewById<ImageView>(R.id.image_watch_list)
                    .setImageResource(R.drawable.watch_list_switchoff)
                if (InputValidator.isCurrentUser(userAvatar.id)) {
                    findViewById<ImageView>(R.id.image_watch_list).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.image_watch_list).visibility = View.GONE
                }
            }
            findViewById<ImageView>(R.id.image_watch_list)
                .setOnClickListener(WatchListClickListener(userAvatar, this@UserProfileActivity))
        }

        findViewById<TextView>(R.id.tvNickname).text = detail.user.nickName
        findViewById<TextView>(R.id.tvFollowCount).text = detail.following.toString()  //关注（朋友数）
        findViewById<TextView>(R.id.tvFansCount).text = detail.follower.toString()  //粉丝数
        findViewById<TextView>(R.id.tvDatesCount).text = detail.partyCount
        findViewById<TextView>(R.id.tvMomentsCount).text = detail.activity.toString()  //动态数量

        val sex = if (detail.user.gender == 0) "女" else "男"

        VipViewBinder.bindVipView(findViewById<TextView>(R.id.tvSvip), detail.user)

        // 认证情况
        if (detail.user.isVerify == 1) {
            findViewById<ImageView>(R.id.ivReal)
                .setImageResource(R.drawable.real_name)
            findViewById<ImageView>(R.id.ivReal)
                .visibility = View.VISIBLE
        } else {
            if (detail.user.isReal == 1) {
                findViewById<ImageView>(R.id.ivReal)
                    .setImageResource(R.drawable.women_renzheng)
                findViewById<ImageView>(R.id.ivReal)
                    .visibility = View.VISIBLE

            } else {
                findViewById<ImageView>(R.id.ivReal)
                    .visibility = View.GONE
            }
        }
        // An unparsable or missing birthday falls back to the current date for the age.
        val age = DateUtils.getAge(DateUtils.parseOrNow(detail.user.birthday))

        //基本资料
        val items: ArrayList<String?> = ArrayList()
        // City is preferred and registArea is used when city is null or empty; a null registArea
        // adds nothing.
        if (detail.user.city.isNullOrEmpty()) {
            detail.user.registArea?.let {
                items.add(it)
            }
        } else {
            items.add(detail.user.city)
        }
        items.add(sex)
        items.add("${age}岁")
        detail.user?.profession?.let {
            if (it.isNotEmpty()) {
                items.add(it)
            }
        }
        val info = StringBuilder()
        items.forEachIndexed { index, item ->
            info.append(item)
            if (index < items.size - 1) {
                info.append("/")
            }
        }

        val selfSign = detail.user.description
        // An empty or null description shows the default sign text, so this view is visible in
        // both branches.
        if (selfSign.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvSelfSign).text =
                resources.getString(R.string.user_default_self_sign)
            findViewById<TextView>(R.id.tvSelfSign).visibility = View.VISIBLE
        } else
            findViewById<TextView>(R.id.tvSelfSign).apply {
                text = selfSign
                visibility = View.VISIBLE
            }

        // 更新额外信息
        val checker = UserInfoManager.get().checker
        checker?.showUnlockDialog(
            this,
            this,
            supportFragmentManager,
            detail,
            UserProfileUnlockCallback(this, detail)
        )
        // The album list shows only when photos exist and the profile is not blocked; the !!
        // throws if the fragment has no list yet.
        if (!detail.photo.isNullOrEmpty() && !detail.isBlocked)
            framentPhotoAblum?.photoList!!.visibility = View.VISIBLE
        else
            framentPhotoAblum?.photoList!!.visibility = View.GONE

        // A blocked profile hides the follow button, the extra list and the bottom bar even for
        // other users. Otherwise the self check decides, as it does in initViews.
        if (detail.isBlocked) {
            findViewById<Button>(R.id.btnFollow).visibility = View.GONE
            (fragmentList!![1] as UserExtraFragment).setListVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.clBottom).visibility = View.GONE
        } else {
            (fragmentList!![1] as UserExtraFragment).setListVisibility(View.VISIBLE)
            if (checkMySelf()) {
                findViewById<Button>(R.id.btnFollow).visibility = View.GONE
                findViewById<LinearLayout>(R.id.clBottom).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.btnFollow).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.clBottom).visibility = View.VISIBLE
            }
        }


    }

    /**
     * Rebuilds every row from scratch, so calling it twice leaves no duplicates. The unlock flag
     * decides only how the account row appears.
     */
    private fun updateExtrasView(detail: UserDetail, unlock: Boolean) {
        extraAdapter.clear()
        val sex = if (detail.user.gender == 0) "女" else "男"
        extraAdapter.add(ExtraInfo("性别", sex))
        val age = DateUtils.getAge(DateUtils.parseOrNow(detail.user.birthday))
        extraAdapter.add(ExtraInfo("年龄", age.toString()))
        if (!detail.user?.profession.isNullOrEmpty()) {
            extraAdapter.add(ExtraInfo("职业", detail.user?.profession))
        }
        val height = detail.user.height
        if (height != null) {
            extraAdapter.add(ExtraInfo("身高", "${height}cm"))
        }
        val weight = detail.user.weight
        if (weight != null) {
            extraAdapter.add(ExtraInfo("体重", "${weight}kg"))
        }
        // The colour span covers the last three characters. For example, id "1234" gives "1234 复制"
        // of length 7, and the span runs from 4 to 7, the space plus the two suffix characters.
        val showUserId = detail.showUserId
        if (showUserId != null) {
            // 末尾的“复制”标成蓝色
            val builder = SpannableStringBuilder("$showUserId 复制")
            builder.setSpan(
                ForegroundColorSpan(0xFF4E92F7.toInt()),
                showUserId.length,
                showUserId.length + 3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            extraAdapter.add(ExtraInfo(R.id.item_user_extra_user_id, "用户ID", builder))
        }
        // Unlocked with a filled account shows the value with a coloured suffix. Locked shows a
        // coloured placeholder instead of the value, and an empty account shows the same "未填写"
        // text either way.
        if (unlock) {
            if (detail.user.wxAccount.isNullOrBlank()) {
                extraAdapter.add(ExtraInfo(R.id.item_user_extra_wx, "微信", "未填写"))
            } else {
                val wxAccount = detail.user.wxAccount
                val builder = SpannableStringBuilder("$wxAccount 复制")
                builder.setSpan(
                    ForegroundColorSpan(0xFF4E92F7.toInt()),
                    wxAccount.length,
                    wxAccount.length + 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                extraAdapter.add(ExtraInfo(R.id.item_user_extra_wx, "微信", builder))
            }
        } else {
            if (detail.user.wxAccount.isNullOrBlank()) {
                extraAdapter.add(ExtraInfo(R.id.item_user_extra_wx, "微信", "未填写"))
            } else {
                extraAdapter.add(
                    ExtraInfo(R.id.item_user_extra_wx, "微信", "已填写，点击查看", 0xFF4E92F7.toInt())
                )
            }
        }
        val city = detail.user.city
        if (city.isNullOrEmpty()) {
            // Falls back to registArea, then to an empty string, so the city row is always
            // present.
            extraAdapter.add(ExtraInfo("当前城市", detail.user.registArea ?: ""))
        } else {
            extraAdapter.add(ExtraInfo("当前城市", city))
        }
        val dateTheme = detail.user.dateTheme
        if (dateTheme != null) {
            // Commas and spaces both become slashes, so "a,b c" is shown as "a/b/c".
            extraAdapter.add(ExtraInfo("交友主题", dateTheme.replace(",", "/").replace(" ", "/")))
        }
        val dateType = detail.user.dateType
        if (dateType != null) {
            extraAdapter.add(ExtraInfo("期望对象", dateType.replace(",", "/").replace(" ", "/")))
        }
        // Rows are added one by one above, so one full refresh is sent at the end.
        extraAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNavBack -> onBackPressed()
            // Only albums with a positive price open a dialog. VIP viewers need unlockInfo to be
            // set, while non-VIP viewers get UnlockAlbumDialog, whose choice returns in
            // onUnlockAlbumAction.
            R.id.btnUnlockAlbum -> detail?.also {
                if (it.user.albumPrice > 0) {
                    val info = UserInfoManager.get().userInfo
                    if (info?.isVip == 1) {
                        // 已经是Vip
                        val localUnlockInfo = unlockInfo
                        if (localUnlockInfo != null) {
                            val dialog = VipUnlockDialogs.create(
                                it.user.id,
                                it.user.nickName,
                                it.user.albumPrice,
                                localUnlockInfo,
                                0
                            )
                            dialog.show(supportFragmentManager, "unlock")
                        }
                    } else {
                        // 非Vip
                        val dialog = UnlockAlbumDialog.newInstance(
                            it.user.id,
                            it.user.nickName,
                            it.user.albumPrice
                        )
                        dialog.show(supportFragmentManager, "unlock")
                    }
                }
            }
            R.id.btnFollow -> {
                detail?.user?.also {
                    // Requests the opposite of the current follow flag; the presenter reports back
                    // through showFollowResult.
                    presenter.setFollowed(it.id, !it.isFollow)
                }
            }
            R.id.btnCall -> detail?.user?.also {
                UserInfoManager.get().checker?.startUnlockFromActivity(this, NavConversation(it))
            }
            R.id.btnTags -> {
                // Any open tag dialog is closed before a new one is built for the user's gender.
                tagDialog?.dismissAllowingStateLoss()
                detail?.user?.gender?.also {
                    tagDialog = TagDialog.newInstance(it)
                    tagDialog?.show(supportFragmentManager, "tag")
                }
            }
            R.id.ivAvatar -> detail?.also {
                val intent = Intent(this, UserAvatarActivity::class.java)
                intent.putExtra("avatarUrl", it.user.headUrl)
                intent.putExtra("GENTER", it.user.gender)
                startActivity(intent)

            }
            // Follow and fan lists open only on the viewer's own profile; on others these taps do
            // nothing.
            R.id.llFollow -> {
                if (checkMySelf()) {
                    Navigator.startActivity(this, MyFollowsActivity::class.java)
                }

            }
            R.id.llFans -> {
                if (checkMySelf()) {
                    Navigator.startActivity(this, MyFansActivity::class.java)
                }
            }
            R.id.llDates -> {
                Navigator.startPersonalInvite(this, userId)
            }

            R.id.llMoments -> {
                // A blocked profile ignores taps on the moments count.
                if (detail?.isBlocked == true) return
                Navigator.startUserMoments(this, userId)
            }
            else -> super.onClick(view)
        }
    }

    private fun setFollowButton(isFollowed: Boolean) {
        if (isFollowed)
            findViewById<Button>(R.id.btnFollow).setText(R.string.profile_unfollow)
        else
            findViewById<Button>(R.id.btnFollow).setText(R.string.profile_follow)
    }

    /**
     * Three labels: followed in both directions, followed by the viewer only, or not followed.
     */
    private fun updateFollowButton(userInfo: UserInfo) {
        if (userInfo.isFollow) {
            if (userInfo.isFollowed) {
                findViewById<Button>(R.id.btnFollow).setText(R.string.profile_follow_each_other)
            } else {
                findViewById<Button>(R.id.btnFollow).setText(R.string.profile_unfollow)
            }
        } else {
            findViewById<Button>(R.id.btnFollow).setText(R.string.profile_follow)
        }
    }

    /**
     * onCreate already loaded records, so only later resumes reload them after returning from
     * another screen.
     */
    override fun onResume() {
        if (!isFirst) {
            presenter.observeRecords(userId, this)
        } else {
            isFirst = false
        }
        super.onResume()
    }

    /**
     * img_bac1 gets the new image while img_bac2 fades from alpha 1 to 0 over 800 ms at a constant
     * rate, showing the layer beneath. The listener receives the URL for when the animation ends.
     */
    private fun updateAvatarViewBac(imgurl: String?) {
        if (imgurl != null) {
            Glide.with(this).load(imgurl)
                .placeholder(R.drawable.me_bac)
                .apply(rquestOptions)
                .into(findViewById<ImageView>(R.id.img_bac1))
            val img_bac2_ImgAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.img_bac2), "alpha", 1.0f, 0.0f)
            img_bac2_ImgAnimator.interpolator = LinearInterpolator()
            img_bac2_ImgAnimator.addListener(AvatarAnimationListener(this, imgurl))
            img_bac2_ImgAnimator.duration = 800
            img_bac2_ImgAnimator.start()
        }

    }

    private fun showActionDialog() {

        // Dismisses any earlier action dialog so that two are never stacked.
        actionDialog?.dismissAllowingStateLoss()
        actionDialog = User_PersoalSettingDialog.newInstance()
        actionDialog?.show(supportFragmentManager, "user_action")
    }

    class ProfileImageAdapter(private val imageSize: Int) :
        ImageAdapter(imageSize) {

        /**
         * Reads from checkImages once GlobalInfo is ready and from dataSet before that, returning
         * null past the end of either.
         */
        private fun getPhotoAt(position: Int): AlbumPhoto? {
            return if (GlobalInfo.get().isReady) {
                checkImages.getOrNull(position)
            } else {
                dataSet.getOrNull(position)
            }
        }

        /**
         * Each cell is forced to an imageSize by imageSize square, whatever the layout file sets.
         */
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder = UserAlbumImageHolder(itemView)
            val params = holder.itemView.layoutParams
            params.height = imageSize
            params.width = imageSize
            holder.itemView.layoutParams = params
            return holder
        }

        /**
         * Count and getItem always use dataSet even when getPhotoAt reads checkImages.
         */
        override fun getItemCount(): Int {
            return dataSet.size
        }

        /**
         * A position with no photo gets view type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return getPhotoAt(position)?.type ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val imageHolder = holder as UserAlbumImageHolder
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItem(position: Int): AlbumPhoto? {
            return dataSet.getOrNull(position)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_profile_album_image
        }

    }

    class UserAlbumImageHolder(itemView: View) :
        AlbumViewHolder(itemView) {
        val moreView: TextView = itemView.findViewById(R.id.more)

    }

    /**
     * TextUtils.equals handles null, so with no logged-in user info this returns false and the
     * page acts as another user's profile.
     */
    fun checkMySelf(): Boolean {

        return TextUtils.equals(UserInfoManager.get().userInfo?.id, userId)
    }

    /**
     * Null or empty content does nothing. Otherwise the text is copied with the label "wx" and the
     * toast is shown even if no clipboard manager was found.
     */
    fun copyInviteCodeToClipboard(content: String?) {

        if (!content.isNullOrEmpty()) {
            val clipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager?.apply {
                setPrimaryClip(ClipData.newPlainText("wx", content))
            }
            ToastUtil2.show("已复制到剪切板")
        }
    }

    /**
     * The helper functions give outside code that holds an activity reference access to private
     * members.
     */
    companion object {
        const val TAG = "UserProfileActivity"

        const val EXTRA_USER_ID = "userId"

        fun callShowActionDialog(activity: UserProfileActivity) = activity.showActionDialog()

        fun getFramentPhotoAblum(activity: UserProfileActivity): PhotoAlbumFragment? = activity.framentPhotoAblum

        fun callUpdateExtrasView(activity: UserProfileActivity, detail: UserDetail, unlock: Boolean) =
            activity.updateExtrasView(detail, unlock)
    }

    /**
     * A content refresh reloads records for the same userId.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        this.presenter.observeRecords(this.userId, this)
    }

    /**
     * Closes the pay dialog, then asks FreeUnlockUtils to unlock and open the chat for this
     * conversation.
     */
    override fun onPayConversationClick(dialog: PayConversationDialog, navConversation: NavConversation) {
        dialog.dismissAllowingStateLoss()
        FreeUnlockUtils.requestUnlockAndOpenChat(this, navConversation)

    }

}
