/*
 * Drives the app through four outside entry points: a clicked push message, an IM push that
 * arrives through the Huawei channel, the in-app web page and the gallery image picker. The tests
 * use the server, state and driver inherited from JobsTest. Each test logs in or starts a plain
 * host activity, then settles the driver before it asserts on the front activity or on what a
 * shadow recorded. Push clicks are intents whose "body" extra holds message JSON, and
 * ActivityManager app tasks set through Robolectric decide whether the app counts as running. Two
 * nested classes take the place of the media store and the WebView engine.
 */
package com.rentedex.app.start

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.CrossProcessCursorWrapper
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.launch.PushDelegateHandler
import com.evvator.android.radui.imagepicker.GalleryActivity
import com.evvator.android.radui.imagepicker.ImagePicker
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.PushDelegateActivity
import com.rentedex.app.pages.msg.GiftMsgActivity
import com.rentedex.app.pages.msg.LikeMsgActivity
import com.rentedex.app.pages.web.WebActivity
import com.rentedex.app.push.RongNotificationReceiver
import com.rentedex.app.push.huawei.HuaweiPushReceiver
import io.rong.push.notification.PushMessageReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowWebView
import java.net.URL
import java.time.Duration

/** Push clicks and notifications, the in-app web page and the gallery image picker, each run as the app or its caller meets it. */
@RunWith(RobolectricTestRunner::class)
// The Umeng push SDK's classes carry no stack map frames; instrumenting them lets the JVM verify them.
@Config(shadows = [PushWebJobsTest.PageLoadingWebView::class], instrumentedPackages = ["com.tencent.mmkv", "com.umeng", "com.taobao"])
class PushWebJobsTest : JobsTest() {
    /**
     * Read afresh on each access; it always returns the Robolectric application of the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Logs in on the server before starting, so LaunchActivity finds a session. The seven-second
     * settle gives the launch screen time to hand over before a caller reads driver.front.
     */
    private fun startLoggedIn(mobile: String) {
        AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
    }

    /** The click intent the Umeng push SDK hands to its notification-click activity: the message JSON under "body". */
    private fun pushClick(pageType: String?, id: String? = null): Intent {
        // pageType and id are put into "extra" only when they are non-null. So pushClick(null)
        // yields an empty extra object, which is the "no known page" case checked further down.
        val extra = JSONObject()
        pageType?.let { extra.put("pageType", it) }
        id?.let { extra.put("id", it) }
        // The string template turns a null pageType into "uunull00". Kind "1" gives "uu100".
        val message = JSONObject().put("msg_id", "uu${pageType}00").put("display_type", "notification")
            .put("body", JSONObject().put("title", "New").put("text", "You have news").put("after_open", "go_custom"))
            .put("extra", extra)
        // Only the "body" extra is set. PushDelegateActivity.extractMessage reads the message from
        // it, and returns null when the extra is missing or is not JSON.
        return Intent().putExtra("body", message.toString())
    }

    /** One app task holding [count] activities, [base] at its bottom. */
    private fun appTask(base: Class<out Activity>, count: Int): ActivityManager.AppTask {
        // numActivities and baseActivity are the two task facts that the running check is
        // exercised on in theRunningTaskCheck…; every other field keeps its default.
        val task = ShadowAppTask.newInstance()
        val info = ActivityManager.RecentTaskInfo()
        info.numActivities = count
        info.baseActivity = ComponentName(app, base)
        shadowOf(task).setTaskInfo(info)
        return task
    }

    /**
     * Replaces the whole task list of the ActivityManager shadow. Calling it with no arguments
     * leaves the app with no tasks at all.
     */
    private fun setAppTasks(vararg tasks: ActivityManager.AppTask) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(tasks.toList())

    @Test
    fun aClickedPushOpensTheScreenItsKindNames() {
        startLoggedIn("13800001401")
        // Each click goes straight to PushDelegateHandler.handle, without passing through
        // PushDelegateActivity. Kind "1" must open LikeMsgActivity and kind "6" must open
        // GiftMsgActivity.
        for ((kind, screen) in listOf("1" to LikeMsgActivity::class.java, "6" to GiftMsgActivity::class.java)) {
            val click = pushClick(kind)
            PushDelegateHandler(click).handle(app, PushDelegateActivity.extractMessage(click))
            driver.settle()
            assertEquals(screen, driver.front!!.javaClass)
        }

        // Kind "7" opens no screen of its own. It brings MainActivity to the front with tab index
        // 3 selected.
        val click = pushClick("7")
        PushDelegateHandler(click).handle(app, PushDelegateActivity.extractMessage(click))
        driver.settle()
        // The cast fails unless MainActivity is in front. The reference is kept so the
        // unknown-kind loop can check that the very same instance stays in front.
        val main = driver.front as MainActivity
        assertEquals(3, driver.find<CupertinoTabBar>(R.id.tabBar)!!.currentTab)

        // A message naming no known page opens nothing.
        for (unknown in listOf(pushClick(null), pushClick("12"))) {
            PushDelegateHandler(unknown).handle(app, PushDelegateActivity.extractMessage(unknown))
            driver.settle()
            assertEquals(main, driver.front)
        }
    }

    @Test
    fun aPushClickedWhileTheAppIsNotRunningGoesThroughTheLauncher() {
        // Logs in without starting the launcher, so the delegate is the only activity the app has.
        AppDriver.logIn(server, "13800001402", "secret")
        val click = pushClick("1")
        val delegate = driver.start(PushDelegateActivity::class.java)
        // The click started the app: its only task holds just the delegate.
        setAppTasks(appTask(PushDelegateActivity::class.java, 1))
        // onMessage runs the running check against the tasks set just before it. The delegate must
        // finish itself and start LaunchActivity with launch_from "offline_push" and the unchanged
        // "body" extra.
        delegate.onMessage(click)
        assertTrue(delegate.isFinishing)
        // peekNextStartedActivity reads the started intent without removing it, so the driver can
        // still run that activity afterwards.
        val launch = shadowOf(app).peekNextStartedActivity()
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)
        assertEquals("offline_push", launch.getStringExtra("launch_from"))
        assertEquals(click.getStringExtra("body"), launch.getStringExtra("body"))

        // From then on the launcher's task is the app's own.
        setAppTasks(appTask(LaunchActivity::class.java, 1))
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun theRunningTaskCheckCountsOnlyALoneDelegateTaskAsTheAppNotRunning() {
        // Four task layouts and the answer isAppRunning must give for each. No task gives false.
        // One delegate-based task with one activity gives true. The same task with two activities
        // gives false. A three-activity MainActivity task beside a lone delegate task gives false.
        setAppTasks()
        assertFalse(PushDelegateActivity.isAppRunning(app))
        setAppTasks(appTask(PushDelegateActivity::class.java, 1))
        assertTrue(PushDelegateActivity.isAppRunning(app))
        setAppTasks(appTask(PushDelegateActivity::class.java, 2))
        assertFalse(PushDelegateActivity.isAppRunning(app))
        setAppTasks(appTask(MainActivity::class.java, 3), appTask(PushDelegateActivity::class.java, 1))
        assertFalse(PushDelegateActivity.isAppRunning(app))
        // A malformed or missing message body gives no message.
        assertNull(PushDelegateActivity.extractMessage(Intent().putExtra("body", "{not json")))
        assertNull(PushDelegateActivity.extractMessage(Intent()))
    }

    @Test
    fun anImPushThatArrivesShowsANotificationWhoseTapOpensTheMainScreen() {
        startLoggedIn("13800001403")
        // As the manifest would declare it, for both IM push actions.
        val filter = IntentFilter(PushMessageReceiver.ACTION_ARRIVED)
        filter.addAction(PushMessageReceiver.ACTION_CLICKED)
        app.registerReceiver(RongNotificationReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)

        // The Huawei channel hands its raw pass-through message to the app's receiver.
        HuaweiPushReceiver().onPushMsg(app, """{"targetId":"20001","title":"Anna","content":"hello there"}""".toByteArray(), Bundle())
        // Lets the work that the receiver posts run before the notification manager is read.
        driver.settle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() fails on zero notifications and on more than one, so the raw message must
        // produce exactly one. Its title and text come from the message's "title" and "content".
        val shown = notifications.allNotifications.single()
        assertEquals("Anna", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("hello there", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Fires the notification's PendingIntent as a tap would. The resulting MainActivity must
        // carry TYPE 2 in its intent.
        shown.contentIntent.send()
        driver.settle()
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        assertEquals(2, driver.front!!.intent.getIntExtra("TYPE", 0))

        // Logging out takes the user's push notifications away.
        UserInfoManager.logout()
        // The check runs right after logout with no settle, so the notifications must already be
        // cancelled when logout() returns.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun theWebPageLoadsItsUrlShowsItsTitleAndFollowsLinksInPlace() {
        // The pages are served by the test server. PageLoadingWebView fetches them over real HTTP
        // from server.fileUrl.
        server.state().putFile("rules.html", "text/html", "<html><head><title>Community rules</title></head><body>Be kind</body></html>".toByteArray())
        server.state().putFile("faq.html", "text/html", "<html><head><title>FAQ</title></head><body>Ask</body></html>".toByteArray())
        // A bare Activity acts as the caller, so the test can see the web page close back onto it.
        val host = driver.start(Activity::class.java)
        Navigator.startWebPage(host, server.fileUrl("rules.html"))
        driver.settle()
        val page = driver.front as WebActivity
        // lastLoadedUrl is recorded by super.loadUrl inside PageLoadingWebView.
        assertEquals(server.fileUrl("rules.html"), shadowOf(page.web).lastLoadedUrl)
        // The title bar text comes from onReceivedTitle, which gets the page's <title> contents.
        assertEquals("Community rules", page.titleBarHelper.title.text.toString())

        (shadowOf(page.web) as PageLoadingWebView).clickLink(server.fileUrl("faq.html"))
        driver.settle()
        assertEquals("FAQ", page.titleBarHelper.title.text.toString())
        assertTrue(page.web.canGoBack())

        // Back goes back in the page history first, then leaves the page.
        driver.click(R.id.leftBarButton)
        // The first tap only steps back in the history, to rules.html, so the activity stays open.
        assertFalse(page.isFinishing)
        assertEquals(server.fileUrl("rules.html"), page.web.url)
        driver.click(R.id.leftBarButton)
        assertTrue(page.isFinishing)
        assertEquals(host, driver.front)
    }

    @Test
    fun aWebPageWithoutAUrlClosesAtOnce() {
        val host = driver.start(Activity::class.java)
        // With an empty URL the page finishes at once, and the host is in front again after
        // settling.
        Navigator.startWebPage(host, "")
        driver.settle()
        assertEquals(host, driver.front)
    }

    @Test
    fun theGalleryListsImagesByBucketAndReturnsThePickedOnes() {
        // Registering under MediaStore.AUTHORITY routes the picker's content resolver queries to
        // MediaStoreImages. It has to happen before any addImage call.
        Robolectric.setupContentProvider(MediaStoreImages::class.java, MediaStore.AUTHORITY)
        // Camera is bucket 7 with images added at 100 and 200, and Screenshots is bucket 9 with
        // one image at 300. The first label therefore counts all 3 images.
        val camera = listOf(addImage("a.jpg", 7L, "Camera", 100), addImage("b.jpg", 7L, "Camera", 200))
        val shot = addImage("c.png", 9L, "Screenshots", 300)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val host = driver.start(Activity::class.java)
        // count(2) lets at most two images be picked. Request code 41 reaches
        // startActivityForResult, as the assertion on the host's started activity checks.
        ImagePicker.with(host).count(2).start(41)
        driver.settle()
        assertEquals(41, shadowOf(host).nextStartedActivityForResult.requestCode)
        val gallery = driver.front as GalleryActivity
        assertEquals(bucketLabel("所有", 3), driver.find<TextView>(R.id.tvBucketName)!!.text.toString())
        assertEquals(3, images().adapter!!.itemCount)

        driver.click(R.id.tvBucketName)
        val buckets = driver.find<RecyclerView>(R.id.rcvBuckets)!!
        // Albums come in the order of their newest image.
        assertEquals(listOf(bucketLabel("所有", 3), bucketLabel("Screenshots", 1), bucketLabel("Camera", 2)),
            (0 until buckets.childCount).map { (buckets.getChildAt(it) as TextView).text.toString() })
        buckets.getChildAt(2).performClick()
        driver.settle()
        assertEquals(bucketLabel("Camera", 2), driver.find<TextView>(R.id.tvBucketName)!!.text.toString())
        assertEquals(2, images().adapter!!.itemCount)

        // Newest first: tap both Camera images, then confirm.
        tapImage(0)
        tapImage(1)
        driver.click(R.id.btnNavConfirm)
        assertTrue(gallery.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertEquals(camera.reversed(), ImagePicker.obtainResult(shadowOf(gallery).resultIntent))
        assertFalse(ImagePicker.obtainResult(shadowOf(gallery).resultIntent)!!.contains(shot))
    }

    @Test
    fun theGalleryKeepsToItsLimitAndItsConfirmWaitsForTheMinimum() {
        Robolectric.setupContentProvider(MediaStoreImages::class.java, MediaStore.AUTHORITY)
        addImage("a.jpg", 7L, "Camera", 100)
        addImage("b.jpg", 7L, "Camera", 200)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = driver.start(Activity::class.java)
        // count(1) caps the picks at one. Confirm stays disabled until at least one image is
        // picked.
        ImagePicker.with(host).count(1).start(42)
        driver.settle()
        assertFalse(driver.find<TextView>(R.id.btnNavConfirm)!!.isEnabled)

        tapImage(0)
        // With the limit of one already reached, the second tap must not select its image, while
        // the first stays selected.
        tapImage(1)
        val grid = images()
        assertTrue(grid.getChildAt(0).findViewById<android.view.View>(R.id.check).isSelected)
        assertFalse(grid.getChildAt(1).findViewById<android.view.View>(R.id.check).isSelected)
        assertTrue(driver.find<TextView>(R.id.btnNavConfirm)!!.isEnabled)
    }

    private fun images(): RecyclerView = driver.find(R.id.rcvImages)!!

    private fun tapImage(position: Int) {
        // Taps the thumbnail view inside the row, not the row itself, and settles so the selection
        // state is drawn.
        images().getChildAt(position).findViewById<android.view.View>(R.id.thumbnail).performClick()
        driver.settle()
    }

    /**
     * Builds the label from the app's own bucket_name_count format string, so the expected text
     * follows the resource.
     */
    private fun bucketLabel(name: String, count: Int) = app.getString(R.string.bucket_name_count, name, count.toLong())

    /**
     * Inserts a row through the content resolver into MediaStoreImages. The returned URI carries
     * the new row id, and it is what obtainResult must hand back for a picked image.
     */
    private fun addImage(name: String, bucketId: Long, bucket: String, added: Long): Uri {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.BUCKET_ID, bucketId)
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket)
        values.put(MediaStore.MediaColumns.SIZE, 1024)
        values.put(MediaStore.MediaColumns.DATE_ADDED, added)
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so 100 becomes 100000.
        values.put(MediaStore.Images.Media.DATE_TAKEN, added * 1000)
        return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    }

    /**
     * Stand-in for the device's media store (images only): keeps the rows in SQLite and answers queries as the platform does,
     * through a cross-process cursor wrapper.
     */
    class MediaStoreImages : ContentProvider() {
        /**
         * Set in onCreate, which Robolectric calls when setupContentProvider registers the
         * provider.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path gives an in-memory database. Its rows live only as long as this provider
            // instance, so each test starts from an empty table.
            db = SQLiteDatabase.create(null)
            // The column names match the MediaStore constants that addImage writes, so inserted
            // ContentValues map onto the columns one to one.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, bucket_id INTEGER, " +
                    "bucket_display_name TEXT, _size INTEGER, date_added INTEGER, datetaken INTEGER)")
            return true
        }

        /**
         * The URI is ignored: every query hits the one images table, with no grouping. Projection,
         * selection and sort order are passed through as the picker gives them.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            CrossProcessCursorWrapper(db.query("images", projection, selection, selectionArgs, null, null, sortOrder))

        /**
         * db.insert returns the new row id, or -1 when the insert fails, and that value is
         * appended to the URI as it is.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))

        override fun getType(uri: Uri): String = "image/*"

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
            db.delete("images", selection, selectionArgs)

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
            db.update("images", values, selection, selectionArgs)
    }

    /**
     * Stand-in for the browser engine behind WebView: loading a URL fetches the page over HTTP and reports its start, progress,
     * title and finish to the clients the app set, as the engine does; a tapped link goes to the app's WebViewClient first.
     */
    @Implements(WebView::class)
    class PageLoadingWebView : ShadowWebView() {
        /**
         * Robolectric injects the real WebView here, so the app's clients receive the same view
         * object they were attached to.
         */
        @RealObject
        private lateinit var view: WebView

        @Implementation
        override fun loadUrl(url: String) {
            // The super call records lastLoadedUrl for the assertions.
            super.loadUrl(url)
            // Adding the URL to the shadow's history is what lets canGoBack and goBack work after
            // clickLink.
            pushEntryToHistory(url)
            webViewClient?.onPageStarted(view, url, null)
            // Blocking HTTP fetch on the calling thread. A failed fetch throws out of loadUrl
            // before any further callback is made.
            val html = URL(url).readText()
            webChromeClient?.onProgressChanged(view, 100)
            // The non-greedy match takes the first <title> on a single line. With no title, the
            // URL itself becomes the title.
            webChromeClient?.onReceivedTitle(view, Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1) ?: url)
            webViewClient?.onPageFinished(view, url)
        }

        fun clickLink(url: String) {
            // Loads in place when there is no WebViewClient, or when the client's
            // shouldOverrideUrlLoading returns false.
            if (webViewClient?.shouldOverrideUrlLoading(view, url) != true) loadUrl(url)
        }
    }
}
