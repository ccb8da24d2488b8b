package com.rentedex.app.pages


import app.launch.MainLocationObserver
import app.launch.MainTabIndexObserver
import app.launch.MainTabSelectListener
import app.launch.MainUserInfoObserver
import app.launch.MainContract
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evernote.android.state.State
import com.evvator.android.appbadger.AppBadger
import app.permission.PermissionHelper
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radui.mvp.MvpActivity
import app.updater.AppUpdater
import app.updater.DownloadConfig
import app.core.GlobalInfo
import com.rentedex.app.R
import com.rentedex.app.bean.UpdaterInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.HomeTabEvent
import com.rentedex.app.bean.event.MainTabEvent
import com.rentedex.app.bean.event.ShowAwardEvent
import com.rentedex.app.bean.event.SignInfoEvent
import com.rentedex.app.bean.event.UpdateMsgCountEvent
import com.rentedex.app.bean.task.SignInfo
import com.rentedex.app.dialog.AppUpdaterDialog
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.rentedex.app.im.conversation.ConversationListFragment
import app.chat.model.UnreadCounter
import com.rentedex.app.im.message.FansRefreshEvent
import app.invite.home.InviteMainFragment
import app.date.list.CityMapFragment
import app.date.list.HomeFragment
import com.rentedex.app.pages.main.MeFragment
import app.user.profile.SignAwardDialog
import app.user.profile.SignDayDialog
import app.common.util.DistrictInfoHelper
import app.common.util.LocationHelper
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_main.*
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Hosts the five bottom tabs and also drives the sign-in dialog, update prompt and unread badges
 * through EventBus events.
 */
class MainActivity : MvpActivity<MainContract.View, MainContract.Presenter>(),
    MainContract.View,
    PermissionHelper.OnGrantPermissionListener {

    companion object {

        const val EXTRA_TYPE = "TYPE"

        val TAG = MainActivity::class.java.simpleName

        const val TAB_HOME = "home"
        const val TAB_FIND = "find"
        const val TAB_INVITE = "invite"
        const val TAB_MSG = "msg"
        const val TAB_ME = "me"

        /**
         * Checked at start and again before an update download; both requests use code 2001, which
         * onGrant matches.
         */
        val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS
        )
    }

    /**
     * Saved and restored by the state saver under "LastClickTab"; lastClickTime and backPressTime
     * start from 0 after recreation.
     */
    @State
    var lastClickTab = 0
    var lastClickTime = 0L
    private var backPressTime = 0L

    private lateinit var mainViewModel: MainViewModel
    private var signDialog: SignDayDialog? = null
    private var awardDialog: SignAwardDialog? = null
    private var updaterTask: DownloadConfig? = null

    private lateinit var permissionHelper: PermissionHelper
    private val locationObserver = MainLocationObserver()
    private var firstStart = true

    override fun getLayout() = R.layout.activity_main

    /**
     * Zero hides the badge with INVISIBLE so the tab keeps its layout; above 99 it shows "..."
     * instead of the number.
     */
    fun updateMsgCountView(count: Int) {
        if (count == 0) {
            tvMsgBadge.visibility = View.INVISIBLE
            tvMsgBadge.text = ""
        } else {
            tvMsgBadge.visibility = View.VISIBLE
            tvMsgBadge.text = if (count > 99) "..." else count.toString()
        }

        // The launcher badge gets the raw count, not the capped text.
        AppBadger.applyCount(this, count)
    }

    private fun dismissAwardDialog() {
        awardDialog?.dismissAllowingStateLoss()
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel.observeUnreadTotal().observe(this, MainTabIndexObserver(this))
    }

    override fun createPresenter() = MainPresenter()

    override fun onGrant(requestCode: Int, result: Int, deniedPermissions: Array<out String>?) {
        // result 0 means the request succeeded. updaterTask is only set when a download was held
        // back for permissions.
        if (requestCode == 2001 && result == 0) {
            updaterTask?.let {
                AppUpdater.getInstance().startDownload(it)
            }
        }
    }

    override fun showUpdate(updaterInfo: UpdaterInfo) {
        val version = updaterInfo.version
        // Only a strictly newer server version shows the dialog.
        if (compareVersion(version)) {
            val updaterDialog = AppUpdaterDialog.newInstance(updaterInfo)
            updaterDialog.show(supportFragmentManager, "updater")
        } else {
            // With no update to show, this posts SignInfoEvent, which onSignInfoEvent here answers
            // by loading the sign-in days.
            EventBus.getDefault().post(SignInfoEvent())
        }
    }

    /**
     * Returns true only when the server version is higher, comparing segments left to right.
     * "1.2.10" vs "1.2.9" is true, because 10 > 9 as numbers.
     */
    private fun compareVersion(version: String): Boolean {
        val v1 = version.split(".")

        val currentVersion = packageManager.getPackageInfo(
            packageName,
            0
        )
        val v2 = currentVersion.versionName.split(".")

        // Only the shared leading segments are compared, so "1.3.1" vs "1.3" stops after two equal
        // segments and returns false.
        val loop = min(v1.size, v2.size)
        for (i in 0 until loop) {
            // A segment that is not a number counts as 0.
            val i1 = (v1.getOrNull(i)?.toIntOrNull() ?: 0)
            val i2 = (v2.getOrNull(i)?.toIntOrNull() ?: 0)

            if (i1 == i2) {
                // equals. next round
                continue
            }

            if (i1 > i2) {
                return true // v1 > v2
            }

            if (i1 < i2) {
                return false
            }
        }

        return false
    }

    override fun showSignIn(signInfo: SignInfo) {
        // Dismiss the old dialog first so a repeat SignInfo never stacks two sign dialogs.
        dismissSignDialog()
        signDialog = SignDayDialog.newInstance(signInfo)
        signDialog?.show(supportFragmentManager, "sign")
    }

    private fun dismissSignDialog() {
        // Allowing state loss lets this run from onDestroy after the state has been saved.
        signDialog?.dismissAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tab tags are the TAB_* constants, so the result goes to the fragment of the tab now
        // shown.
        val fragment = supportFragmentManager?.findFragmentByTag(
            tabContainer.currentTabTag
        )
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {

        val diff = System.currentTimeMillis() - backPressTime
        // A second press within 2000 ms sends the task to the background instead of finishing the
        // activity.
        if (diff > 2000) {
            backPressTime = System.currentTimeMillis()
            ToastUtil2.show("再一次点击返回键关闭程序")
        } else {
            // Reset so the next onResume reloads user info as on a fresh start.
            firstStart = true
            // 后台运行
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar mode is set before super.onCreate, ahead of the content view.
        StatusBarHelper.setLightMode(this, true)
        super.onCreate(savedInstanceState)

        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        firstStart = true

        // Tab bar order must match the container order below; the "type" extra is an index into it
        // (0 home, 4 me).
        tabBar.addTab(R.drawable.ic_tab_home, "社区", TAB_HOME)
        tabBar.addTab(R.drawable.ic_tab_find, "发现", TAB_FIND)
        tabBar.addTab(R.drawable.ic_tab_invite, "邀约", TAB_INVITE)
        tabBar.addTab(R.drawable.ic_tab_msg, "消息", TAB_MSG)
        tabBar.addTab(R.drawable.ic_tab_me, "我的", TAB_ME)

        tabContainer.setup(supportFragmentManager)
        tabContainer.addTab(TAB_HOME, HomeFragment::class.java, null)
        tabContainer.addTab(TAB_FIND, CityMapFragment::class.java, null)

        // Conversation list URI: each query parameter sets whether that conversation type is shown
        // aggregated; only SYSTEM is.
        val builder = Uri.parse(
            "rong://" + applicationInfo.packageName
        ).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(
                Conversation.ConversationType.PRIVATE.getName(),
                "false"
            ) //设置私聊会话是否聚合显示
            .appendQueryParameter(
                Conversation.ConversationType.GROUP.getName(),
                "false"
            ) //群组
            .appendQueryParameter(
                Conversation.ConversationType.PUBLIC_SERVICE.getName(),
                "false"
            ) //公共服务号
            .appendQueryParameter(
                Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
                "false"
            ) //订阅号
            .appendQueryParameter(
                Conversation.ConversationType.SYSTEM.getName(),
                "true"
            ) //系统

        val conversationFragment = Bundle().apply {
            putParcelable("RONG_URI", builder.build())
        }

        tabBar.setCurrentTab(0)

        tabContainer.addTab(TAB_INVITE, InviteMainFragment::class.java, null)
        tabContainer.addTab(
            TAB_MSG,
            ConversationListFragment::class.java,
            conversationFragment
        )

        tabContainer.addTab(TAB_ME, MeFragment::class.java, null)
        tabContainer.setTabBar(tabBar)
        tabBar.setOnTabClickListener(MainTabSelectListener(this))

        // Missing "type" falls back to 0, the home tab.
        val type = intent.getIntExtra("type", 0)
        tabContainer.setCurrentTab(type)

        GlobalInfo.get().aMapLocationLiveData.observe(this, locationObserver)
        LocationHelper.startLocating()
        initViewModel()

        DistrictInfoHelper.fetchDistricts(null, true)

        presenter.loadUpdater()

        permissionHelper = PermissionHelper(this)
        if (!permissionHelper.hasPermissions(PERMISSIONS)) {
            permissionHelper.requestPermissions(2001, PERMISSIONS)
        }
    }

    override fun onDestroy() {

        GlobalInfo.get().aMapLocationLiveData.removeObserver(locationObserver)

        dismissSignDialog()
        dismissAwardDialog()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The synthetic view can be null if the layout is not set yet.
        if (tabContainer != null) {
            intent?.let {
                tabContainer.setCurrentTab(it.getIntExtra("type", 0))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after start, or after a double back press, loads full user info. Later
        // resumes only refresh unlocked users.
        if (firstStart) {
            firstStart = false
            presenter.loadUserInfo()
        } else {
            UserInfoManager.get().updateUnlockedUsers()
        }

        // Called directly so the fans badge refreshes on every resume, not only when the event is
        // posted.
        refreshFansUnread(FansRefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAwardEvent(event: ShowAwardEvent) {
        awardDialog = SignAwardDialog()
        awardDialog?.show(supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInfoEvent(event: SignInfoEvent) {
        presenter.loadSignInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMsgCountEvent(event: UpdateMsgCountEvent) {
        updateMsgCountView(event.msgCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTaskEvent(task: DownloadConfig) {
        if (permissionHelper.hasPermissions(PERMISSIONS)) {
            AppUpdater.getInstance().startDownload(task)
        } else {
            // started in onGrant once the permissions are granted
            updaterTask = task
            permissionHelper.requestPermissions(2001, PERMISSIONS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFansUnread(fans: FansRefreshEvent) {
        RetrofitClient.service(UserApi::class.java)
            .loginUserInfo
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(this), MainUserInfoObserver(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFansEvent(fansEvent: UnreadCounter) {
        val unreadCount = fansEvent.getCount()
        // Zero or negative counts both hide the fans badge.
        if (unreadCount <= 0) {
            fans_messge.visibility = View.INVISIBLE
            fans_messge.text = ""
        } else {
            fans_messge.visibility = View.VISIBLE
            if (unreadCount > 99) {
                fans_messge.text = "..."
            } else {
                fans_messge.text = "$unreadCount"
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMsgCountView(event: MainTabEvent) {
        tabBar.setCurrentTab(event.tabIndex)
        // Only the home tab has sub-tabs, so the sub-index is forwarded only for index 0.
        if (event.tabIndex == 0) {
            EventBus.getDefault().post(HomeTabEvent(event.tabSubIndex))
        }
    }

    class PopupInfo {
        var updaterInfo: UpdaterInfo? = null
        var signInfo: SignInfo? = null
    }
}
