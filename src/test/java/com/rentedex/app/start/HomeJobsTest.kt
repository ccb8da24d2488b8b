/*
 * Drives the app under Robolectric, starting from LaunchActivity, through the main tabs and the
 * date, block-house and report screens. Each test first seeds users and content into the stub
 * backend through `state`, then calls start(), and checks both what the views show and what the
 * backend recorded. Data seeded after start() only appears after a reload, such as a
 * pull-to-refresh or a second tap on the home tab. The helpers find views through `driver` and lay
 * out lists so their rows exist. They also tap by text across the front screen and any showing
 * dialog, and find fragments inside nested fragment managers. Most helpers settle the driver after
 * a tap, so queued work and replies finish before the next assert.
 */
package com.rentedex.app.start

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.pages.BlockHouseActivity
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.msg.SystemMsgActivity
import com.rentedex.app.pages.search.SearchMomentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendState
import java.time.Duration
import java.time.LocalDate

/** The home, find and me tabs and the date screens, each run from the launcher as a user meets it. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : JobsTest() {
    companion object {
        /** The app keeps the district tree it read first, so the tree is stored before any test starts the app. */
        @BeforeClass
        @JvmStatic
        fun storeDistricts() {
            // The province has a null parent and the code "35", and each city names "35" as its
            // parent. This gives the two-level tree that the find test walks: province first, then
            // city.
            server.state().addDistrict(null, "35", "福建省")
            server.state().addDistrict("35", "3501", "福州市")
            server.state().addDistrict("35", "3502", "厦门市")
            // No test adds a user in this city, so the find test uses it for the empty-list case.
            server.state().addDistrict("35", "3505", "泉州市")
        }
    }

    /** A complete user who signed in today (so no sign-in dialog covers the tabs). */
    private fun user(mobile: String): BackendState.User {
        val user = AppDriver.logIn(server, mobile, "secret")
        state.setSignIn(user.id(), 1, LocalDate.now())
        return user
    }

    private fun other(mobile: String, name: String, gender: String, city: String = "杭州市"): BackendState.User {
        // If a user with this mobile already exists, it is reused and only its profile is updated,
        // so calling this twice never adds a second account.
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        // The city defaults to 杭州市, the same city the date tests use. The find test passes other
        // cities to place users in the district it picks.
        state.updateProfile(user.id(), mapOf("gender" to gender, "nickName" to name, "city" to city))
        return user
    }

    /**
     * Seven seconds of settle time let the launch screen hand over. The assert fails as soon as
     * any activity other than MainActivity ends up in front.
     */
    private fun start() {
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
    }

    /**
     * Clicks the index-th child of the tab bar's container, so the index follows the order of the
     * tabs in the bar. These tests use 0 for home, 1 for find and 4 for me.
     */
    private fun tab(index: Int) {
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(index).performClick()
        driver.settle()
    }

    /**
     * Calls onBackPressed on the front activity directly, then settles so the previous activity is
     * resumed before the next assert.
     */
    private fun back() {
        driver.front!!.onBackPressed()
        driver.settle()
    }

    /** The list [id] laid out on a phone-sized screen. */
    private fun list(id: Int): RecyclerView {
        val list = driver.find<RecyclerView>(id)!!
        // Without a layout pass a RecyclerView has no children, and
        // findViewHolderForAdapterPosition returns null for every row.
        layOut(list)
        return list
    }

    /** Taps the row [position] of list [listId], or its child [childId]. */
    private fun tapRow(listId: Int, position: Int, childId: Int = View.NO_ID, time: Duration = Duration.ofSeconds(1)) {
        // Only rows bound in the laid-out window have a view holder, so `!!` fails for positions
        // far down the list. These tests tap only rows 0 and 1.
        val row = list(listId).findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == View.NO_ID) row else row.findViewById<View>(childId)).performClick()
        // The default wait of one second is longer than a plain settle, which gives a screen
        // opened by a row tap time to load.
        driver.settle(time)
    }

    private fun rowTexts(listId: Int): List<String> {
        val list = list(listId)
        // Reads only attached children, so texts of rows that are not bound in the current layout
        // are missing from the result.
        return (0 until list.childCount).flatMap { driver.texts(list.getChildAt(it)) }
    }

    /** Taps the shown text [text] in the screen in front or the platform dialog over it (pickers). */
    private fun tapText(text: String) {
        // Depth-first search that returns the first shown TextView whose whole text equals `text`.
        // Hidden copies of the same text are skipped by isShown.
        fun walk(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (k in 0 until v.childCount) walk(v.getChildAt(k))?.let { return it }
            return null
        }
        // Only the latest dialog, and only while it is showing, so a dismissed picker can't match.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val roots = driver.roots() + listOfNotNull(dialog?.window?.decorView)
        // The dialog's window is appended last, and the search runs in reverse, so text in a
        // showing dialog wins over the same text on the screen behind it.
        val view = roots.asReversed().firstNotNullOfOrNull { walk(it) } ?: throw AssertionError("no text $text on ${driver.front}")
        view.performClick()
        driver.settle()
    }

    /**
     * Parents come before their children. Recursing into each childFragmentManager finds fragments
     * hosted inside other fragments, such as the home feeds.
     */
    private fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : androidx.fragment.app.Fragment> fragment(): T =
        all((driver.front as androidx.fragment.app.FragmentActivity).supportFragmentManager).filterIsInstance<T>().first()

    @Test
    fun homeTabSwitchesItsPagesAndOpensSearchSystemMessagesAndTheBlockHouse() {
        val me = user("13810000101")
        val fan = other("13910000101", "Lily", "0")
        val date = state.addDate(me.id(), "吃饭", "男士", "2026/12/20 19:00", "杭州市", "")
        state.likeDate(fan.id(), date, true)
        (1..12).forEach { state.addMoment(fan.id(), "标题$it", "内容$it", "") }
        start()
        // Checked right after start, before any tab is touched. The seed holds one like of the
        // user's date by another user, plus twelve moments.
        assertEquals(View.VISIBLE, driver.find<ImageView>(R.id.ivBadge)!!.visibility)

        val post = driver.find<Button>(R.id.btnPost)!!
        assertEquals(View.VISIBLE, post.visibility)
        // Scrolling 2000 pixels through twelve moments must hide the post button within 100 ms.
        // After three more seconds of idle time it is shown again.
        driver.find<RecyclerView>(R.id.rcvMoments)!!.smoothScrollBy(0, 2000)
        driver.settle(Duration.ofMillis(100))
        assertEquals(View.GONE, post.visibility)
        driver.settle(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, post.visibility)
        val pager = driver.find<ViewPager>(R.id.vpgHome)!!
        // Tapping a page title switches the ViewPager: 关注 is page 1 and 推荐 is page 0.
        tapText("关注")
        assertEquals(1, pager.currentItem)
        tapText("推荐")
        assertEquals(0, pager.currentItem)

        // Each entry is opened and then left with back(), so driver.front is the newly opened
        // activity at each assert.
        driver.click(R.id.vwSearchBox)
        assertEquals(SearchMomentsActivity::class.java, driver.front!!.javaClass)
        back()
        driver.click(R.id.btnMsg)
        assertEquals(SystemMsgActivity::class.java, driver.front!!.javaClass)
        back()
        driver.click(R.id.btnBlockHouse)
        assertEquals(BlockHouseActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun recommendFeedShowsTheBannersAndPagedMomentsLikesThemOpensAMomentRefreshesAndOpensABanner() {
        val me = user("13810000102")
        val lily = other("13910000102", "Lily", "0")
        // Eleven text moments, then a video moment added last. With newest first, moments[11] (the
        // video) is row 0 and moments[10] is row 1.
        val moments = (1..11).map { state.addMoment(lily.id(), "标题$it", "内容$it", "") } +
            state.addVideoMoment(lily.id(), "视频", server.baseUrl() + "files/v.mp4", server.baseUrl() + "files/v.png")
        state.addBanner(3, server.baseUrl() + "files/banner.png", 0, "https://example.com/offer")
        start()
        val feed = fragment<app.date.list.HomeRecommendFragment>()
        assertEquals(1, feed.banners!!.size)
        // Twelve moments exist but only ten are loaded, which pins the first page at ten items.
        assertEquals(10, feed.adapter.itemCount)
        assertEquals(moments[11].id(), feed.adapter.getItem(0).id)

        // Scrolling to the tenth row and then 10 pixels further reaches the end of the first page.
        // This must load more, and the distinct-id check then proves that no moment was added
        // twice.
        list(R.id.rcvMoments).scrollToPosition(9)
        driver.settle()
        list(R.id.rcvMoments).scrollBy(0, 10)
        driver.settle()
        assertTrue(feed.adapter.itemCount > 10)
        assertEquals(feed.adapter.itemCount, feed.adapter.dataSet.map { it.id }.distinct().size)
        assertTrue(feed.adapter.dataSet.map { it.id }.containsAll(moments.map { it.id() }))

        // Row 1 holds moments[10]. The first tap adds the like both in the backend and in the
        // item's likeCount, and the second tap removes it.
        tapRow(R.id.rcvMoments, 1, R.id.like)
        assertTrue(state.moment(moments[10].id()).likes().contains(me.id()))
        assertEquals(1, feed.adapter.getItem(1).likeCount)
        tapRow(R.id.rcvMoments, 1, R.id.like)
        assertFalse(state.moment(moments[10].id()).likes().contains(me.id()))

        tapRow(R.id.rcvMoments, 1)
        assertEquals(com.rentedex.app.pages.moments.MomentDetailActivity::class.java, driver.front!!.javaClass)
        back()
        // Tapping the nickname inside a row opens the profile instead of the moment detail.
        tapRow(R.id.rcvMoments, 1, R.id.nickname)
        assertEquals(com.rentedex.app.pages.user.UserProfileActivity::class.java, driver.front!!.javaClass)
        back()

        // Pulling down loads the first page again, the newest moment on top.
        val newest = state.addMoment(lily.id(), "新的", "内容", "")
        driver.pullToRefresh(R.id.srlContent)
        assertEquals(newest.id(), feed.adapter.getItem(0).id)
        // No duplicate ids after the refresh, so the first page replaced the list instead of being
        // appended to it.
        assertEquals(feed.adapter.itemCount, feed.adapter.dataSet.map { it.id }.distinct().size)
        val banner = driver.find<com.evvator.android.radwidget.BannerView>(R.id.bvActivities)!!
        // Finds the first ImageView inside the banner that has a click listener, because the test
        // looks up the banner page by its listener, not by an id.
        fun clickable(v: View): View? {
            if (v is ImageView && v.hasOnClickListeners()) return v
            if (v is ViewGroup) for (k in 0 until v.childCount) clickable(v.getChildAt(k))?.let { return it }
            return null
        }
        // The banner was stored with a web link, and tapping it must open WebActivity.
        clickable(banner)!!.performClick()
        driver.settle()
        assertEquals(com.rentedex.app.pages.web.WebActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun followFeedIsEmptyWithoutFollowsThenARepeatedHomeTabTapReloadsOnlyTheFollowedUsersMoments() {
        val me = user("13810000103")
        val lily = other("13910000103", "Lily", "0")
        val rose = other("13910000104", "Rose", "0")
        val liked = state.addMoment(lily.id(), "Lily 的动态", "a", "")
        state.addMoment(rose.id(), "Rose 的动态", "b", "")
        start()
        tapText("关注")
        val feed = fragment<app.date.list.FollowFragment>()
        // Empty because the user follows nobody yet.
        assertEquals(0, feed.adapter.itemCount)

        // The follow is added after the feed has loaded. Tapping tab 0 while it is already
        // selected reloads the feed, and only the followed user's moment comes back.
        state.follow(me.id(), lily.id())
        tab(0)
        assertEquals(listOf(liked.id()), feed.adapter.dataSet.map { it.id })
    }

    @Test
    fun findTabListsTheUsersOfThePickedCityOfTheOtherGenderAndOpensOne() {
        user("13810000105")
        val lily = other("13910000105", "Lily", "0", "福州市")
        other("13910000106", "Tom", "1", "福州市")
        val rose = other("13910000107", "Rose", "0", "厦门市")
        start()
        tab(1)
        // The title opens the district picker, and the two taps walk the tree stored in
        // storeDistricts.
        driver.click(R.id.tvTitle)
        tapText("福建省")
        tapText("福州市")
        val find = fragment<app.date.list.CityMapFragment>()
        assertEquals("福州市", driver.find<TextView>(R.id.tvTitle)!!.text.toString())
        // Only the user of the other gender in the picked city is listed. The same-city user of
        // the other gender code and the user in another city are both left out.
        assertEquals(listOf(lily.id()), find.findUserAdapter.dataSet.map { it.id })

        // A city with nobody shows the empty list under a title that still opens the picker.
        driver.click(R.id.tvTitle)
        // The second pick taps only a city name, with no province tap before it.
        tapText("泉州市")
        assertEquals(0, find.findUserAdapter.itemCount)
        assertTrue(driver.find<TextView>(R.id.tvTitle)!!.isShown)
        driver.click(R.id.tvTitle)
        tapText("厦门市")
        assertEquals(listOf(rose.id()), find.findUserAdapter.dataSet.map { it.id })
        tapRow(R.id.rcvUsers, 0)
        assertEquals(com.rentedex.app.pages.user.UserProfileActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun blockHouseCountsAndListsTheDecidedAccounts() {
        user("13810000110")
        val cheat = other("13910000110", "Cheat", "0")
        val spam = other("13910000111", "Spam", "0")
        // The two decisions use different codes. The check at 253 only needs all four texts
        // present somewhere across the bound rows, not paired with each other.
        state.decide(cheat.id(), 1)
        state.decide(spam.id(), 2)
        start()
        driver.click(R.id.btnBlockHouse)
        // Two decided accounts give the count text "2个".
        assertEquals("2个", driver.find<TextView>(R.id.tvBlockCount)!!.text.toString())
        val rows = rowTexts(R.id.rcvUsers)
        assertTrue(rows.toString(), rows.containsAll(listOf("Cheat", "已封号", "Spam", "已处理")))
    }

    @Test
    fun meTabShowsTheLoggedInUsersDataAndOpensItsEntries() {
        val me = user("13810000106")
        val lily = other("13910000108", "Lily", "0")
        val rose = other("13910000109", "Rose", "0")
        state.follow(me.id(), lily.id())
        state.follow(lily.id(), me.id())
        state.follow(rose.id(), me.id())
        start()
        tab(4)
        // user() sets no nickname itself, yet "Tester" is expected here.
        assertEquals("Tester", driver.find<TextView>(R.id.tvNickname)!!.text.toString())
        assertEquals(me.inviteCode(), driver.find<TextView>(R.id.tvInviteCode)!!.text.toString())
        // One follow out (to the first other user) and two fans in. The mutual follow counts once
        // on each side.
        assertEquals("1", driver.find<TextView>(R.id.tvFollowCount)!!.text.toString())
        assertEquals("2", driver.find<TextView>(R.id.tvFansCount)!!.text.toString())

        val entries = mapOf(
            R.id.btnEdit to com.rentedex.app.pages.user.EditUserInfoActivity::class.java,
            R.id.clSettings to com.rentedex.app.pages.settings.SettingsActivity::class.java,
            R.id.clWallet to com.rentedex.app.pages.wallet.MyWalletActivity::class.java,
            R.id.clAlbum to com.rentedex.app.pages.user.album.MyAlbumActivity::class.java,
            R.id.llDates to com.rentedex.app.pages.date.UserDatesActivity::class.java)
        // Each entry is opened and then closed with back(), so every click starts from the me tab.
        for ((entry, screen) in entries) {
            driver.click(entry)
            assertEquals(screen, driver.front!!.javaClass)
            back()
        }
    }

    /**
     * Reaches the user's dates through the launcher, the me tab (index 4) and its dates entry.
     */
    private fun openMyDates() {
        start()
        tab(4)
        driver.click(R.id.llDates)
        assertEquals(com.rentedex.app.pages.date.UserDatesActivity::class.java, driver.front!!.javaClass)
    }

    private fun typeAndSend(text: String) {
        // setText fills the box directly, with no keyboard involved. The send click settles on its
        // own without any extra wait here.
        driver.find<EditText>(R.id.edtComment)!!.setText(text)
        driver.click(R.id.btnComment)
    }

    @Test
    fun dateDetailShowsTheDateLikesUnlikesCommentsAndDeletesOnesOwnDateWithoutALikeOnOpening() {
        val me = user("13810000107")
        state.grantVip(me.id(), 1)
        val lily = other("13910000112", "Lily", "0")
        val date = state.addDate(me.id(), "看电影", "幽默", "2026/12/24 19:30", "杭州市", "")
        state.addDateComment(lily.id(), date.id(), null, "我也想去")
        openMyDates()
        tapRow(R.id.rcvDates, 0)
        assertEquals(com.rentedex.app.pages.date.DateDetailActivity::class.java, driver.front!!.javaClass)
        // Opening one's own date must not add a like.
        assertTrue(state.date(date.id()).likes().isEmpty())
        // The comments list also shows the date itself, so its theme appears among the rows next
        // to the comment.
        val shown = rowTexts(R.id.rcvComments)
        assertTrue(shown.toString(), shown.containsAll(listOf("看电影", "Lily", "我也想去")))

        // Row 0 is the date's own row. Its like button likes the date, not a comment, as the
        // backend check on the date's likes shows.
        tapRow(R.id.rcvComments, 0, R.id.like)
        assertEquals(setOf(me.id()), state.date(date.id()).likes())
        assertEquals("1", list(R.id.rcvComments).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.likeCount).text.toString())
        tapRow(R.id.rcvComments, 0, R.id.like)
        assertTrue(state.date(date.id()).likes().isEmpty())

        typeAndSend("今晚七点")
        // Comments are stored oldest first, so the new one comes after the seeded one.
        assertEquals(listOf("我也想去", "今晚七点"), state.dateComments(date.id(), null).map { it.content() })
        assertTrue(rowTexts(R.id.rcvComments).contains("今晚七点"))

        driver.click(R.id.rightBarButton)
        // Deleting takes the sheet item and then the alert's positive button. Afterwards the app
        // returns to the dates list, which is now empty.
        tapText("删除")
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertTrue(state.date(date.id()).deleted())
        assertEquals(com.rentedex.app.pages.date.UserDatesActivity::class.java, driver.front!!.javaClass)
        assertEquals(0, (driver.front as com.rentedex.app.pages.date.UserDatesActivity).adapter.itemCount)
    }

    @Test
    fun aBlankCommentIsRefusedAndAnothersDateOffersAReportOfItsAuthor() {
        val me = user("13810000108")
        state.grantVip(me.id(), 1)
        val lily = other("13910000113", "Lily", "0")
        val date = state.addDate(lily.id(), "喝咖啡", "稳重", "2026/12/25 15:00", "杭州市", "")
        start()
        // Opens the detail of another user's date directly, without going through a list.
        app.launch.Navigator.startDateDetail(driver.front!!, date.id())
        driver.settle()
        // Text made only of spaces is refused with a toast, and nothing is stored.
        typeAndSend("   ")
        assertEquals("评论不能为空", toast())
        assertTrue(state.dateComments(date.id(), null).isEmpty())

        driver.click(R.id.rightBarButton)
        // On another user's date the sheet offers 举报, and the report screen is bound to the date's
        // author.
        tapText("举报")
        assertEquals(com.rentedex.app.pages.ReportUserActivity::class.java, driver.front!!.javaClass)
        assertEquals(lily.id(), (driver.front as com.rentedex.app.pages.ReportUserActivity).userId)
    }

    @Test
    fun dateCommentRepliesAreListedAndAReplyIsPostedUnderItsComment() {
        val me = user("13810000109")
        state.grantVip(me.id(), 1)
        val lily = other("13910000114", "Lily", "0")
        val date = state.addDate(me.id(), "爬山", "幽默", "2026/12/26 08:00", "杭州市", "")
        val comment = state.addDateComment(lily.id(), date.id(), null, "带上我")
        // Passing the first comment as the parent stores this one as a reply to it.
        state.addDateComment(lily.id(), date.id(), comment, "几点出发")
        openMyDates()
        tapRow(R.id.rcvDates, 0)
        // Row 1 is the first comment, since row 0 is the date. Tapping it opens the reply screen.
        tapRow(R.id.rcvComments, 1)
        assertEquals(com.rentedex.app.pages.date.SubCommentActivity::class.java, driver.front!!.javaClass)
        assertTrue(rowTexts(R.id.rcvComments).contains("几点出发"))

        driver.click(R.id.btnComment)
        // An empty box on the reply screen gives a different toast from the blank-text toast on
        // the detail screen.
        assertEquals("请输入评论内容", toast())
        typeAndSend("八点山脚见")
        assertEquals(listOf("几点出发", "八点山脚见"), state.dateComments(date.id(), comment.id()).map { it.content() })
        assertTrue(rowTexts(R.id.rcvComments).contains("八点山脚见"))
    }

    @Test
    fun withoutVipAManCannotReplyToADateComment() {
        val me = user("13810000114")
        val lily = other("13910000116", "Lily", "0")
        val date = state.addDate(me.id(), "骑行", "幽默", "2026/12/27 09:00", "杭州市", "")
        val comment = state.addDateComment(lily.id(), date.id(), null, "我有车")
        openMyDates()
        tapRow(R.id.rcvDates, 0)
        tapRow(R.id.rcvComments, 1)
        typeAndSend("好呀")
        // No VIP grant here, so the reply is blocked by VipPermDialog and nothing is stored.
        assertNotNull(driver.dialog(com.rentedex.app.dialog.VipPermDialog::class.java))
        assertTrue(state.dateComments(date.id(), comment.id()).isEmpty())
    }

    @Test
    fun myDatesListsThemNewestFirstOpensTheTappedOneAndItsSheetDislikesAndReports() {
        val me = user("13810000111")
        val first = state.addDate(me.id(), "吃饭", "幽默", "2026/12/20 19:00", "杭州市", "")
        val second = state.addDate(me.id(), "唱歌", "稳重", "2026/12/21 20:00", "杭州市", "")
        openMyDates()
        val dates = driver.front as com.rentedex.app.pages.date.UserDatesActivity
        // The date added later is listed first.
        assertEquals(listOf(second.id(), first.id()), dates.adapter.dataSet.map { it.id })
        tapRow(R.id.rcvDates, 1)
        assertEquals(first.id(), (driver.front as com.rentedex.app.pages.date.DateDetailActivity).dateId)
        back()

        tapRow(R.id.rcvDates, 0, R.id.like)
        assertEquals(setOf(me.id()), state.date(second.id()).likes())
        // The detail button opens a sheet. Disliking clears the like and also removes the date
        // from this list.
        tapRow(R.id.rcvDates, 0, R.id.detail)
        driver.click(R.id.btnDislike)
        assertTrue(state.date(second.id()).likes().isEmpty())
        assertEquals(listOf(first.id()), dates.adapter.dataSet.map { it.id })

        // After the removal, row 0 is the first date, and its report targets the date's author,
        // who is the user.
        tapRow(R.id.rcvDates, 0, R.id.detail)
        driver.click(R.id.btnReport)
        assertEquals(com.rentedex.app.pages.ReportUserActivity::class.java, driver.front!!.javaClass)
        assertEquals(me.id(), (driver.front as com.rentedex.app.pages.ReportUserActivity).userId)
    }

    @Test
    fun postADateRefusesAMissingThemeThenPostsThePickedFieldsAndImageAndTheDateShowsInMyDates() {
        val me = user("13810000112")
        start()
        driver.front!!.startActivity(android.content.Intent(driver.front, com.rentedex.app.pages.date.PostDateActivity::class.java))
        driver.settle()
        // The checks run in a fixed order: theme, then time, then the expected type. Each toast
        // appears only once the earlier fields are set.
        driver.click(R.id.btnPost)
        assertEquals("请选择约会内容", toast())

        driver.click(R.id.tvTheme)
        tapText("看电影")
        driver.click(R.id.btnEnter)
        driver.click(R.id.btnPost)
        assertEquals("请选择约会时间", toast())
        driver.click(R.id.tvDateTheme)
        // The time wheel is turned two steps, and the picked value is read back from tvDateTheme
        // at 433 instead of being computed.
        driver.turnWheel(2)
        tapText("确定")
        driver.click(R.id.tvLocation)
        // One step on the location wheel lands on 厦门市, which the final assert expects.
        driver.turnWheel(1)
        tapText("确定")
        driver.click(R.id.btnPost)
        assertEquals("请选择约会期望对象", toast())
        driver.click(R.id.tvDateType)
        tapText("稳重")
        driver.click(R.id.btnEnter)
        val picked = driver.find<TextView>(R.id.tvDateTheme)!!.text.toString()
        val post = driver.front!!
        AppDriver.ossToStandIn(server)
        driver.find<RecyclerView>(R.id.rcvImages)!!.findViewById<View>(R.id.add).performClick()
        driver.settle()
        driver.pickPhoto(post, AppDriver.png("date.png"))
        driver.click(R.id.btnPost)
        // Waits until the backend holds a date for the user, since the upload and the post finish
        // asynchronously.
        driver.settleUntil { state.datesOf(me.id()).isNotEmpty() }

        val posted = state.datesOf(me.id()).single()
        assertEquals(listOf("看电影", "稳重", picked, "厦门市"), listOf(posted.theme(), posted.dateType(), posted.dateDay(), posted.location()))
        // Takes the object key that follows BUCKET_URL in imgUrl, stopping at a quote or a comma.
        // It then checks that a file is stored under BUCKET plus that key.
        val key = Regex(Regex.escape(app.common.util.OssUtils.BUCKET_URL) + "/([^\",]+)").find(posted.imgUrl())!!.groupValues[1]
        assertNotNull(state.file(app.common.util.OssUtils.BUCKET + "/" + key))
        // The post screen must no longer be in front.
        assertTrue(driver.front!!.javaClass != com.rentedex.app.pages.date.PostDateActivity::class.java)
        tab(4)
        driver.click(R.id.llDates)
        assertTrue(rowTexts(R.id.rcvDates).containsAll(listOf("看电影", "厦门市")))
    }

    @Test
    fun reportUserBindsTheTappedReasonRefusesAReportWithoutImagesAndSendsOneWithAnUploadedImage() {
        user("13810000113")
        val lily = other("13910000115", "Lily", "0")
        start()
        app.launch.Navigator.startReportUser(driver.front!!, lily.id())
        driver.settle()
        val report = driver.front as com.rentedex.app.pages.ReportUserActivity
        // The reason starts at 0. Each later tap replaces the earlier choice, so 2 becomes 1.
        assertEquals(0, report.getReportReason())
        driver.click(R.id.llSex)
        assertEquals(2, report.getReportReason())
        driver.click(R.id.cbFraud)
        assertEquals(1, report.getReportReason())
        driver.find<EditText>(R.id.edtDesc)!!.setText("骗钱")
        driver.click(R.id.btnSubmit)
        // Without an image the report is refused with a toast, and nothing reaches the backend.
        assertEquals("请添加图片", toast())
        assertTrue(state.reports().isEmpty())

        AppDriver.ossToStandIn(server)
        driver.find<RecyclerView>(R.id.rcvImages)!!.findViewById<View>(R.id.add).performClick()
        driver.settle()
        driver.pickPhoto(report, AppDriver.png("proof.png"))
        driver.click(R.id.btnSubmit)
        driver.settleUntil { state.reports().isNotEmpty() }
        val sent = state.reports().single()
        // The type is sent as "1", the last reason tapped.
        assertEquals(listOf(lily.id(), "1", "骗钱"), listOf(sent.reportedId(), sent.type(), sent.content()))
        // Unlike the date test, this pattern stops only at a quote.
        val key = Regex(Regex.escape(app.common.util.OssUtils.BUCKET_URL) + "/([^\"]+)").find(sent.imgs())!!.groupValues[1]
        assertNotNull(state.file(app.common.util.OssUtils.BUCKET + "/" + key))
        // The report screen finishes after a successful send.
        assertTrue(report.isFinishing)
    }
}
