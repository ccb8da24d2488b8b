/*
 * Runs the moments, topics and search features end to end under Robolectric, each test seeding the
 * stub backend first and then driving the app through the inherited `driver` and `server`. Helpers
 * create users, PNG images and moments in the backend state, start the launcher logged in, force a
 * tall layout pass so list rows exist, and pass activity results back by hand. Each test then taps
 * real views and asserts twice: on the texts the front screen shows, and on the backend records
 * those taps change, such as likes, comments, gifts, follows and topics.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.moments.MomentDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.text.Spanned
import android.text.style.ClickableSpan
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.moments.MomentSubCommentActivity
import com.rentedex.app.pages.topic.TopicHomeActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.pages.moments.UserMomentsActivity
import com.rentedex.app.pages.topic.SelectMomentTopicActivity
import com.rentedex.app.pages.search.SearchMomentsActivity
import com.rentedex.app.pages.search.SearchResultActivity
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import app.dialog.PostMonmentDialog
import app.common.util.ImageListParser
import app.common.util.OssUtils
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import org.robolectric.RuntimeEnvironment
import java.io.File
import com.rentedex.app.pages.web.WebActivity
import com.rentedex.app.pages.location.LocationMapAddressActivity
import com.rentedex.app.bean.topic.TopicInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendState
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The moments, topics and search issue's jobs, each run from the launcher as a user meets it. */
@RunWith(RobolectricTestRunner::class)
class MomentJobsTest : JobsTest() {
    /**
     * Logs in on the backend before the launcher starts, so the app opens signed in. It then lets
     * the driver settle for seven seconds so launch work finishes before the test taps anything.
     * The returned user lets tests compare ids with stored records.
     */
    private fun startLoggedIn(mobile: String): BackendState.User {
        val user = AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        return user
    }

    /** Another user with a complete profile. */
    private fun author(mobile: String, nickName: String): BackendState.User {
        // Reuses an existing user with this mobile, or creates one with the password "secret". A
        // second call with the same mobile therefore updates that user rather than adding a
        // duplicate.
        val state = server.state()
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        state.updateProfile(user.id(), mapOf("gender" to "2", "nickName" to nickName, "birthday" to "1998-01-01"))
        return user
    }

    /**
     * Draws a blank 60×80 bitmap and PNG-encodes it; PNG is lossless, so the quality value 100 has
     * no effect. The bytes are stored under `name`, and the URL the stub server serves them from
     * is returned.
     */
    private fun image(name: String): String {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.state().putFile(name, "image/png", png.toByteArray())
        return server.fileUrl(name)
    }

    /**
     * Stores one image entry whose declared size, w 60 and h 80, matches the bitmap from image(),
     * under the file name "m" plus the title. Labels are the topic ids joined by commas, or ""
     * when none are given. Location "120.15,30.28" is what the map test reads back. A null `name`
     * is dropped by listOfNotNull: the detail screen then shows "杭州" alone rather than "杭州·西湖".
     */
    private fun moment(author: BackendState.User, title: String, content: String, vararg topics: BackendState.Topic, name: String? = "西湖"): BackendState.Moment =
        server.state().postMoment(author.id(), mapOf("title" to title, "content" to content,
            "imgUrls" to "[{\"img\":\"${image("m$title.png")}\",\"w\":60,\"h\":80}]",
            "labels" to topics.joinToString(",") { it.id() }, "address" to "杭州市西湖区",
            "city" to "杭州", "location" to "120.15,30.28", "actLocation" to "120.15,30.28") + listOfNotNull(name?.let { "name" to it }))

    /** The list [id] of the screen in front, laid out. */
    private fun rows(id: Int): RecyclerView {
        // shown() runs here only for its layout pass, so the list has bound its rows before the
        // caller looks them up. The `!!` fails the test when the id is not on screen.
        shown()
        return driver.find(id)!!
    }

    /** The texts of the screen in front, after a layout pass on a tall screen (lists lay out their new rows). */
    private fun shown(): List<String> = driver.roots().flatMap {
        // Measures and lays out each root at exactly 1080×5760 pixels, so a RecyclerView creates
        // and binds rows past a normal screen height. Texts are then collected from every root the
        // driver reports.
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5760, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 5760)
        driver.texts(it)
    }

    /** Opens the moment as the app does from its feeds (Navigator). */
    private fun openMoment(id: String): MomentDetailActivity {
        // Starts from whatever activity is in front, so one must exist. The cast throws if a
        // different screen is in front after two seconds.
        Navigator.startMomentDetail(driver.front!!, id)
        driver.settle(Duration.ofSeconds(2))
        return driver.front as MomentDetailActivity
    }

    /** Taps the view [id] inside row [position] of the list [list] of the screen in front (the row itself when id is 0). */
    private fun tapRow(list: Int, position: Int, id: Int = 0) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. rows()
        // lays out a tall screen first so that lower rows exist, and `!!` fails the test
        // otherwise.
        val rv = rows(list)
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.findViewById<View>(id)).performClick()
        driver.settle(Duration.ofSeconds(2))
    }

    /**
     * Settling after setText lets work triggered by the change run, such as the topic search under
     * edtTopSearch, before the next assertion.
     */
    private fun type(id: Int, text: String) {
        driver.find<EditText>(id)!!.setText(text)
        driver.settle()
    }

    @Test
    fun momentDetailShowsTheMomentLikesUnlikesTakesCommentsAndItsTopicLinkOpensTheTopic() {
        val author = author("13900000601", "小美")
        val travel = server.state().addTopic("#旅行#", "去远方")
        val m = moment(author, "周末去西湖", "#旅行# 湖边走走", travel)
        // The user must exist before launch so VIP can be granted first; startLoggedIn then logs
        // in again with the same mobile.
        val me = AppDriver.logIn(server, "13800000601", "secret")
        server.state().grantVip(me.id(), 1)
        startLoggedIn("13800000601")
        openMoment(m.id())
        // "杭州·西湖" is the city and the moment's name joined by a dot.
        assertTrue(shown().containsAll(listOf("小美", "周末去西湖", "#旅行# 湖边走走", "杭州·西湖")))

        // Liking toggles: the first tap raises the stored count to 1 and shows "1", and the second
        // tap returns the count to 0.
        driver.click(R.id.ivLike)
        assertEquals(1, server.state().moment(m.id()).likeCount())
        assertEquals("1", driver.find<TextView>(R.id.tvLikeCount)!!.text.toString())
        driver.click(R.id.ivLike)
        assertEquals(0, server.state().moment(m.id()).likeCount())

        type(R.id.edtComment, "好美")
        driver.click(R.id.btnComment)
        assertEquals(listOf("好美"), server.state().momentComments(m.id()).map { it.content() })
        assertTrue(shown().contains("好美"))
        assertEquals("1", driver.find<TextView>(R.id.tvCommentCount)!!.text.toString())

        // single() requires exactly one ClickableSpan, so the content must hold exactly one linked
        // topic; zero or several make the test fail.
        val content = driver.find<TextView>(R.id.tvContent)!!
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).single().onClick(content)
        driver.settle(Duration.ofSeconds(2))
        assertEquals(TopicHomeActivity::class.java, driver.front!!.javaClass)
        assertTrue(shown().contains("#旅行#"))
    }

    @Test
    fun commentingNeedsVipAndAnEmptyCommentIsRefused() {
        // With no name, the address line shows only the city, which is what the assertion below
        // checks.
        val m = moment(author("13900000602", "小雨"), "下雨天", "听雨", name = null)
        val me = AppDriver.logIn(server, "13800000602", "secret")
        startLoggedIn("13800000602")
        openMoment(m.id())
        assertTrue(shown().contains("杭州"))
        // Without VIP, sending opens VipPermDialog and stores no comment.
        type(R.id.edtComment, "你好")
        driver.click(R.id.btnComment)
        assertNotNull(driver.dialog(VipPermDialog::class.java))
        assertTrue(server.state().momentComments(m.id()).isEmpty())

        // All screens are finished and UserInfoManager cleared, so the restarted app does not keep
        // the user info it loaded before VIP was granted.
        driver.finishAll()
        server.state().grantVip(me.id(), 1)
        UserInfoManager.clear()
        startLoggedIn("13800000602")
        openMoment(m.id())
        // A comment of spaces only counts as empty: it shows a toast and posts nothing.
        type(R.id.edtComment, "   ")
        driver.click(R.id.btnComment)
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(server.state().momentComments(m.id()).isEmpty())
    }

    @Test
    fun aGiftOnAMomentIsPaidInFlowersAndJoinsItsRanking() {
        val author = author("13900000603", "小花")
        val m = moment(author, "新裙子", "好看吗")
        val me = AppDriver.logIn(server, "13800000603", "secret")
        startLoggedIn("13800000603")
        val detail = openMoment(m.id())

        // Opens the gift picker, selects gift 19 on it directly, and hands its result back to the
        // detail screen. It then checks the confirm text and confirms.
        fun sendHandClap() {
            driver.click(R.id.send_img)
            val picker = driver.front as SelectFlowerGiftNewActivity
            picker.onGiftSelected(19)
            returnResult(picker, detail)
            assertEquals("确认赠送 1个鼓掌 给TA?", driver.find<TextView>(R.id.tvHint)!!.text.toString())
            driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        }
        // With no flowers, confirming records no gift and moves the user to MyWalletActivity
        // instead.
        sendHandClap()
        assertTrue(server.state().gifts12().filter { it.activityId() == m.id() }.isEmpty())
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)

        driver.front!!.finish()
        // Of 150 flowers given, 50 remain after one clap, so this gift costs 100. The gift then
        // counts toward the moment's "有1人已送礼物" line.
        server.state().giveFlowers(me.id(), 150)
        sendHandClap()
        assertEquals(50, server.state().flowers(me.id()))
        assertEquals(1, server.state().gifts12().filter { it.activityId() == m.id() }.size)
        assertEquals("有1人已送礼物", driver.find<TextView>(R.id.send_giftCount)!!.text.toString())
    }

    @Test
    fun theMomentsAddressOpensItsPlaceOnTheMap() {
        val m = moment(author("13900000614", "小西"), "湖边", "散步")
        startLoggedIn("13800000614")
        openMoment(m.id())
        // The address opens the map screen with the moment's stored "location" value as the
        // LOCATION extra.
        driver.click(R.id.tvAddress, Duration.ofSeconds(2))
        assertEquals(LocationMapAddressActivity::class.java, driver.front!!.javaClass)
        assertEquals("120.15,30.28", driver.front!!.intent.getStringExtra("LOCATION"))
    }

    @Test
    fun theSettingsSheetFollowsAndBlocksTheAuthorAndTheOwnerDeletesTheMoment() {
        val author = author("13900000604", "小林")
        val m = moment(author, "山顶日出", "早起")
        val me = startLoggedIn("13800000604")
        openMoment(m.id())
        // The sheet is opened again for each action. Follow takes effect at once, while block
        // waits for btnEnter.
        driver.click(R.id.ivSetting)
        driver.click(R.id.btnFollow)
        assertTrue(server.state().isFollowing(me.id(), author.id()))

        driver.click(R.id.ivSetting)
        driver.click(R.id.btnBlock)
        driver.click(R.id.btnEnter)
        assertTrue(server.state().isBlocked(me.id(), author.id()))

        // This moment belongs to the logged-in user, so its sheet offers Delete.
        val mine = moment(me, "我的动态", "内容")
        val detail = openMoment(mine.id())
        driver.click(R.id.ivSetting)
        driver.click(R.id.btnDelete)
        // Delete is confirmed through the alert dialog's positive button. The backend then marks
        // the moment deleted but still returns it, and the detail screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertTrue(server.state().moment(mine.id()).deleted())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun theOwnersSettingsSheetStillOffersDeleteAfterTheScreenIsRecreated() {
        val me = startLoggedIn("13800000620")
        openMoment(moment(me, "我的动态", "内容").id())
        driver.click(R.id.ivSetting)
        // The screen is recreated while the sheet is open. The owner's layout must survive: Delete
        // stays visible and Follow stays hidden.
        driver.recreateFront()
        assertEquals(View.VISIBLE, driver.find<View>(R.id.btnDelete)!!.visibility)
        assertEquals(View.GONE, driver.find<View>(R.id.btnFollow)!!.visibility)
    }

    @Test
    fun repliesToAMomentCommentAreListedAndPosted() {
        val author = author("13900000605", "小舟")
        val m = moment(author, "看海", "海风")
        // The second comment's parent is the root comment's id, which makes it a reply rather than
        // a top-level comment.
        val root = server.state().addMomentComment(m.id(), author.id(), "第一条")
        server.state().addMomentComment(root.id(), author.id(), "先回一条")
        val me = AppDriver.logIn(server, "13800000605", "secret")
        server.state().grantVip(me.id(), 1)
        startLoggedIn("13800000605")
        openMoment(m.id())
        // Row 1 of rcvComments is the root comment; tapping it opens that comment's replies
        // screen.
        tapRow(R.id.rcvComments, 1)
        assertEquals(MomentSubCommentActivity::class.java, driver.front!!.javaClass)
        assertTrue(shown().containsAll(listOf("第一条", "先回一条")))

        // An empty send here shows "请输入评论内容", a different message from the detail screen's.
        driver.click(R.id.btnComment)
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        type(R.id.edtComment, "同感")
        driver.click(R.id.btnComment)
        // The new reply is listed before the older one, so replies come newest first.
        assertEquals(listOf("同感", "先回一条"), server.state().momentComments(root.id()).map { it.content() })
        assertTrue(shown().contains("同感"))
    }

    /** Hands the result [from] set (it finished) to the screen [to] that started it for a result, as the system does. */
    private fun returnResult(from: Activity, to: Activity) {
        // Passes the intent that started `from` as the request, together with the result code and
        // data `from` set, then settles so `to` handles them.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        driver.settle()
    }

    /** Opens the topic of the moment's content link. */
    private fun openTopicFromMoment(id: String): TopicHomeActivity {
        openMoment(id)
        val content = driver.find<TextView>(R.id.tvContent)!!
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).first().onClick(content)
        driver.settle(Duration.ofSeconds(2))
        return driver.front as TopicHomeActivity
    }

    @Test
    fun topicHomeShowsTheTopicAndItsMomentsWhichOpen() {
        val author = author("13900000606", "阿吃")
        val food = server.state().addTopic("#美食#", "吃遍天下")
        val hotpot = moment(author, "火锅", "#美食# 好辣", food)
        moment(author, "甜品", "#美食# 好甜", food)
        moment(author, "跑步", "晨跑")
        startLoggedIn("13800000606")
        openTopicFromMoment(hotpot.id())
        // The topic home lists only moments labelled with this topic; "跑步" has none.
        val texts = shown()
        assertTrue(texts.containsAll(listOf("#美食#", "吃遍天下", "甜品", "火锅")))
        assertTrue(texts.none { it == "跑步" })

        // Row 0 is "甜品", the later of the two topic moments, so this list is newest first.
        tapRow(R.id.rcvMoments, 0, R.id.image)
        assertEquals(MomentDetailActivity::class.java, driver.front!!.javaClass)
        assertTrue(shown().contains("甜品"))
    }

    @Test
    fun aUsersMomentsAreListedLikedAndOpened() {
        // Here the moments are created after launch. Tab 4 is tapped before llMoments is reached.
        val me = startLoggedIn("13800000607")
        moment(me, "第一条动态", "你好")
        moment(me, "第二条动态", "再见")
        val tabs = driver.find<CupertinoTabBar>(R.id.tabBar)!!
        tabs.tabContainer.getChildAt(4).performClick()
        driver.settle()
        driver.click(R.id.llMoments, Duration.ofSeconds(2))
        assertEquals(UserMomentsActivity::class.java, driver.front!!.javaClass)
        assertTrue(shown().containsAll(listOf("我的动态", "第二条动态", "第一条动态")))

        // The backend lists moments newest first, so this is "第二条动态", which sits at row 0.
        val newest = server.state().moments().first { it.userId() == me.id() }
        tapRow(R.id.rcvMoments, 0, R.id.like)
        assertEquals(1, server.state().moment(newest.id()).likeCount())
        tapRow(R.id.rcvMoments, 1, R.id.image)
        assertEquals(MomentDetailActivity::class.java, driver.front!!.javaClass)
        assertTrue(shown().contains("第一条动态"))
    }

    @Test
    fun anotherUsersMomentsShowUnderTheirTitle() {
        val author = author("13900000608", "小白")
        moment(author, "TA的一天", "日常")
        startLoggedIn("13800000608")
        // For another user's id, the screen is titled "TA的动态" rather than "我的动态".
        Navigator.startUserMoments(driver.front!!, author.id())
        driver.settle(Duration.ofSeconds(2))
        assertTrue(shown().containsAll(listOf("TA的动态", "TA的一天")))
    }

    @Test
    fun aTopicIsChosenFromTheHotChipsOrSearchedOrCreatedAndGoesBackToThePost() {
        val author = author("13900000609", "阿游")
        val travel = server.state().addTopic("#旅行#", "去远方")
        server.state().addTopic("#读书#", "书香")
        val m = moment(author, "出发", "#旅行# 出发", travel)
        startLoggedIn("13800000609")
        openTopicFromMoment(m.id())
        // Posting from a topic's home prefills the content with the topic's label.
        driver.click(R.id.btnPostTopic, Duration.ofSeconds(2))
        val post = driver.front as PostMomentActivity
        assertTrue(post.findViewById<EditText>(R.id.edtContent).text.toString().contains("#旅行#"))

        driver.click(R.id.tvTopicTitle, Duration.ofSeconds(2))
        var select = driver.front as SelectMomentTopicActivity
        assertTrue(shown().containsAll(listOf("#旅行#", "#读书#")))
        // The row is found by label in the adapter's data, so the order of hot topics does not
        // matter. The returned result adds "#读书#" to the post content.
        tapRow(R.id.rcvHotTopics, select.hotTopicAdapter.dataSet.indexOfFirst { it.label == "#读书#" }, R.id.name)
        returnResult(select, post)
        assertTrue(post.findViewById<EditText>(R.id.edtContent).text.toString().contains("#读书#"))

        driver.click(R.id.tvTopicTitle, Duration.ofSeconds(2))
        select = driver.front as SelectMomentTopicActivity
        // A keyword offers itself as a new "#旅#" topic alongside the matching "#旅行#".
        type(R.id.edtTopSearch, "旅")
        assertTrue(shown().containsAll(listOf("#旅#", "#旅行#")))
        // With no match, only the new "#露营#" row is shown. Tapping it creates that topic in the
        // backend before the result returns.
        type(R.id.edtTopSearch, "露营")
        assertEquals(listOf("#露营#"), driver.texts(rows(R.id.rcvSearchTopics)))
        tapRow(R.id.rcvSearchTopics, 0)
        val created = server.state().topicByLabel("#露营#")
        assertNotNull(created)
        returnResult(select, post)
        assertTrue(post.findViewById<EditText>(R.id.edtContent).text.toString().contains("#露营#"))
    }

    @Test
    fun anImageMomentPostedIntoATopicIsStoredWithItsPictureAndShowsInTheTopicAndTheUsersMoments() {
        val author = author("13900000610", "阿拍")
        val photo = server.state().addTopic("#摄影#", "光影")
        val m = moment(author, "黄昏", "#摄影# 余晖", photo)
        val me = startLoggedIn("13800000610")
        // Points OssUtils at the stub server's OSS endpoint with fixed STS credentials, path-style
        // access and no HTTP DNS. The client must be set before posting so the upload lands in the
        // stub file store checked below.
        OssUtils.client = OSSClient(RuntimeEnvironment.getApplication(), server.ossEndpoint(),
            OSSStsTokenCredentialProvider("test-key", "test-secret", "test-token"),
            ClientConfiguration().apply { isPathStyleAccessEnable = true; isHttpDnsEnable = false })
        openTopicFromMoment(m.id())
        driver.click(R.id.btnPostTopic, Duration.ofSeconds(2))
        val post = driver.front as PostMomentActivity

        // Validation runs in order: the title is checked first, then the photos.
        driver.click(R.id.btnPost)
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast())
        type(R.id.edtTitle, "我的黄昏")
        driver.click(R.id.btnPost)
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast())

        // The 40×30 picture written here is the one whose stored size is checked after posting.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "dusk.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The add row opens an album screen. The test feeds it a chooser result carrying the
        // file's URI, then passes the album's own result to the post screen: two hops.
        tapRow(R.id.rcvImages, 0, R.id.add)
        val album = driver.front!!
        shadowOf(album).receiveResult(Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        driver.settle()
        returnResult(album, post)
        assertEquals(1, post.imageAdapter.images.size)

        // The four seconds cover the image upload and the post request.
        driver.click(R.id.btnPost, Duration.ofSeconds(4))
        val posted = server.state().moments().first()
        assertEquals(me.id(), posted.userId())
        assertEquals("我的黄昏", posted.field("title"))
        assertEquals(listOf(photo.id()), posted.topicIds())
        val image = ImageListParser.parse(posted.field("imgUrls")).single()
        // The stored w and h, 40 and 30, come from the picked file, not from any default size.
        assertEquals(listOf(40, 30), listOf(image.w, image.h))
        // The stored object key is the bucket, a slash, and the image URL with the bucket URL
        // prefix removed.
        assertNotNull(server.state().file(OssUtils.BUCKET + "/" + image.img.removePrefix(OssUtils.BUCKET_URL + "/")))
        assertTrue(post.isFinishing)

        driver.settle()
        Navigator.startTopicHome(driver.front!!, TopicInfo().apply { id = photo.id(); label = photo.label() })
        driver.settle(Duration.ofSeconds(2))
        assertTrue(shown().containsAll(listOf("我的黄昏", "黄昏")))
        Navigator.startUserMoments(driver.front!!, me.id())
        driver.settle(Duration.ofSeconds(2))
        assertTrue(shown().containsAll(listOf("我的动态", "我的黄昏")))
    }

    @Test
    fun leavingThePostScreenAsksFirst() {
        val author = author("13900000611", "阿走")
        val t = server.state().addTopic("#散步#", "慢慢走")
        val m = moment(author, "走走", "#散步# 走走", t)
        startLoggedIn("13800000611")
        openTopicFromMoment(m.id())
        driver.click(R.id.btnPostTopic, Duration.ofSeconds(2))
        val post = driver.front as PostMomentActivity
        type(R.id.edtTitle, "没写完")
        // Pressing back with an unfinished title asks first. Disagree keeps the screen open; Agree
        // finishes it.
        post.onBackPressed()
        driver.settle()
        assertNotNull(driver.dialog(PostMonmentDialog::class.java))
        driver.click(R.id.btnDisagree)
        assertTrue(!post.isFinishing)
        post.onBackPressed()
        driver.settle()
        driver.click(R.id.btnAgree)
        assertTrue(post.isFinishing)
    }

    private fun openSearch() {
        driver.find<View>(R.id.vwSearchBox)!!.performClick()
        driver.settle(Duration.ofSeconds(2))
    }

    private fun search(keyword: String) {
        val edt = driver.find<EditText>(R.id.edtTopSearch)!!
        edt.setText(keyword)
        // Sending the IME search action runs the search as the keyboard's search key would.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle(Duration.ofSeconds(3))
    }

    @Test
    fun theSearchLandingKeepsTheHistoryShowsTheBannerAndSearchesTheKeyword() {
        // Sets the landing banner's image and the link that the banner tap must pass as "webUrl".
        server.state().setSearchBanner(image("banner.png"), "https://example.com/summer")
        startLoggedIn("13800000612")
        openSearch()
        val landing = driver.front as SearchMomentsActivity
        driver.click(R.id.ivActivity)
        assertEquals(WebActivity::class.java, driver.front!!.javaClass)
        assertEquals("https://example.com/summer", driver.front!!.intent.getStringExtra("webUrl"))
        driver.front!!.finish()
        driver.settle()

        search("西湖")
        assertEquals(SearchResultActivity::class.java, driver.front!!.javaClass)
        assertEquals("西湖", (driver.front as SearchResultActivity).keyword.value)
        driver.front!!.finish()
        driver.settle()
        // History survives closing and reopening the landing and lists newest first, so "灵隐" comes
        // before "西湖".
        search("灵隐")
        driver.front!!.finish()
        driver.settle()
        assertEquals(landing, driver.front)
        landing.finish()
        driver.settle()
        openSearch()
        assertEquals(listOf("灵隐", "西湖"), driver.texts(rows(R.id.rcvRecords)))

        // Tapping a history keyword searches it again; row 1 holds "西湖".
        tapRow(R.id.rcvRecords, 1, R.id.keyword)
        assertEquals("西湖", (driver.front as SearchResultActivity).keyword.value)
        driver.front!!.finish()
        driver.settle()
        // Clearing the history empties the records list on the same screen.
        driver.click(R.id.btnClearHistory)
        assertEquals(emptyList<String>(), driver.texts(rows(R.id.rcvRecords)))
    }

    @Test
    fun searchResultsFillTheMomentsTopicsAndUsersTabsAndANoMatchShowsTheEmptyState() {
        val cat = author("13900000613", "西湖边的猫")
        val lake = server.state().addTopic("#西湖#", "湖光")
        moment(cat, "西湖晨跑", "清晨")
        moment(cat, "断桥", "#西湖# 残雪", lake)
        moment(cat, "爬山", "北高峰")
        val me = startLoggedIn("13800000613")
        openSearch()
        search("西湖")
        val result = driver.front as SearchResultActivity
        // Pager pages 0, 1 and 2 hold the moments, topics and users results, in that order.
        val pager = result.findViewById<ViewPager>(R.id.vpgResults)
        assertTrue(shown().containsAll(listOf("西湖晨跑", "断桥")))
        // "爬山" has the same address and place name as the matching moments, yet it is not listed,
        // so those fields do not produce a match here.
        assertTrue(shown().none { it == "爬山" })

        pager.currentItem = 1
        driver.settle(Duration.ofSeconds(2))
        assertTrue(shown().contains("断桥"))
        pager.currentItem = 2
        driver.settle(Duration.ofSeconds(2))
        assertTrue(shown().contains("西湖边的猫"))
        // The action button on a user row follows that user in the backend.
        tapRow(R.id.rcvUsers, 0, R.id.action)
        assertTrue(server.state().isFollowing(me.id(), cat.id()))

        driver.front!!.finish()
        driver.settle()
        // A new search from the landing opens a fresh result screen; with no match, it shows the
        // empty-state text.
        search("火星")
        assertTrue(driver.front !== result)
        assertTrue(shown().contains("这里空空如也呢"))
    }
}
