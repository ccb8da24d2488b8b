/*
 * The application object stores itself in a companion field first, then sets up app-wide services
 * in a fixed order before any screen opens. From then on it tracks which activity is in front. The
 * companion accessors all read that stored instance, so they work only after onCreate has assigned
 * it; before that the lateinit field throws. Package, manifest and device details go to GlobalInfo
 * before the storage, network, messaging, user, updater, push and payment setups run. A video
 * cache proxy is created on first request and then reused.
 */
package com.rentedex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.core.GlobalInfo
import app.http.RetrofitClient
import app.log.Logger
import app.push.PushRegistry
import app.updater.AppUpdater
import app.pay.WxPayHelper
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.im.IMManager
import com.danikula.videocache.HttpProxyCacheServer
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * The application: sets up what the whole app shares before the first screen, and keeps the activity in front.
 */
class MyApp : Application() {

    /**
     * Held weakly so the application does not keep a finished activity alive; it can be null or
     * already cleared.
     */
    private var topActivity: WeakReference<Activity>? = null

    fun getTopActivity(): WeakReference<Activity>? = topActivity

    override fun onCreate() {
        super.onCreate()
        // Assigned before the initializers below so that anything they run can already reach the
        // companion accessors.
        instance = this
        // Registered before any activity exists, so every activity's create and resume is seen.
        registerActivityLifecycleCallbacks(TopActivityTracker())
        GlobalInfo.get().appInfo = createAppInfo()
        MMKV.initialize(this)
        Logger.init(this)
        RetrofitClient.init(this)
        IMManager.get().init(this)
        UserInfoManager.init(true)
        AppUpdater.init(this)
        PushRegistry.registerAll(this)
        WxPayHelper.register(this)
    }

    private fun createAppInfo(): GlobalInfo.AppInfo {
        val info = packageManager.getPackageInfo(packageName, 0)
        val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        // ANDROID_ID can come back null; the empty string keeps the field non-null.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // In order: the channel from manifest metadata (empty when the metadata or key is
        // missing), the version name, the version code, the device id, the OS string such as
        // "Android 13", and the manufacturer followed by the model.
        return GlobalInfo.AppInfo(
            meta?.getString("UMENG_CHANNEL") ?: "",
            info.versionName ?: "",
            info.versionCode,
            deviceId,
            "Android " + Build.VERSION.RELEASE,
            Build.MANUFACTURER + " " + Build.MODEL
        )
    }

    private inner class TopActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Creation and resume both replace the reference, so whichever activity most recently
            // reached either step counts as the top one.
            topActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            topActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Cleared only when the destroyed activity is the one held, compared by identity, so
            // destroying a background activity keeps the current top.
            if (topActivity?.get() === activity) topActivity = null
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        private lateinit var instance: MyApp

        /**
         * Null until the first getHttpProxyCache call, then the same server is returned every
         * time.
         */
        private var proxyCache: HttpProxyCacheServer? = null

        @JvmStatic
        fun get(): MyApp = instance

        @JvmStatic
        fun getAppInstance(): MyApp = instance

        /**
         * The application context lives as long as the process, so callers can keep it without
         * holding an activity.
         */
        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        /** The video cache proxy that ad and moment videos play through. */
        @JvmStatic
        fun getHttpProxyCache(context: Context): HttpProxyCacheServer =
            proxyCache ?: HttpProxyCacheServer(context.applicationContext).also { proxyCache = it }

        /** Crash reports are on in release builds, that is when the app is not debuggable. */
        @JvmStatic
        fun isCrashReportEnabled(): Boolean = instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
    }
}
