/*
 * Drives the app under Robolectric through its short-video flows: picking media, joining, cutting,
 * editing and posting a video moment, recording voice, choosing places on a map, and the vertical
 * video player's likes, follows, comments, gifts, reports and deletion. Each test signs in a user
 * against the backend state inherited from JobsTest and seeds files and media rows with addImage
 * or addVideo. It then reaches the main shell with start() and walks the screens with the
 * inherited driver, checking both the front activity and what the backend state recorded.
 * mediaStore() registers a fresh MediaStoreProvider before every test, so addImage and addVideo
 * must run after it; they share one id sequence across pictures and videos. readable() feeds
 * ShadowMediaMetadataRetriever so the app can read the duration, size and frames of files that
 * hold no real video.
 */
package com.rentedex.app.start

import android.Manifest
import com.lchad.gifflen.Gifflen
import app.moment.publish.GifEncodeCallback
import android.app.AlertDialog
import com.rentedex.app.pages.gift.SelectFlowerGift_VideoActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.tencent.rtmp.TXVodPlayer
import org.robolectric.shadows.ShadowAlertDialog
import com.bumptech.glide.Glide
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetDialog
import com.rentedex.app.pages.ReportUserActivity
import com.rentedex.app.pages.login.LoginActivity
import fr.castorflex.android.verticalviewpager.VerticalViewPager
import com.rentedex.app.pages.location.SelectMapAddressActivity
import com.rentedex.app.pages.location.SearchLocationBActivity
import org.junit.Assert.assertFalse
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity
import app.prefs.AppPrefs
import com.rentedex.app.config.AppConfig
import com.rentedex.app.pages.location.LocationMapAddressActivity
import com.rentedex.app.pages.location.SelectAddressActivity
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.pages.image.PostImage
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.record.activity.RecordCeShiActivity
import com.rentedex.app.record.view.RecordImageView
import com.rentedex.app.video.videoeditor.SeleteCoverActivity
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.rentedex.app.video.videojoiner.TCVideoJoinerActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity
import com.rentedex.app.video.custom.activity.VideoMainActivity
import com.rentedex.app.video.videoeditor.TCVideoCutActivity
import com.rentedex.app.video.videoeditor.TCVideoEditerActivity
import com.tencent.qcloud.ugckit.component.TitleBarLayout
import com.tencent.qcloud.ugckit.module.picker.view.PickerListLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import stubs.backend.BackendState
import java.io.File
import java.time.Duration
import java.time.LocalDate

/** The short video, location/map and media helper jobs, each run from the launcher as a user meets it. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest : JobsTest() {
    /** A 2x2, two-frame animated GIF. */
    private val GIF = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 2, 0, 2, 0, 0x80.toByte(), 0, 0, 0, 0, 0, 0xff.toByte(), 0xff.toByte(), 0xff.toByte(),
            0x21, 0xff.toByte(), 0x0b, 0x4e, 0x45, 0x54, 0x53, 0x43, 0x41, 0x50, 0x45, 0x32, 0x2e, 0x30, 3, 1, 0, 0, 0,
            0x21, 0xf9.toByte(), 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2, 2, 0x44, 0x01, 0,
            0x21, 0xf9.toByte(), 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2, 2, 0x84.toByte(), 0x51, 0, 0x3b)

    /** The device's media store as the picker reads it: rows of pictures and videos whose files are on disk. */
    class MediaStoreProvider : ContentProvider() {
        // One media row. added orders the rows in query, and duration is in milliseconds and zero
        // for pictures.
        class Row(val id: Long, val path: String, val width: Int, val height: Int, val added: Long, val duration: Long)

        // Filled by addImage and addVideo. query answers from one list or the other depending on
        // whether the URI path contains "video".
        val images = ArrayList<Row>()
        val videos = ArrayList<Row>()

        override fun onCreate() = true
        // Answers with a MatrixCursor that holds only the requested columns, in the requested
        // order, with the newest added row first. A column the map does not know gets null. The
        // projection must be non-null because both the cursor and the mapping use it. selection,
        // args and sort are ignored, so every row of the chosen list comes back.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // Any URI whose path mentions video reads the video rows, and every other URI, image
            // URIs included, reads the picture rows.
            val rows = if (uri.path!!.contains("video")) videos else images
            val cursor = MatrixCursor(projection)
            // This descending sort gives the picker its newest-first order: rows added at 100, 200
            // and 300 come back as 300, 200, 100. The sort is stable, so rows with equal added
            // values keep the order they were added in.
            for (row in rows.sortedByDescending { it.added }) {
                cursor.addRow(projection!!.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> row.id
                        MediaStore.MediaColumns.DATA -> row.path
                        MediaStore.MediaColumns.DISPLAY_NAME -> File(row.path).name
                        MediaStore.MediaColumns.WIDTH -> row.width
                        MediaStore.MediaColumns.HEIGHT -> row.height
                        MediaStore.MediaColumns.DATE_ADDED -> row.added
                        MediaStore.Video.Media.DURATION -> row.duration
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }

        // Writes carry nothing: insert returns no URI and delete and update report zero rows, so
        // only query serves data.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Set by mediaStore() before every test, and read by addImage, addVideo and uriOf.
     */
    private lateinit var media: MediaStoreProvider

    /** A video file on disk of [seconds] length and [w]x[h], in the media store, with frames the retriever reads. */
    private fun addVideo(name: String, seconds: Int, w: Int = 720, h: Int = 1280, added: Long = 100): File {
        // Files go under the app's external files directory, the same root that addImage uses.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
        file.parentFile!!.mkdirs()
        // 4096 bytes of a repeating 0 to 250 pattern. This is not a real container, but it is
        // distinct content that the tests compare byte for byte against the copies the app makes.
        file.writeBytes(ByteArray(4096) { (it % 251).toByte() })
        readable(file, seconds, w, h)
        // The id is one more than the count of all rows so far, so a picture and a video never
        // share an id: after one picture and one video the next row gets 3. Seconds go in as
        // milliseconds, so 8 becomes 8000, which the picker shows as 00:08.
        media.videos.add(MediaStoreProvider.Row(media.videos.size + media.images.size + 1L, file.path, w, h, added, seconds * 1000L))
        return file
    }

    /** Lets the device's media retriever read [file] as a video of [seconds] and [w]x[h], one frame a second. */
    private fun readable(file: File, seconds: Int, w: Int = 720, h: Int = 1280) {
        // Metadata is keyed by the file path, so the app only sees it when it opens the retriever
        // with that same path. The duration is given as a millisecond string.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, (seconds * 1000).toString())
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w.toString())
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, h.toString())
        // The range is inclusive, so an 8-second video gets 9 frames, at 0 through 8 seconds.
        // Frame times are in microseconds, so 5 seconds is 5_000_000.
        for (t in 0..seconds) {
            val frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
            // Each frame is opaque and gets a different colour from its time. Multiplication binds
            // tighter than shl, so at t = 2 the value is 80 shifted into the green byte.
            frame.eraseColor(0xff000000.toInt() or (t * 40 shl 8))
            ShadowMediaMetadataRetriever.addFrame(file.path, t * 1_000_000L, frame)
        }
    }

    /**
     * Builds the content URI the picker hands out for a picture: the external images URI with the
     * row's id appended. first throws if the file was not added through addImage.
     */
    private fun uriOf(file: File): Uri =
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.images.first { it.path == file.path }.id)

    /**
     * Writes a real 40x30 PNG, so decoders report a width of 40, which the image post test checks.
     * Its row's duration is zero.
     */
    private fun addImage(name: String, added: Long = 100): File {
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Uses the same shared id rule as addVideo.
        media.images.add(MediaStoreProvider.Row(media.videos.size + media.images.size + 1L, file.path, 40, 30, added, 0))
        return file
    }

    @Before
    fun mediaStore() {
        // Registering under MediaStore.AUTHORITY routes the app's resolver queries for media to
        // this provider. Each test gets a new, empty instance.
        media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Logs the given mobile number in through AppDriver and records a sign-in dated today in the
     * backend state. Each test passes its own number.
     */
    private fun user(mobile: String): BackendState.User {
        val user = AppDriver.logIn(server, mobile, "secret")
        state.setSignIn(user.id(), 1, LocalDate.now())
        return user
    }

    /**
     * Launches LaunchActivity, lets seven seconds of virtual time pass, and requires MainActivity
     * in front. Tests that need the main shell call this before opening any other screen.
     */
    private fun start() {
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
    }

    /** The picker's cells, laid out. */
    private fun pickerList(): RecyclerView {
        // The picker layout's first child is its RecyclerView. layOut measures and lays it out so
        // that findViewHolderForAdapterPosition finds holders for the visible cells.
        val list = (driver.find<PickerListLayout>(R.id.pickerListLayout)!!.getChildAt(0) as RecyclerView)
        layOut(list)
        return list
    }

    /**
     * Fetches and lays out the list again on every call so that selection badges are redrawn. The
     * non-null assertion throws if the cell at that position has no view holder.
     */
    private fun pick(position: Int) {
        pickerList().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        driver.settle()
    }

    /**
     * Prefers the title bar found by id. If there is none, it searches the front window's view
     * tree for the first shown TitleBarLayout.
     */
    private fun titleBar(): TitleBarLayout = driver.find<TitleBarLayout>(R.id.titleBar_layout) ?: firstOf(driver.front!!.window.decorView, TitleBarLayout::class.java)!!

    /**
     * Searches depth first, checking a parent before its children. A matching view that is not
     * shown is skipped, but its children are still searched. Returns null when nothing matches.
     */
    private fun <T : View> firstOf(view: View, type: Class<T>): T? {
        if (type.isInstance(view) && view.isShown) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Taps the first tab of the main tab bar and then the post button, and requires
     * VideoMainActivity in front. start() must have run first.
     */
    private fun openVideoMain() {
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(0).performClick()
        driver.settle()
        driver.click(R.id.btnPost, Duration.ofSeconds(2))
        assertEquals(VideoMainActivity::class.java, driver.front!!.javaClass)
    }

    /**
     * The right button of the title bar moves each video screen on to the next. The virtual time
     * to settle defaults to three seconds.
     */
    private fun tapRight(time: Duration = Duration.ofSeconds(3)) {
        titleBar().getRightButton().performClick()
        driver.settle(time)
    }

    /** From the main shell: picks the video at [position] in the picker, then goes through joining, cutting and editing. */
    private fun editToPostScreen(position: Int) {
        openVideoMain()
        pick(position)
        // Even a single picked video passes through the joiner screen before it reaches cutting.
        tapRight()
        assertEquals(TCVideoJoinerActivity::class.java, driver.front!!.javaClass)
        tapRight()
        assertEquals(TCVideoCutActivity::class.java, driver.front!!.javaClass)
        tapRight()
        assertEquals(TCVideoEditerActivity::class.java, driver.front!!.javaClass)
        tapRight()
        assertEquals(PostMomentVideoActivity::class.java, driver.front!!.javaClass)
    }

    /**
     * The three rows sort by added: new.png (300) at position 0, clip.mp4 (200) at 1 and old.png
     * (100) at 2. The video cell's only text is its 8000 ms shown as 00:08.
     */
    @Test
    fun thePickerListsTheDevicesMediaNewestFirstAndSendsPicturesToTheImagePostAndSeveralVideosToJoining() {
        user("13700000001")
        val older = addImage("old.png", added = 100)
        addVideo("clip.mp4", 8, added = 200)
        val newer = addImage("new.png", added = 300)
        start()
        openVideoMain()
        val cells = pickerList()
        assertEquals(3, cells.adapter!!.itemCount)
        assertEquals("00:08", driver.texts(cells.findViewHolderForAdapterPosition(1)!!.itemView).single())

        // two pictures, the newer first: the image post screen gets both in the order picked
        pick(2)
        pick(0)
        // old.png is picked first, so its cell at position 2 carries the badge 1.
        assertEquals(listOf("1"), driver.texts(pickerList().findViewHolderForAdapterPosition(2)!!.itemView))
        tapRight()
        assertEquals(PostMomentActivity::class.java, driver.front!!.javaClass)
        val images = driver.front!!.intent.getParcelableArrayListExtra<PostImage>("POSTIMAGELIST")!!
        // The URIs are the image-content ids from uriOf. The older picture comes first because it
        // was picked first, not because of its place in the list.
        assertEquals(listOf(uriOf(older), uriOf(newer)), images.map { it.uri })
        // Both PNGs were written 40 pixels wide by addImage.
        assertEquals(listOf(40, 40), images.map { it.width })
    }

    /**
     * one.mp4 is the newer row, so it sits at position 0. The joiner lists both files in pick
     * order. Tapping on leaves the joiner in front with a toast that begins "join video failed".
     */
    @Test
    fun severalVideosGoToTheJoinerWhichRefusesToJoinThem() {
        user("13700000002")
        addVideo("one.mp4", 4, added = 200)
        addVideo("two.mp4", 6, added = 100)
        start()
        openVideoMain()
        pick(0)
        pick(1)
        tapRight()
        assertEquals(TCVideoJoinerActivity::class.java, driver.front!!.javaClass)
        assertEquals(listOf("one.mp4", "two.mp4"), driver.roots().flatMap { driver.texts(it) }.filter { it.endsWith(".mp4") })
        tapRight()
        assertEquals(TCVideoJoinerActivity::class.java, driver.front!!.javaClass)
        assertTrue(toast()!!.startsWith("join video failed"))
    }

    @Test
    fun theShootTabRecordsWithTheCameraAppAndTheRecordingGoesToCutting() {
        user("13700000003")
        start()
        openVideoMain()
        val camera = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Registers an activity that answers ACTION_VIDEO_CAPTURE and grants CAMERA, so the shoot
        // tab can start the capture.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(camera, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.camera"; name = "com.camera.Record" }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = driver.front as VideoMainActivity
        // Switches VideoMainActivity to its shoot tab by matching the tab's label text. The check
        // that follows expects the pager on page 1.
        driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().first { it.text == "拍视频" }.performClick()
        driver.settle()
        assertEquals(1, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val record = driver.roots().flatMap { all(it) }.filterIsInstance<Button>().first { it.text == "录制" }
        // Each call drains every activity started for result since the last drain and keeps only
        // the video captures. The count therefore covers only launches made after the previous
        // call.
        fun cameraAsks() = generateSequence { shadowOf(main).nextStartedActivityForResult }.filter { it.intent.action == MediaStore.ACTION_VIDEO_CAPTURE }.toList()
        // this mode records on a long press only
        record.performClick()
        driver.settle()
        assertEquals(0, cameraAsks().size)
        record.performLongClick()
        driver.settle()
        val asked = cameraAsks().single()
        val shot = addVideo("shot.mp4", 3)
        // Answers the capture with the recorded file's URI, as a camera app returns it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        driver.settle(Duration.ofSeconds(2))
        assertEquals(TCVideoCutActivity::class.java, driver.front!!.javaClass)
        // The cut screen receives a different path whose bytes equal the shot's, so the app copied
        // the recording instead of using it in place.
        val copied = File(driver.front!!.intent.getStringExtra("key_video_editer_path")!!)
        assertTrue(copied.path != shot.path)
        assertTrue(copied.readBytes().contentEquals(shot.readBytes()))
    }

    /**
     * pic.png (added at 300) is at position 0, so clip.mp4 is picked at position 1.
     */
    @Test
    fun oneVideoIsCutEditedAndGivenACoverOnThePostScreen() {
        user("13700000004")
        addImage("pic.png", added = 300)
        val clip = addVideo("clip.mp4", 8, added = 200)
        start()
        editToPostScreen(1)
        // the cut and the edit each generated a video from the picked one
        val edited = File(VideoEditerSDK.getInstance().getmVideoPath())
        // A new path with the clip's exact bytes shows the edited video was written as a copy.
        assertTrue(edited.path != clip.path && edited.readBytes().contentEquals(clip.readBytes()))

        val post = driver.front as PostMomentVideoActivity
        // The edited file has its own path, so the retriever needs metadata and frames registered
        // for it before the cover picker reads frames from it.
        readable(edited, 8)
        driver.click(R.id.go_seleteFre)
        // Taking the request off the queue keeps its intent, so the test can deliver the cover
        // screen's result to the post screen itself.
        val asked = shadowOf(post).nextStartedActivityForResult
        assertEquals(SeleteCoverActivity::class.java.name, asked.intent.component!!.className)
        val cover = driver.front as SeleteCoverActivity
        // Moves the cover picker to 5000 ms, where readable() registered the frame for 5 seconds.
        SeleteCoverActivity.setCurrentTime(cover, 5000)
        tapRight(Duration.ofSeconds(2))
        // The cover screen finishes with result code 100 and writes the chosen frame to the SDK's
        // cover path.
        assertEquals(100, shadowOf(cover).resultCode)
        val coverFile = File(VideoEditerSDK.getInstance().converPath)
        assertTrue(coverFile.length() > 0)
        // The result goes back with no data intent. The post screen then shows the cover file as
        // its preview, which the check matches by width.
        shadowOf(post).receiveResult(asked.intent, shadowOf(cover).resultCode, null)
        driver.settle()
        val preview = post.findViewById<ImageView>(R.id.preview_img).drawable as BitmapDrawable
        assertEquals(BitmapFactory.decodeFile(coverFile.path).width, preview.bitmap.width)
    }

    @Test
    fun postingAVideoMomentNeedsATitleThenUploadsItWithTheSignatureAndPublishesItToTheFeed() {
        val me = user("13700000005")
        val clip = addVideo("clip.mp4", 8, added = 200)
        start()
        editToPostScreen(0)
        AppDriver.ossToStandIn(server)
        // the video's frames cannot be decoded on this host (MediaCodec, RenderScript): the test does what the decoding task
        // does with them, a cover from the first and a GIF the encoder reports
        val post = driver.front as PostMomentVideoActivity
        val frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        File(post.getCorPath()).outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        VideoEditerSDK.getInstance().converPath = post.getCorPath()
        // The GIF is written next to the cover as the cover path plus ".gif", 32x32 from the
        // single frame, and GifEncodeCallback reports it to the post screen.
        Gifflen.Builder().listener(GifEncodeCallback(post)).build().encode(File(post.getCorPath() + ".gif").path, 32, 32, listOf(frame))
        driver.find<EditText>(R.id.edtContent)!!.setText("日落")
        // The counter shows characters used over the limit: two characters of content out of 99.
        // The title counter below works the same way against 20.
        assertEquals("2/99", driver.find<TextView>(R.id.tvContentLen)!!.text.toString())
        driver.click(R.id.btnPost)
        // Posting without a title is refused with this toast before any signature or upload.
        assertEquals("标题不能为空", toast())
        driver.find<EditText>(R.id.edtTitle)!!.setText("海边")
        assertEquals("2/20", driver.find<TextView>(R.id.edtTitleLength)!!.text.toString())
        // No signature cached (the screen's own request failed or is not answered yet): the post asks for one itself.
        PostMomentVideoActivity::class.java.getDeclaredField("signKey").apply { isAccessible = true }.set(post, null)
        driver.click(R.id.btnPost, Duration.ofSeconds(3))
        // The signature from the backend state is Base64 decoded, its first 20 bytes are dropped
        // and the rest is read as text, which must carry the user id parameter.
        val signature = String(Base64.getDecoder().decode(state.videoSignature(me.id())).drop(20).toByteArray())
        assertTrue(signature, signature.contains("&userId=" + me.id()))
        // the upload put the video into the stand-in's storage; the publish stored the moment with its URL and video id
        driver.settleUntil { state.moments().any { it.userId() == me.id() } }
        val posted = state.moments().single { it.userId() == me.id() }
        assertEquals(listOf("海边", "日落"), listOf(posted.field("title"), posted.field("content")))
        // The part of the stored video URL after /files/ names the uploaded file, whose bytes must
        // equal the original clip.
        assertTrue(state.file(posted.field("videoUrl").substringAfter("/files/"))!!.data().contentEquals(clip.readBytes()))
        assertTrue(posted.field("videoUrl").contains(posted.field("fileId")))
        // back on the home tab, the recommended feed shows it once pulled down
        driver.front!!.onBackPressed()
        driver.settle()
        driver.pullToRefresh(R.id.srlContent)
        val feed = driver.find<RecyclerView>(R.id.rcvMoments)!!
        layOut(feed)
        assertEquals(listOf("海边", "日落"), driver.texts(feed.getChildAt(0)).take(2))
    }

    @Test
    fun theVoiceRecordScreenWritesAWavFileWhenHeldLongEnoughAndDropsAShortOne() {
        var samples = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Each read takes as long as the audio it returns would last at 32 bytes a
                // millisecond.
                Thread.sleep(sizeInBytes / 32L) // 16 kHz, 16 bit mono: 32 bytes a millisecond
                for (i in 0 until sizeInBytes / 2) {
                    // A 440 Hz sine at amplitude 8000, written low byte first as 16-bit samples.
                    // samples keeps counting across reads, so the wave runs on without a break
                    // from one buffer to the next.
                    val v = (Math.sin(samples++ * 2 * Math.PI * 440 / 16000) * 8000).toInt()
                    audioData[offsetInBytes + 2 * i] = v.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
                }
                // Always reports the whole requested size as read.
                return sizeInBytes
            }
        })
        val screen = driver.start(RecordCeShiActivity::class.java)
        val button = screen.findViewById<RecordImageView>(R.id.iv_controller)
        val dir = screen.getExternalFilesDir(null)!!

        // A one-second hold is too short: the screen toasts and leaves neither a .wav nor a .pcm
        // file behind.
        button.performLongClick()
        driver.settle(Duration.ofSeconds(1))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        driver.settle()
        assertEquals("录音时间不低于3秒", toast())
        assertEquals(emptyList<String>(), dir.list()!!.filter { it.endsWith(".wav") || it.endsWith(".pcm") })

        button.performLongClick()
        driver.settle(Duration.ofSeconds(4))
        // Progress counts the seconds held, so it is 4 after four seconds.
        assertEquals(4, button.getProgress())
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        driver.settle()
        val wav = dir.listFiles()!!.single { it.name.endsWith(".wav") }
        assertEquals("录音已保存：" + wav.name, toast())
        // The file is read little endian, the byte order WAV uses for its header numbers.
        val bytes = ByteBuffer.wrap(wav.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(wav.readBytes(), 0, 4))
        // The RIFF size at offset 4 is the file length minus the 8 bytes of the RIFF tag and the
        // size field.
        assertEquals(wav.length() - 8, bytes.getInt(4).toLong())
        assertEquals("WAVEfmt ", String(wav.readBytes(), 8, 8))
        // Format 1 is PCM, with 1 channel and 16000 Hz. The byte rate is 16000 × 1 channel × 2
        // bytes = 32000, and there are 16 bits per sample.
        assertEquals(1, bytes.getShort(20).toInt())
        assertEquals(1, bytes.getShort(22).toInt())
        assertEquals(16000, bytes.getInt(24))
        assertEquals(32000, bytes.getInt(28))
        assertEquals(16, bytes.getShort(34).toInt())
        assertEquals("data", String(wav.readBytes(), 36, 4))
        // The data chunk size is everything after the 44-byte header.
        assertEquals(wav.length() - 44, bytes.getInt(40).toLong())
        // More than 32000 data bytes is more than one second of audio at 32000 bytes a second.
        assertTrue(wav.length() > 44 + 32000)
        // Releasing the button resets its progress to 0.
        assertEquals(0, button.getProgress())
    }

    @Test
    fun thePostScreensPlacePickerWithoutAFixKeepsConfirmOffAndItsKeywordSearchShowsNoResult() {
        user("13700000006")
        addVideo("clip.mp4", 8, added = 200)
        start()
        editToPostScreen(0)
        driver.click(R.id.llLocation, Duration.ofSeconds(3))
        val picker = driver.front as SelectMapAddressActivity
        // no AMap location service here: no fix comes, and nothing can be confirmed
        assertFalse(picker.titleBarHelper.rightBarButton.isEnabled)
        picker.titleBarHelper.rightBarButton.performClick()
        driver.settle()
        // Confirming without a location fix only shows a toast and leaves the picker open.
        assertTrue(ShadowToast.showedToast("暂时无法定位"))
        assertFalse(picker.isFinishing)

        driver.click(R.id.rc_search)
        assertEquals(SearchLocationBActivity::class.java, driver.front!!.javaClass)
        driver.find<EditText>(R.id.rc_et_search)!!.setText("西湖")
        val noResult = driver.find<TextView>(R.id.rc_tv_search_no_results)!!
        // The search answers asynchronously, so virtual time advances until the no-result text is
        // visible. Clearing the field hides it again.
        driver.settleUntil { noResult.visibility == View.VISIBLE && noResult.text.isNotEmpty() }
        assertEquals("没有搜索结果", noResult.text.toString())
        driver.find<EditText>(R.id.rc_et_search)!!.setText("")
        driver.settleUntil { noResult.visibility == View.GONE }
        assertEquals(View.GONE, noResult.visibility)
    }

    @Test
    fun aMomentsPlaceOpensOnTheMapReadingTheCoordinatesInTheOrderItsTypeSays() {
        user("13700000007")
        start()
        // as the moment screens build it: type 1 "lng,lat", type 0 "lat,lng"
        for ((type, location) in listOf(1 to "120.15,30.28", 0 to "30.28,120.15")) {
            val intent = Intent(driver.front, LocationMapAddressActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("LOCATION", location)
            intent.putExtra("CITY", "杭州市")
            intent.putExtra("TITTLE", true)
            val map = driver.start(LocationMapAddressActivity::class.java, intent)
            assertEquals(30.28, map.selectedLocation!!.latitude, 1e-9)
            assertEquals(120.15, map.selectedLocation!!.longitude, 1e-9)
            // When opened with these extras, the map hides its confirm button.
            assertEquals(View.GONE, map.titleBarHelper.rightBarButton.visibility)
        }
    }

    /** Two video moments of another user, stored in the stand-in, as the feed hands them to the player. */
    private fun videoMoments(author: BackendState.User): ArrayList<Moment> =
        ArrayList(listOf(addVideo("v0.mp4", 3), addVideo("v1.mp4", 4)).mapIndexed { i, file ->
            val stored = state.addMoment(author.id(), "t$i", "c$i", "")
            // Each Moment is built by hand with the stored moment's id, so likes, follows,
            // comments and gifts from the player reach that backend row. Its video URL is a file
            // URI to a readable video of 3 or 4 seconds.
            Moment().apply {
                id = stored.id(); userId = author.id(); title = "t$i"; content = "c$i"; videoUrl = Uri.fromFile(file).toString()
                user = UserInfo().apply { id = author.id(); nickName = "Lily" }
            }
        })

    @Test
    fun theVideoPlayerPlaysTheVideoInFrontLikesAndUnlikesItFollowsItsAuthorAndSwipesToTheNext() {
        val me = user("13700000008")
        val author = state.addUser("13700000009", "secret")
        val moments = videoMoments(author)
        start()
        // as the home feed opens it (OpenVideoPlayerRunnable)
        val intent = Intent(driver.front, TCVodPlayerActivity::class.java)
        intent.putExtra("txlive_info_list", moments)
        intent.putExtra("txlive_info_position", 0)
        intent.putExtra("CURRET_POSITION_PAGE", 1)
        val player = driver.start(TCVodPlayerActivity::class.java, intent)
        driver.settle(Duration.ofSeconds(2))
        val pager = player.findViewById<VerticalViewPager>(R.id.vertical_view_pager)
        // Each page view's id is its position, which is how a page is found among the pager's
        // children.
        fun page(i: Int) = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.id == i }
        // the first frame of the video in front took the cover away
        assertEquals(View.GONE, page(0).findViewById<View>(R.id.player_iv_cover).visibility)
        // the gift ranking's size (no gifts yet), title, content, comment and like counts, author
        assertEquals(listOf("0", "t0", "c0", "0", "0", "@Lily"), driver.texts(page(0)))

        // The like area toggles. The first click stores this user's like and shows 1, and the
        // second click removes it and shows 0.
        page(0).findViewById<View>(R.id.likeCountL).performClick()
        driver.settle()
        assertEquals(setOf(me.id()), state.moment(moments[0].id).likes())
        assertEquals("1", page(0).findViewById<TextView>(R.id.likeCount).text.toString())
        page(0).findViewById<View>(R.id.likeCountL).performClick()
        driver.settle()
        assertEquals(emptySet<String>(), state.moment(moments[0].id).likes())
        assertEquals("0", page(0).findViewById<TextView>(R.id.likeCount).text.toString())

        // Following the author adds them to this user's following set and hides the follow button.
        page(0).findViewById<View>(R.id.image_attention).performClick()
        driver.settle()
        assertTrue(state.following(me.id()).contains(author.id()))
        assertEquals(View.GONE, page(0).findViewById<View>(R.id.image_attention).visibility)

        // Moving the pager to page 1 makes the playback controller's current moment the second
        // one.
        pager.currentItem = 1
        driver.settle(Duration.ofSeconds(2))
        assertEquals(moments[1].id, TCVodPlayerActivity.getPlaybackController(player).currentMoment!!.id)
    }

    @Test
    fun theVideoPlayerOpenedFromTheHomeFeedLoadsTheFeedsNextPageWhenSwipedToItsEnd() {
        user("13700000023")
        val author = state.addUser("13700000024", "secret")
        // Twelve video moments are added oldest first. Reversed, ids lists them newest first, the
        // order the feed shows them.
        val ids = (0 until 12).map { state.addVideoMoment(author.id(), "v$it", Uri.fromFile(addVideo("p$it.mp4", 2)).toString(), "").id() }.reversed()
        start()
        // the home feed's first page holds the ten newest; tapping one's picture opens the player on them
        val feed = driver.find<RecyclerView>(R.id.rcvMoments)!!
        layOut(feed)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
        driver.settle(Duration.ofSeconds(2))
        val player = driver.front as TCVodPlayerActivity
        // The feed's first page holds ten moments, and the player receives exactly those, in feed
        // order.
        assertEquals(ids.take(10), TCVodPlayerActivity.getMomentList(player)!!.map { it.id })
        val pager = player.findViewById<VerticalViewPager>(R.id.vertical_view_pager)
        // Reaching the last of the ten appends the two older moments, so the list equals all
        // twelve ids and the adapter counts 12.
        pager.currentItem = 9
        driver.settle(Duration.ofSeconds(2))
        assertEquals(ids, TCVodPlayerActivity.getMomentList(player)!!.map { it.id })
        assertEquals(12, pager.adapter!!.count)

        // a tap elsewhere on the row opens the player on the same feed page
        player.finish()
        driver.settle()
        feed.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settle(Duration.ofSeconds(2))
        val page = player.intent.getIntExtra("CURRET_POSITION_PAGE", -1)
        assertEquals(page, (driver.front as TCVodPlayerActivity).intent.getIntExtra("CURRET_POSITION_PAGE", -2))
    }

    @Test
    fun theVideoPlayersPlaceOpensTheMapAndItsMoreMenuReportsAnotherUsersVideo() {
        user("13700000014")
        val author = state.addUser("13700000015", "secret")
        val moments = videoMoments(author)
        // Only the first moment gets a place, so only its page shows an address line.
        moments[0].apply { city = "杭州市"; name = "西湖"; address = "西湖区"; actLocation = "120.15,30.28" }
        start()
        val intent = Intent(driver.front, TCVodPlayerActivity::class.java)
        intent.putExtra("txlive_info_list", moments)
        intent.putExtra("txlive_info_position", 0)
        val player = driver.start(TCVodPlayerActivity::class.java, intent)
        driver.settle(Duration.ofSeconds(2))
        val pager = player.findViewById<VerticalViewPager>(R.id.vertical_view_pager)
        val first = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.id == 0 }
        val second = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.id == 1 }
        assertEquals(View.GONE, second.findViewById<View>(R.id.tvAddress).visibility)
        val address = first.findViewById<TextView>(R.id.tvAddress)
        assertEquals("杭州市", address.text.toString())
        // Clicking the city opens the map at actLocation read as longitude first.
        address.performClick()
        driver.settle(Duration.ofSeconds(2))
        val map = driver.front as LocationMapAddressActivity
        assertEquals(30.28, map.selectedLocation!!.latitude, 1e-9)
        assertEquals(120.15, map.selectedLocation!!.longitude, 1e-9)
        map.onBackPressed()
        driver.settle()

        // Back from the map returns to the same player.
        assertEquals(player, driver.front)
        driver.click(R.id.moment_iv_more)
        assertTrue(driver.dialog(CupertinoActionSheetDialog::class.java) != null)
        // The author is another user, so the more menu offers report but not delete.
        val report = driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().first { it.text == "举报" }
        assertTrue(driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().none { it.text == "删除" })
        report.performClick()
        driver.settle()
        assertEquals(ReportUserActivity::class.java, driver.front!!.javaClass)
        // The report screen is opened for the video's author.
        assertEquals(author.id(), driver.front!!.intent.getStringExtra("userId"))
    }

    @Test
    fun aGifFromTheStandInIsFetchedAndStagedForTheGifDecoderWhichNeedsItsNativeLibrary() {
        // With the launch agreement accepted and first run done, the launch goes on to the open
        // ad. Open ad 0 points at the GIF served from the backend state.
        AppPrefs.setLaunchAgreement(true)
        AppConfig.setFirstRun(false)
        state.putFile("ad.gif", "image/gif", GIF)
        state.putOpenAd(0, server.fileUrl("ad.gif"), "https://example.com/offer", 3)
        // Glide outlives a test's application: it starts again on this one
        Glide.tearDown()
        // The staged copy of the GIF lands in this directory, which must hold exactly one file
        // afterwards.
        val staged = RuntimeEnvironment.getApplication().getDir("glide_temp", 0)
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(2))
        // Glide handed the GIF bytes to the app's FileBridgeDecoder, which staged them for pl.droidsonroids' GifDrawable; that
        // decoder's native library cannot load on this host, so the ad counts as failed and the launch goes on to login
        assertTrue(staged.listFiles()!!.single().readBytes().contentEquals(GIF))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
    }

    /** Opens the player on [moments] as the home feed does (OpenVideoPlayerRunnable). */
    private fun openPlayer(moments: ArrayList<Moment>): TCVodPlayerActivity {
        // Calls start() itself, so a caller must not call it first. The extras match those used in
        // the first player test.
        start()
        val intent = Intent(driver.front, TCVodPlayerActivity::class.java)
        intent.putExtra("txlive_info_list", moments)
        intent.putExtra("txlive_info_position", 0)
        intent.putExtra("CURRET_POSITION_PAGE", 1)
        val player = driver.start(TCVodPlayerActivity::class.java, intent)
        driver.settle(Duration.ofSeconds(2))
        return player
    }

    /**
     * Pages carry their position as their view id. This is the same lookup as inside the first
     * player test.
     */
    private fun page(player: TCVodPlayerActivity, i: Int): View {
        val pager = player.findViewById<VerticalViewPager>(R.id.vertical_view_pager)
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.id == i }
    }

    /** The comment texts of the list [list], laid out. */
    private fun comments(list: RecyclerView): List<String> {
        layOut(list)
        // Rows without a comment text view, such as the detail screen's header, are dropped. Only
        // rows that are currently laid out are read.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.comment)?.text?.toString() }
    }

    @Test
    fun theVideoPlayersCommentSheetListsTheVideosCommentsAndPostsANewOne() {
        val me = user("13700000016")
        state.grantVip(me.id(), 1)
        val author = state.addUser("13700000017", "secret")
        val moments = videoMoments(author)
        state.addMomentComment(moments[0].id, author.id(), "真好看")
        // Keeps the hand-built moment consistent with the one comment stored for it.
        moments[0].commentCount = 1
        val player = openPlayer(moments)
        page(player, 0).findViewById<View>(R.id.go_comment).performClick()
        driver.settle()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.llComment).visibility)
        val list = player.findViewById<RecyclerView>(R.id.talk_comment)
        assertEquals(listOf("真好看"), comments(list))

        driver.click(R.id.send_comment_btn)
        // An empty comment is refused with a toast and nothing is stored.
        assertEquals("评论不能为空", toast())
        driver.find<EditText>(R.id.sendCommentET)!!.setText("在哪里拍的")
        driver.click(R.id.send_comment_btn)
        // The new comment comes first in the backend, in the sheet, and in the count on the page,
        // which rises to 2.
        assertEquals(listOf("在哪里拍的", "真好看"), state.momentComments(moments[0].id).map { it.content() })
        assertEquals(listOf("在哪里拍的", "真好看"), comments(list))
        assertEquals("2", page(player, 0).findViewById<TextView>(R.id.talk_count).text.toString())
    }

    @Test
    fun aGiftFromThePlayerIsPaidInFlowersAndCountsInTheVideosRanking() {
        val me = user("13700000018")
        val author = state.addUser("13700000019", "secret")
        val player = openPlayer(videoMoments(author))
        val moment = TCVodPlayerActivity.getMomentList(player)!![0]
        // Opens the gift picker, selects the gift at index 19 and hands the picker's result back
        // to the player. It checks that the prompt names one of that gift, then confirms.
        fun sendHandClap() {
            page(player, 0).findViewById<View>(R.id.sendGift).performClick()
            driver.settle()
            val picker = driver.front as SelectFlowerGift_VideoActivity
            picker.onGiftSelected(19)
            shadowOf(player).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            driver.settle()
            assertEquals("确认赠送 1个鼓掌 给TA?", driver.find<TextView>(R.id.tvHint)!!.text.toString())
            driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        }
        sendHandClap()
        // With no flowers, no gift is recorded for this moment and the wallet screen opens
        // instead.
        assertTrue(state.gifts12().none { it.activityId() == moment.id })
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)

        driver.front!!.finish()
        // With 150 flowers the gift goes through and leaves 50. The sender appears in the moment's
        // gifts, and the ranking count on the page becomes 1.
        state.giveFlowers(me.id(), 150)
        sendHandClap()
        assertEquals(50, state.flowers(me.id()))
        assertEquals(listOf(me.id()), state.gifts12().filter { it.activityId() == moment.id }.map { it.fromId() })
        assertEquals("1", page(player, 0).findViewById<TextView>(R.id.gift_txt).text.toString())
    }

    @Test
    fun theOwnerDeletesAVideoFromThePlayersMoreMenuAndThePlayerMovesOn() {
        val me = user("13700000020")
        val moments = videoMoments(me)
        val ids = moments.map { it.id }
        val player = openPlayer(moments)
        driver.click(R.id.moment_iv_more)
        // The author is the current user, so the more menu offers delete.
        val delete = driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().first { it.text == "删除" }
        delete.performClick()
        driver.settle()
        // Confirms in the alert dialog that the delete opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle(Duration.ofSeconds(2))
        assertTrue(state.moment(ids[0]).deleted())
        assertFalse(state.moment(ids[1]).deleted())
        // Only the first moment is marked deleted. The player drops it from its list and stays
        // open on the remaining one.
        assertEquals(listOf(ids[1]), TCVodPlayerActivity.getMomentList(player)!!.map { it.id })
        assertFalse(player.isFinishing)
    }

    @Test
    fun theVideoMomentDetailPlaysItsVideoAndShowsAndPostsComments() {
        val me = user("13700000021")
        state.grantVip(me.id(), 1)
        val author = state.addUser("13700000022", "secret")
        val file = addVideo("d.mp4", 3)
        val stored = state.addVideoMoment(author.id(), "山路", Uri.fromFile(file).toString(), "")
        state.addMomentComment(stored.id(), author.id(), "第一条")
        start()
        val intent = Intent(driver.front, MomentDetailVideoActivity::class.java)
        intent.putExtra("momId", stored.id())
        val detail = driver.start(MomentDetailVideoActivity::class.java, intent)
        driver.settle(Duration.ofSeconds(2))
        val list = detail.findViewById<RecyclerView>(R.id.rcvComments)
        layOut(list)
        // Position 0 is the header with the title and the comment count, and comment rows follow
        // it.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("山路", header.findViewById<TextView>(R.id.tv_title_test).text.toString())
        assertEquals("1", header.findViewById<TextView>(R.id.tvCommentCount).text.toString())
        assertEquals(listOf("第一条"), comments(list))

        header.findViewById<View>(R.id.play_video).performClick()
        driver.settle(Duration.ofSeconds(1))
        // Reads the player's private playing flag by reflection, to see that the tap on play
        // started the adapter's player.
        val playing = TXVodPlayer::class.java.getDeclaredField("playing").apply { isAccessible = true }
        assertTrue(playing.getBoolean(detail.commentAdapter.tXVodPlayer))

        driver.click(R.id.btnComment)
        assertEquals("评论不能为空", toast())
        driver.find<EditText>(R.id.edtComment)!!.setText("风景真好")
        driver.click(R.id.btnComment)
        // The new comment comes first in both the backend and the list, and the header count
        // becomes 2.
        assertEquals(listOf("风景真好", "第一条"), state.momentComments(stored.id()).map { it.content() })
        assertEquals(listOf("风景真好", "第一条"), comments(list))
        assertEquals("2", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvCommentCount).text.toString())
    }

    /**
     * Flattens a view tree depth first, parent before children. Unlike firstOf, it includes views
     * that are not shown.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
