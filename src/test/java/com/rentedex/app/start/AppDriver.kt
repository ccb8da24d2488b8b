package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import app.common.util.OssUtils
import app.http.RetrofitClient
import app.prefs.AppPrefs
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.config.AppConfig
import com.rentedex.app.util.RxOssPutTask
import stubs.backend.BackendServer
import stubs.backend.BackendState
import okhttp3.ConnectionPool
import org.greenrobot.eventbus.EventBus
import okhttp3.OkHttpClient
import okhttp3.internal.connection.RealConnection
import retrofit2.Retrofit
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user would under Robolectric: starts an activity, lets its timers and requests run, follows each screen it
 * opens, and reports what comes to the front.
 */
class AppDriver(private val log: (String) -> Unit = ::println) {

    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val seen = HashSet<String>()

    init {
        // FileProvider keeps the folders of the first test's application; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The activity in front: the last one started that has not finished. */
    val front: Activity?
        get() = controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        settle(Duration.ZERO)
        return controller.get()
    }

    /** Recreates the screen in front, as a rotation does, with its saved state. */
    fun recreateFront() {
        controllers.last { it.get() === front }.recreate()
        settle(Duration.ZERO)
    }

    /**
     * Runs the main looper for [time] of clock time in small steps, waiting a little real time at each step for the requests on
     * background threads, and starts each activity that was asked for.
     */
    fun settle(time: Duration = Duration.ofSeconds(1)) {
        val step = Duration.ofMillis(100)
        var left = time
        val patience = System.nanoTime() + 15_000_000_000L
        do {
            repeat(5) {
                Thread.sleep(20)
                awaitRequests(patience)
                evictClosedConnections()
                shadowOf(Looper.getMainLooper()).idle()
            }
            followStartedActivities()
            if (left > Duration.ZERO) shadowOf(Looper.getMainLooper()).idleFor(step)
            left -= step
            report()
        } while (left > Duration.ZERO)
    }

    /** Settles in steps until [done] holds (work on background threads under load can take a while), at most [limit] of clock time. */
    fun settleUntil(limit: Duration = Duration.ofSeconds(30), done: () -> Boolean) {
        var left = limit
        while (!done() && left > Duration.ZERO) {
            settle(Duration.ofMillis(500))
            left -= Duration.ofMillis(500)
        }
    }

    /** Waits in real time, until [deadline] at most, while the app's API client has calls running (slow under load). */
    private fun awaitRequests(deadline: Long) {
        val dispatcher = apiClient()?.dispatcher() ?: return
        while (dispatcher.runningCallsCount() > 0 && System.nanoTime() < deadline) Thread.sleep(10)
    }

    /**
     * OkHttp 3.14 pools a new connection whose socket a cancelled call closed before its first exchange, and hands it unchecked to
     * the next call, which fails ("Socket is closed"): such a connection is evicted at each step, before a later call takes it.
     */
    private fun evictClosedConnections() {
        val pool = apiClient()?.connectionPool() ?: return
        val real = ConnectionPool::class.java.getDeclaredField("delegate").apply { isAccessible = true }.get(pool)
        val connections = real.javaClass.getDeclaredField("connections").apply { isAccessible = true }.get(real) as Collection<*>
        if (synchronized(real) { connections.any { (it as RealConnection).socket().isClosed } }) pool.evictAll()
    }

    /** The OkHttp client of the app's API client, once the app made it. */
    private fun apiClient(): OkHttpClient? {
        val client = RetrofitClient.instance ?: return null
        val retrofit = RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(client) as Retrofit
        return retrofit.callFactory() as? OkHttpClient
    }

    private fun followStartedActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: break
            val name = next.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            controllers.add(Robolectric.buildActivity(type, next).setup())
        }
    }

    /** Prints the screen in front (activity, visible fragments and dialogs, and their texts) when it changed. */
    fun report() {
        val activity = front ?: return
        val parts = ArrayList<String>()
        parts.add(activity.javaClass.name)
        if (activity is FragmentActivity) {
            for (fragment in visibleFragments(activity.supportFragmentManager.fragments)) {
                parts.add((if (fragment is DialogFragment) "dialog " else "fragment ") + fragment.javaClass.name)
            }
        }
        val texts = roots().flatMap { texts(it) }
        val screen = parts.joinToString(" + ") + " " + texts
        if (seen.add(screen)) log("[screen] $screen")
    }

    /** Closes every screen this driver started, so that none stays registered (EventBus, IM listeners) after a test. */
    fun finishAll() {
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
        unregisterDestroyed()
        // Calls cancelled with their screens close their sockets, and OkHttp may hand such a pooled connection to the next
        // test's first call ("Socket is closed"): the next test starts with none pooled.
        awaitRequests(System.nanoTime() + 5_000_000_000L)
        apiClient()?.connectionPool()?.evictAll()
    }

    /**
     * Some screens register on the default EventBus and never unregister (MainActivity), and the JVM keeps the bus from test to
     * test: each destroyed activity and fragment still subscribed is unregistered, as a new process of the app would start clean.
     */
    private fun unregisterDestroyed() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        synchronized(bus) { subscribers.keys.toList() }
            .filter { it is Activity && it.isDestroyed || it is Fragment && it.lifecycle.currentState == Lifecycle.State.DESTROYED }
            .forEach { bus.unregister(it) }
    }

    /** The views of the screen in front: the activity's window and the dialog of each dialog fragment shown over it. */
    fun roots(): List<View> {
        val activity = front ?: return emptyList()
        val roots = arrayListOf(activity.window.decorView)
        if (activity is FragmentActivity) {
            visibleFragments(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>()
                .mapNotNullTo(roots) { it.dialog?.window?.decorView }
        }
        return roots
    }

    /** The dialog fragment of [type] shown on the screen in front, if any. */
    fun <T : DialogFragment> dialog(type: Class<T>): T? {
        val activity = front as? FragmentActivity ?: return null
        return visibleFragments(activity.supportFragmentManager.fragments).filterIsInstance(type).firstOrNull()
    }

    /** The view [id] of the screen in front: the first one shown, else the first one there is. */
    fun <T : View> find(id: Int): T? {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == id) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        @Suppress("UNCHECKED_CAST")
        return (found.firstOrNull { it.isShown } ?: found.firstOrNull()) as T?
    }

    /** Taps the view [id] of the screen in front (a dialog over it included) and lets what it starts run. */
    fun click(id: Int, time: Duration = Duration.ofSeconds(1)) {
        val view = find<View>(id) ?: throw AssertionError("no view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} on ${front?.javaClass?.name}")
        view.performClick()
        settle(time)
    }

    private fun visibleFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isAdded && !it.isHidden }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager.fragments) }

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Lays [view] out on a phone-sized screen, so that lists make their rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The texts of the screen in front and the dialogs over it, its shown lists laid out first so that their rows exist. */
    fun screenTexts(): List<String> {
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown) layOut(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        return roots().flatMap { texts(it) }
    }

    /** Taps the last shown view whose text is [text] in the screen in front (or a dialog over it). */
    fun tapText(text: String, time: Duration = Duration.ofSeconds(2)) {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.toString() == text) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        val view = found.lastOrNull() ?: throw AssertionError("no \"$text\" on ${front?.javaClass?.name}: ${screenTexts()}")
        view.performClick()
        settle(time)
    }

    /** Taps the button [button] of the list row showing [rowText] in the screen in front. */
    fun tapInRow(rowText: String, button: String, time: Duration = Duration.ofSeconds(2)) {
        val lists = ArrayList<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown) lists.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        for (list in lists) {
            layOut(list)
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                if (texts(row).none { it.contains(rowText) }) continue
                val found = ArrayList<View>()
                fun find(v: View) {
                    if (v.visibility != View.VISIBLE) return
                    if (v is TextView && v.text.toString() == button) found.add(v)
                    if (v is ViewGroup) for (j in 0 until v.childCount) find(v.getChildAt(j))
                }
                find(row)
                found.first().performClick()
                settle(time)
                return
            }
        }
        throw AssertionError("no row \"$rowText\" with \"$button\" on ${front?.javaClass?.name}: ${screenTexts()}")
    }

    /** Turns the wheel [index] of the picker dialog shown one step on, as a swipe would. */
    fun turnWheel(index: Int) {
        val wheels = ArrayList<NumberPicker>()
        fun walk(v: View) {
            if (v is NumberPicker) wheels.add(v)
            if (v is ViewGroup) for (k in 0 until v.childCount) walk(v.getChildAt(k))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        val wheel = wheels[index]
        wheel.accessibilityNodeProvider!!.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        settle()
        wheel.computeScroll()
    }

    /** Writes a PNG of the screen in front. */
    fun screenshot(file: File) {
        val activity = front ?: return
        val root = activity.window.decorView
        layOut(root)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        log("[png] ${file.absolutePath}")
    }

    /** The user picks [uri] in the EasyPhotos album screen that [requester] opened; its result goes back to the requester. */
    fun pickPhoto(requester: Activity, uri: Uri) {
        val album = front as EasyPhotosActivity
        val chooser = shadowOf(album).nextStartedActivityForResult
        shadowOf(album).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        val request = shadowOf(requester).nextStartedActivityForResult ?: throw AssertionError("nothing asked for a photo")
        shadowOf(requester).receiveResult(request.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        settle(Duration.ofSeconds(2))
    }

    /** The album (another screen) hands the photos [uris] back to the screen in front, as with request code 1. */
    fun pickPhotos(vararg uris: Uri) {
        val photos = ArrayList(uris.map { Photo(it, it.path) })
        val data = Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos)
        val method = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        method.isAccessible = true
        method.invoke(front, 1, Activity.RESULT_OK, data)
        settle()
    }

    /** Pulls the list in refresh layout [id] down as a user does: the layout's refresh listener runs. */
    fun pullToRefresh(id: Int) {
        val layout = find<SwipeRefreshLayout>(id)!!
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle(Duration.ofSeconds(2))
    }

    companion object {
        /** The OSS client the app uploads with, pointed at the stand-in's OSS paths instead of Aliyun's endpoint. */
        fun ossToStandIn(server: BackendServer) {
            val client = OSSClient(RuntimeEnvironment.getApplication(), server.ossEndpoint(), OSSPlainTextAKSKCredentialProvider("test", "test"), ClientConfiguration())
            OssUtils.client = client
            RxOssPutTask.sClient = client
        }

        /** A small PNG in the app's files, as a picked picture. */
        fun png(name: String): Uri {
            val file = File(RuntimeEnvironment.getApplication().filesDir, name)
            file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return Uri.fromFile(file)
        }

        /**
         * Stores a user in the stand-in (with a complete profile unless [complete] is false) and the app's session for it, as a
         * past login left them.
         */
        fun logIn(server: BackendServer, mobile: String, password: String, complete: Boolean = true): BackendState.User {
            val state = server.state()
            val user = state.userByMobile(mobile) ?: state.addUser(mobile, password)
            if (complete) {
                state.updateProfile(user.id(), mapOf("gender" to "1", "nickName" to "Tester", "headUrl" to server.baseUrl() + "files/avatar.png",
                        "birthday" to "1995-05-05", "registArea" to "杭州"))
                state.setParent(user.id(), "0")
            }
            val session = state.openSession(user.id())
            UserInfoManager.get().setToken(session.token())
            UserInfoManager.get().setImToken(session.imToken())
            UserInfoManager.get().sync()
            UserInfoManager.init(true)
            AppPrefs.setLaunchAgreement(true)
            AppConfig.setFirstRun(false)
            return user
        }

        /** Starts the backend stand-in and points the app at it; call before the application is created. */
        fun startBackend(): BackendServer {
            val server = BackendServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl())
            return server
        }
    }
}
