/*
 * Runs the splash screen: on the first start it shows a privacy dialog and stops there. Otherwise
 * it prepares the ad views, reads a cached ad from MMKV, and either shows that ad or asks the
 * presenter for a new one. The presenter answers through showAd, showLoadError or showUserInfo.
 * Login state is held in a LiveData that checkLoginState sets and then observes. onDestroy stops
 * playback, cancels requests tagged with this activity and removes the posted launch runnable.
 */
package com.rentedex.app.pages


import app.launch.AdCountDownTimer
import app.launch.AdDrawableLoadListener
import app.launch.AdImageLoadListener
import app.launch.EmptyPushListener
import app.launch.LaunchCheckObserver
import app.launch.LaunchContract
import app.launch.LaunchNavigationTask
import app.launch.LaunchVideoErrorListener
import app.launch.LaunchVideoPreparedListener
import app.launch.OpenInstallWakeUpListener
import app.launch.SkipClickListener
import app.launch.SkipCountDownTimer
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.evvator.android.appbadger.AppBadger
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.GdBean
import com.rentedex.app.bean.UserBasicInfo
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.tencent.mmkv.MMKV

import com.rentedex.app.dialog.LaunchPrivacyDialog
import app.http.RequestManager
import app.launch.Navigator
import app.prefs.AppPrefs
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil

import pl.droidsonroids.gif.GifDrawable

class LaunchActivity : MvpActivity<LaunchContract.View, LaunchContract.Presenter>(),
    LaunchContract.View, LaunchPrivacyDialog.OnLaunchAgreementListener {

    companion object {
        val TAG: String = LaunchActivity::class.java.simpleName
        const val TICK_MS = 1000L
        const val AD_DATA_KEY = "DATA_AD"
        const val LAUNCH_FROM_KEY = "launch_from"
        const val DEFAULT_LAUNCH_FROM = "default"
        const val OFFLINE_PUSH_VALUE = "offline_push"
        const val COUNT_TIME_KEY = "COUNT_TIME"
        const val MAX_COUNT_TIMES = 2
    }

    /**
     * Defaults to five one-second ticks. showAd replaces it with a timer sized to the ad, and
     * startTime starts whichever timer the field holds at that moment.
     */
    var timer: CountDownTimer =
        SkipCountDownTimer(this, 5 * TICK_MS, TICK_MS)


    /**
     * Posted on the decor view after the privacy dialog is answered, and removed in onDestroy so
     * it cannot run once the activity is gone.
     */
    private val launch: Runnable = LaunchNavigationTask(this)

    private fun changeLoginState(login: Boolean) {
        // Writes only on a change, so observers are not dispatched again with the same value; the
        // first call always writes because the initial value is null.
        if (loginInitState.value != login) {
            loginInitState.value = login
        }
    }

    var videoView: VideoView? = null

    /**
     * opts is applied to the GIF request, and optsGif, which adds ARGB_8888 decoding, to the
     * non-GIF request.
     */
    private var opts = RequestOptions()
        .placeholder(R.drawable.splash_content) //资源文件
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .centerCrop()
        .dontTransform()
    private var optsGif = RequestOptions()
        .placeholder(R.drawable.splash_content) //资源文件
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .centerCrop()
        .dontTransform()

    override fun showAd(gdBean: GdBean) {

        // A showTime of 3 gives a 3000 ms timer ticking every 1000 ms and the label "3跳过". The
        // timer is not started here.
        timer = AdCountDownTimer(gdBean.showTime * TICK_MS, TICK_MS, this, gdBean)
        findViewById<TextView>(R.id.time_countDown).text = "${gdBean.showTime}跳过"


        // Type 0 is an image, type 1 is a video, and any other type changes no views but is still
        // cached below.
        if (gdBean.type == 0) {
            findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
            findViewById<VideoView>(R.id.video_view).visibility = View.GONE

            // contains matches ".gif" anywhere in the URL, including inside a path or query.
            val showUrl = gdBean.showUrl
            // 判断是否是.gif图片后缀
            if (showUrl.contains(".gif")) {
                Glide.with(this).`as`(GifDrawable::class.java)
                    .apply(opts).load(gdBean.showUrl).listener(
                        AdImageLoadListener(
                            this, gdBean
                        )
                    ).into(findViewById<ImageView>(R.id.img))

            } else {
                Glide.with(this).load(gdBean.showUrl).listener(
                    AdDrawableLoadListener(
                        this, gdBean
                    )
                ).apply(optsGif).into(findViewById<ImageView>(R.id.img))
            }

        } else if (gdBean.type == 1) {

            findViewById<ImageView>(R.id.img).visibility = View.GONE
            findViewById<VideoView>(R.id.video_view).visibility = View.VISIBLE
            // Playback uses the URL returned by the app's proxy cache rather than showUrl
            // directly.
            val proxyUrl =
                MyApp.getHttpProxyCache(MyApp.getAppContext()).getProxyUrl(gdBean.showUrl)
            // The listeners are attached before setVideoPath so that prepare and error callbacks
            // for this source reach them.
            videoView?.setOnPreparedListener(LaunchVideoPreparedListener(this, gdBean))
            videoView?.setOnErrorListener(
                LaunchVideoErrorListener(
                    this,
                    gdBean
                )
            )
            videoView?.setVideoPath(proxyUrl)//设置播放地址
            videoView?.start()//开始播放
        }

        // The next onCreate reads this entry back as the cached ad.
        MMKV.defaultMMKV().encode(AD_DATA_KEY, gdBean)
    }

    override fun updateBackgroundView() {
        if (!backgroundSet) {
            window?.setBackgroundDrawableResource(R.color.colorWindowBackground)
            backgroundSet = true
        }
    }

    /**
     * Moves on to the login check and caches an ad with an empty showUrl, so the next launch
     * fetches again without advancing the count.
     */
    override fun showLoadError() {
        checkLoginState()
        val gdBean = GdBean()
        gdBean.showUrl = ""
        MMKV.defaultMMKV().encode(AD_DATA_KEY, gdBean)
    }

    private var backgroundSet = false
    private val loginInitState = MutableLiveData<Boolean>()

    private fun isLaunchFromPush() =
        (intent.getStringExtra(LAUNCH_FROM_KEY) ?: DEFAULT_LAUNCH_FROM) == OFFLINE_PUSH_VALUE


    fun checkLoginState() {
        val userInfoManager = UserInfoManager.get()
        changeLoginState(userInfoManager.isLogin)
        // Because the value is set before observing, the new observer receives the current login
        // state as soon as it becomes active.
        loginInitState.observe(this, LaunchCheckObserver(this))
    }

    private var privacyDialog: LaunchPrivacyDialog? = null

    private fun showPrivacyAgreement() {
        // Any earlier dialog is dismissed first, so only one is shown at a time.
        privacyDialog?.dismissAllowingStateLoss()
        privacyDialog = LaunchPrivacyDialog()
        privacyDialog?.show(supportFragmentManager, "agree")
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // Asks for the user again; the answer comes back through showUserInfo.
        presenter.fetchUserInfo()
    }

    override fun getLayout(): Int = R.layout.activity_launch

    override fun createPresenter(): LaunchPresenter = LaunchPresenter()

    private var wakeUpAdapter: AppWakeUpAdapter? = OpenInstallWakeUpListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate sets up the content.
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)

        super.onCreate(savedInstanceState)

        // An intent that brings an existing task to the front ends this instance at once, so the
        // splash logic does not run a second time.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            Log.d(TAG, "首次安装进入后台，避免重新启动")
            finish()
            return
        }

        // The first launch asks for the privacy agreement; either answer goes on to the next screen.
        if (!AppPrefs.getLaunchAgreement()) {
            // Returns before the video and ad setup; the launch runnable posted from the dialog
            // callbacks continues from here.
            showPrivacyAgreement()
            return
        }

        videoView = findViewById<VideoView>(R.id.video_view)
        val mediaController = MediaController(this)
        mediaController.setVisibility(View.INVISIBLE) //不显示控制条
        videoView?.setMediaController(mediaController)
        videoView?.setBackgroundColor(Color.TRANSPARENT)

        // Wake-up data is read from the starting intent here and from later intents in
        // onNewIntent.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)

        AppBadger.removeCount(this)

        val gdBean = MMKV.defaultMMKV().decodeParcelable(
            AD_DATA_KEY,
            GdBean::class.java
        )//解析出缓存属性
        // The cached ad is reused for at most MAX_COUNT_TIMES launches in a row, then a fresh one
        // is fetched and the count resets. Stored 0 shows the cache and stores 1, 1 shows it and
        // stores 2, and 2 fetches and stores 0. A missing entry or null/empty showUrl fetches without
        // touching the count.
        val decodeInt = MMKV.defaultMMKV().decodeInt(COUNT_TIME_KEY, 0)
        if (decodeInt < MAX_COUNT_TIMES) {
            if (gdBean != null) {
                if (!gdBean.showUrl.isNullOrEmpty()) {

                    MMKV.defaultMMKV().encode(COUNT_TIME_KEY, decodeInt + 1)
                    showAd(gdBean)
                }else{
                    presenter.getOpenAd()
                }
            } else {
                presenter.getOpenAd()
            }
        } else {
            presenter.getOpenAd()
            MMKV.defaultMMKV().encode(COUNT_TIME_KEY, 0)
        }
        //这里点击跳过按钮进入
        val timeCountDownF = findViewById<TextView>(R.id.time_countDown)
        // The click handler is on the TextView, while startTime reveals its enclosing FrameLayout.
        timeCountDownF.setOnClickListener(SkipClickListener(this))

        // 启动来源在此读取，但结果未使用
        when (intent.action) {
            null, Intent.ACTION_MAIN -> intent.getStringExtra(LAUNCH_FROM_KEY)
        }
    }

    override fun onDestroy() {
        if (videoView != null) {
            videoView?.stopPlayback()
            videoView?.setOnCompletionListener(null)
            videoView?.setOnPreparedListener(null)
            videoView?.setOnInfoListener(null)
        }
        // Cancels pending requests tagged with this activity, so their callbacks do not reach a
        // destroyed view.
        RequestManager.getInstance().cancel(this)
        window.decorView.removeCallbacks(launch)
        super.onDestroy()
        // The adapter is dropped after super.onDestroy, so a later onNewIntent would pass null to
        // OpenInstall.
        wakeUpAdapter = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    /**
     * 广告跳过按钮显示
     */
    fun startTime() {
        // Hides the placeholder image and shows the countdown frame. Calling this before showAd
        // starts the default five-second timer instead of the ad's timer.
        val zhanweiImg = findViewById<ImageView>(R.id.zhanweiImg)
        zhanweiImg.visibility = View.GONE

        //时间按钮
        val timeCountDownF = findViewById<FrameLayout>(R.id.time_countDownF)
        timeCountDownF.visibility = View.VISIBLE
        timer.start()
    }


    fun goWebView(path: String) {
        // Tries an explicit browser component first. If startActivity throws, for example when
        // that activity is absent, the countdown is cancelled, the login check runs and the page
        // opens in-app.
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.BROWSABLE")
            intent.component =
                ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
            intent.data = Uri.parse(path)
            startActivity(intent)
        } catch (e: Exception) {
            timer.cancel() //广告倒计时关闭
            checkLoginState()
            Navigator.startWebPage(this, path)
        }
    }

    override fun navigateToLogin() {
        Navigator.startLoginIfNeeded(this)
        finish()
    }

    override fun onLaunchAgree(dialog: LaunchPrivacyDialog) {
        AppPrefs.setLaunchAgreement(true)
        dialog?.dismissAllowingStateLoss()
        // Posting runs the launch task on a later main-thread pass, after the dismiss has been
        // queued.
        window.decorView.post(launch)
    }

    override fun onLaunchDisagree(dialog: LaunchPrivacyDialog) {
        AppPrefs.setLaunchAgreement(true)
        dialog?.dismissAllowingStateLoss()
        window.decorView.post(launch)
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // The cast requires a UserBasicInfo; any other UserInfo subtype throws ClassCastException.
        val userState = userInfo as UserBasicInfo
        if (Navigator.isUserInfoComplete(this, userState)) {
            Navigator.startMainActivity(this)
        } else {
            Navigator.startProfileSetup(this, userInfo)
        }

        // For an offline-push launch, the push click is dispatched after the main or profile page
        // has been started, and then the splash finishes.
        if ((intent.getStringExtra(LAUNCH_FROM_KEY) ?: DEFAULT_LAUNCH_FROM) == OFFLINE_PUSH_VALUE) {
            val intent = intent
            PushDelegateActivity.dispatchClick(this, intent, EmptyPushListener())
        }
        finish()
    }
}
