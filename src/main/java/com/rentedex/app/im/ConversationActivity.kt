/*
 * Hosts one chat conversation: onCreate reads the title, target ID and conversation type from the
 * launching Intent's data URI, then builds the title bar, the conversation fragment and a view
 * model whose title and typing LiveData are observed by this activity. The fragment is looked up
 * by tag before a new one is added, so a recreated activity reuses the restored fragment. The left
 * title-bar button and the back key both ask the fragment first and may stop for a
 * location-sharing dialog before finishing. The right button opens UserActionDialog, whose choices
 * lead either to a block confirmation sent through UserApi or to the report screen. EventBus
 * registration and the IMManager conversation record are set up while the activity lives and
 * undone in onDestroy.
 */
package com.rentedex.app.im

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.evvator.android.radui.mvp.LoadingDialogHelper
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import app.dialog.AppAlertDialog
import app.dialog.UserActionDialog
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import app.http.submitRequest
import app.conversation.gift.ConversationFragmentEx
import app.chat.message.*
import app.chat.model.ConversationFlag
import app.publicservice.model.AutoReplyConfig as TypingInfo
import app.invite.api.InviteApi
import app.launch.Navigator
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.rong.imkit.RongExtension
import io.rong.imlib.model.Conversation.ConversationType

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.activity_rong_conversation.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the click, action-dialog and alert callbacks itself, so the title-bar buttons,
 * UserActionDialog and AppAlertDialog all report back into this activity.
 */
class ConversationActivity : AppCompatActivity(),
        View.OnClickListener,
        UserActionDialog.OnActionClickListener,
        AppAlertDialog.OnAlertListener {

    companion object {
        val TAG = ConversationActivity::class.java.simpleName
        /**
         * Query parameter names read from the data URI in onCreate.
         */
        const val TITLE_KEY = "title"
        const val TARGET_ID_KEY = "targetId"
        private val conversationList = ArrayList<String>()
        /**
         * Only permission results carrying this request code are inspected in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 0x76
        val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE)
        /**
         * Tag used both to add the fragment and to find it again, which keeps a recreated activity
         * from adding a second conversation fragment.
         */
        private const val CONVERSATION_KEY = "conversation"
        const val USER_ACTION_KEY = "user_action"
    }

    /**
     * Assigned in initTitleBar; setTitle writes into it, so calling setTitle before initTitleBar
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvLeftBarButton: TextView
    private lateinit var tvRightBarButton: TextView
    /**
     * Kept so a new action dialog can dismiss the previous one and onDestroy can dismiss whichever
     * is still open.
     */
    private var actionDialog: UserActionDialog? = null
    /**
     * Taken from the URI; shown in the title bar and passed to the view model factory and to
     * NavConversation.
     */
    private var title: String? = null
    var isExtensionExpanded: Boolean = false
    var isClickToggle: Boolean = false
    var isExtensionHeightInit: Boolean = false
    var isSoftKeyOpened: Boolean = false
    var extensionCollapsedHeight: Int = 0
    private val extensionExpandedHeight: Int = 0
    /**
     * Created in initViews; the ?. calls make show and dismiss do nothing if initViews has not
     * run.
     */
    private var loadingDialogHelper: LoadingDialogHelper? = null
    private lateinit var conversationViewModel: ConversationViewModel
    private var fragment: ConversationFragmentEx? = null
    /**
     * Both are parsed in onCreate before any init method, because the fragment listener, the title
     * bar and the view model factory depend on them.
     */
    var targetId: String? = null
    var conversationType: ConversationType? = null
    val isGroupOwner: Boolean = false
    val isGroupManager: Boolean = false

    /**
     * The global layout listener fires on every layout pass of the content view, such as when the
     * soft keyboard resizes the window; it is added once from onCreate and not removed here.
     */
    private fun setListenerToRootView() {
        val window: Window = window
        val content: View = window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)

        content.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardLayoutListener(
                        this@ConversationActivity,
                        content
                )
        )
    }

    private fun showActionDialog() {
        // Dismissing first keeps repeated taps from stacking two dialogs under the same tag.
        if (actionDialog != null) {
            actionDialog!!.dismissAllowingStateLoss()
        }

        actionDialog = UserActionDialog.newInstance()
        actionDialog?.show(supportFragmentManager, USER_ACTION_KEY)
    }

    fun showProgressDialog() {
        loadingDialogHelper?.showProgressDialog()
    }

    private fun disProgressDialog() {
        loadingDialogHelper?.dismissProgressDialog()
    }

    private fun dismissActionDialog() {
        if (actionDialog != null) {
            actionDialog!!.dismissAllowingStateLoss()
        }
    }

    /**
     * 获取邀请游戏的数据
     */
    private fun getGameData() {

        try {
            val inviteApi = RetrofitClient.service(InviteApi::class.java)
            // toInt throws for a null or non-numeric target ID (for example "abc" gives
            // NumberFormatException); the catch then hides game_lieB. The subscription is tied to
            // the activity lifecycle.
            inviteApi.getUserGames(targetId!!.toInt()).autoDisposeSubscribe(
                    AndroidLifecycleScopeProvider.from(lifecycle),
                    OfferGameObserver(this, false)
            )
        } catch (e: Exception) {
            game_lieB.visibility = View.GONE
        }


    }

    private fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }


    private fun initConversationFragment() {
        val sourceUri: Uri? = intent.data
        var fragmentByTag = supportFragmentManager.findFragmentByTag(CONVERSATION_KEY)

        // After recreation the FragmentManager has restored the fragment, so it is shown again and
        // the extension listener is re-attached, because the listener points at the old activity
        // instance.
        if (null != fragmentByTag) {
            supportFragmentManager.beginTransaction().show(fragmentByTag).commit()
            fragment = fragmentByTag as ConversationFragmentEx
            if (conversationType == ConversationType.PRIVATE ||
                    conversationType == ConversationType.GROUP
            ) {
                fragment?.setOnExtensionChangeListener(
                        InputExtensionListener(
                                this@ConversationActivity
                        )
                )
            }
            return
        }

        // Built from the Intent's data URI, which may be null here.
        fragmentByTag = ConversationFragmentEx.newInstance(sourceUri)
        fragment = fragmentByTag as ConversationFragmentEx?
        if (conversationType == ConversationType.PRIVATE ||
                conversationType == ConversationType.GROUP
        ) {
            fragment?.setOnExtensionChangeListener(
                    InputExtensionListener(
                            this@ConversationActivity
                    )
            )
        }

        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.rong_content, fragment!!, CONVERSATION_KEY)
                    .commit()
        }
    }


    private fun initViewModel() {
        // ViewModelProvider returns the existing view model across configuration changes, so the
        // factory arguments are used only on first creation.
        conversationViewModel = ViewModelProvider(
                this,
                ConversationViewModel.Factory(targetId, conversationType, title, application)
        ).get(ConversationViewModel::class.java)

        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started.
        conversationViewModel.getTitleLiveData().observe(
                this,
                TitleObserver(this)
        )

        conversationViewModel.getTypingLiveData().observe(
                this,
                TypingStatusObserver(this)
        )
    }

    private fun initViews() {
        // Order matters: the title bar views must exist before the fragment and view model start
        // pushing titles into them.
        loadingDialogHelper = LoadingDialogHelper(supportFragmentManager)
        initTitleBar(conversationType, targetId)
        initConversationFragment()
    }

    override fun setTitle(charSequence: CharSequence?) {
        super.setTitle(charSequence)
        // Mirrors every setTitle call into the custom title bar view.
        tvTitle.text = charSequence
    }

    override fun onResume() {
        super.onResume()
        // Marks this conversation as current while visible; onDestroy clears the record by
        // targetId.
        IMManager.get().setLastConversationRecord(targetId, conversationType)
    }

    override fun onDestroy() {
        loadingDialogHelper?.onDestroy()
        dismissActionDialog()
        IMManager.get().clearConversationRecord(targetId)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment tagged "vipPerm" gets activity results forwarded from here.
        val fragment = supportFragmentManager.findFragmentByTag("vipPerm")
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvLeftBarButton -> {
                // finish runs in every case except one: the fragment did not consume the back
                // press and location sharing is active, in which case only the quit dialog is
                // shown.
                if (this.fragment != null && !this.fragment!!.onBackPressed()) {
                    if (this.fragment!!.isLocationSharing) {
                        this.fragment!!.showQuitLocationSharingDialog(this)
                        return
                    } else {
                        hideSoftKeyboard()
                    }
                }

                finish()
            }

            // Reachable only in private chats, since initTitleBar hides this button for every
            // other type.
            R.id.tvRightBarButton -> showActionDialog()
            else -> {
            }
        }
    }

    override fun onActionClick(dialog: UserActionDialog, action: Int) {
        // The action dialog is dismissed before any follow-up screen opens, so nothing is shown on
        // top of it.
        dialog.dismissAllowingStateLoss()

        when (action) {
            // Action 4 opens a confirmation tagged "blacklist"; its positive button leads to the
            // block request in onAlertClick.
            4 -> {
                val alertDialog = AppAlertDialog.newInstance("提示", "拉黑后将无法看到对方动态", "确定拉黑")
                alertDialog.show(supportFragmentManager, "blacklist")
            }

            // Action 5 opens the report screen only when a target ID is known.
            5 -> {
                if (targetId != null) {
                    Navigator.startReportUser(this, targetId!!)
                }
            }
        }
    }

    override fun onAlertClick(dialog: AppAlertDialog?, which: Int) {
        dialog?.dismissAllowingStateLoss()
        // Only which == BUTTON_POSITIVE sends the block request. Any other button just dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val userApi = RetrofitClient.service(UserApi::class.java)
            // The block request is sent with targetId and 1, and its result goes to
            // BlacklistObserver.
            userApi.blockUser(targetId, 1)
                    .submitRequest(this,
                            BlacklistObserver(
                                    this
                            )
                    )
            disProgressDialog()
        }
    }

    override fun onAlertCancel(dialog: AppAlertDialog?) {
    }

    fun getTypingText(typingInfo: TypingInfo?): String {
        val items = typingInfo?.items
        // Only the last auto-reply item decides the text; for null or empty items getOrNull(-1)
        // gives null and the result is "". With three items, index 2 is read: text gives the
        // typing string, voice the speaking string, anything else "".
        val lastItem = items?.getOrNull(items.size - 1)
        return when(lastItem?.type) {
            TypingInfo.AutoReplyItem.ReplyType.text -> {
                resources.getString(R.string.px_conversation_remote_side_is_typing)
            }

            TypingInfo.AutoReplyItem.ReplyType.voice -> {
                resources.getString(R.string.px_conversation_remote_side_speaking)
            }

            else -> ""
        }
    }

    /**
     * The parameters shadow the properties of the same name; title is still read from the
     * property.
     */
    private fun initTitleBar(
            conversationType: ConversationType?,
            targetId: String?
    ) {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubTitle = findViewById(R.id.tvSubTitle)
        tvLeftBarButton = findViewById(R.id.tvLeftBarButton)
        tvRightBarButton = findViewById(R.id.tvRightBarButton)
        tvLeftBarButton.setOnClickListener(this)
        tvRightBarButton.setOnClickListener(this)
        tvTitle.text = title
        // Only PRIVATE keeps the right button visible, with the more icon; GROUP and every other
        // type hide it.
        when (conversationType) {
            ConversationType.PRIVATE -> {
                tvRightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_more, 0)
            }

            ConversationType.GROUP -> {
                tvRightBarButton.visibility = View.GONE
            }

            else -> tvRightBarButton.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread while registered. Events with enabled false are ignored; an
     * event whose label equals targetId closes this conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteFriendEvent(event: ConversationFlag) {
        if (!event.enabled) {
            return
        }
        if (event.label == targetId) {
            Log.i(TAG,"DeleteFriend Success")
            finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The whole setup is wrapped so any exception, including an unknown conversation type,
        // logs and finishes the activity.
        try {
            // Status bar styling is applied before super.onCreate and setContentView.
            StatusBarUtil.setTranslucent(this, true)
            StatusBarHelper.setLightMode(this, true)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_rong_conversation)
            val intent = intent
            // Without a data URI there is nothing to open, so the activity finishes before any
            // field is set.
            val data: Uri = intent.data ?: run {
                finish()
                return
            }
            title = data.getQueryParameter(TITLE_KEY)
            targetId = data.getQueryParameter(TARGET_ID_KEY)
            // Locale.US keeps the upper-casing independent of the device language. With no last
            // segment the type defaults to PRIVATE. A segment that matches no ConversationType
            // makes valueOf throw, and the catch below logs it and finishes the activity.
            val indexPath: String = data.lastPathSegment?.toUpperCase(Locale.US) ?: run {
                ConversationType.PRIVATE.name.toUpperCase(
                        Locale.US
                )
            }
            conversationType = ConversationType.valueOf(indexPath)
            // getGameData only touches game_lieB in its catch, which works because setContentView
            // has already run.
            getGameData()
            setListenerToRootView()

            initViews()
            initViewModel()

            //注册订阅事件
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // In private chats, a title equal to "-1001" or to the current user's gender as text
            // returns early; otherwise, including a null title, the unlock check starts through
            // the checker, if there is one.
            if (conversationType == ConversationType.PRIVATE) {
                if (title != null) {
                    if ("-1001" == title) {
                        return
                    } else {
                        val userInfo = UserInfoManager.get().getUserInfo()
                        if (userInfo?.gender.toString() == title) {
                            return
                        }
                    }
                }
                val checker = UserInfoManager.get().checker
                checker?.startUnlockFromActivityWithCallback(
                        this,
                        NavConversation(targetId, title),
                        LogResultListener()
                )
            }
        } catch (e: Exception) {
            Log.i("huoying", e.message)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key code 4 is KEYCODE_BACK. True is returned only when the location-sharing dialog is
        // shown; otherwise false is returned, even after finish, leaving the event to default
        // handling.
        return if (4 == event.keyCode) {
            if (this.fragment != null && !this.fragment!!.onBackPressed()) {
                if (this.fragment!!.isLocationSharing) {
                    this.fragment!!.showQuitLocationSharingDialog(this)
                    return true
                }

                finish()
            }

            false
        } else {
            false
        }
    }

    fun showSoftInput() {
        // Opens the keyboard through the fragment's RongExtension; nothing happens if either is
        // null.
        if (fragment != null) {
            val extension: RongExtension? = fragment!!.rongExtension
            extension?.showSoftInput()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Collects permissions that were denied with no rationale to show; a single such
            // permission is enough to build PermissionDeniedHandler with this activity and the
            // request code.
            val blocked = ArrayList<String>()
            for ((i, permission) in permissions.withIndex()) {
                // A denied permission counts as blocked when no rationale should be shown. Any one
                // such permission starts the denied handler.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    blocked.add(permission)
                }
            }
            if (blocked.isNotEmpty()) {
                PermissionDeniedHandler(this, requestCode)
            }
        }
    }
}
