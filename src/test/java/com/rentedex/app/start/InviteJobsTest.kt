/*
 * Robolectric tests that start the app from LaunchActivity and walk through the invite tab and the
 * screens behind it, as a user would. Each test seeds a stub backend through `state`, opens the
 * screens it needs and then checks both what they show and what the backend recorded: coins,
 * orders, applies, statuses and sent messages. Most tests log in with AppDriver and reach the tab
 * through openInviteTab. Helpers such as category, rows, tapRow and tapRowWith lay out
 * RecyclerViews so their rows exist before they are read or clicked. After each action the tests
 * call driver.settle, so the app can react before the next assertion.
 */
package com.rentedex.app.start

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.invite.dialog.InviteAgreeDialog
import app.invite.dialog.InviteDialog
import app.invite.home.InviteMainFragment
import app.invite.offline.OfflineEatFragment
import app.invite.offline.OfflinePlayWithFragment
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rentedex.app.R
import com.rentedex.app.invite.view.QueryFrameLayout
import com.rentedex.app.pages.LaunchActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendState
import java.time.Duration

/** The invite issue's jobs, each run from the launcher as a user meets them. */
@RunWith(RobolectricTestRunner::class)
class InviteJobsTest : JobsTest() {
    /** Logs in (the invite agreement accepted before unless [agreed] is false), starts the app and taps the invite tab. */
    private fun openInviteTab(mobile: String, agreed: Boolean = true, nickName: String = "Tester"): BackendState.User {
        // The login happens before the profile update because updateProfile needs the user's id.
        // The nickname stored here is what later helpers search for in rows; openPlayer("Owner2"),
        // for example, relies on it.
        val user = AppDriver.logIn(server, mobile, "secret")
        state.updateProfile(user.id(), mapOf("nickName" to nickName))
        // The first test expects InviteAgreeDialog when this flag was not set. With agreed =
        // false, MMKV keeps whatever value it already holds.
        if (agreed) MMKV.defaultMMKV().encode("IS_READ", true)
        driver.start(LaunchActivity::class.java)
        // The long wait lets the launch screen give way to the screen holding the tab bar. If the
        // bar has not appeared yet, find returns null and the !! fails.
        driver.settle(Duration.ofSeconds(7))
        // The invite tab is reached by position, as child 2 of the tab container. Reordering the
        // tab bar therefore breaks every test in this class.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(2).performClick()
        driver.settle(Duration.ofSeconds(2))
        return user
    }

    /**
     * A user is created only when no user has this mobile, so a second call with the same mobile
     * reuses the account and just rewrites its profile. Every user made here shares one birthday,
     * and gender defaults to "0".
     */
    private fun user(mobile: String, nickName: String, gender: String = "0"): BackendState.User {
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        state.updateProfile(user.id(), mapOf("nickName" to nickName, "gender" to gender, "birthday" to "1998-01-01"))
        return user
    }

    /**
     * Throws if the front activity is not a FragmentActivity or holds no InviteMainFragment. Call
     * it only after openInviteTab.
     */
    private fun inviteMain(): InviteMainFragment =
        (driver.front as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<InviteMainFragment>().first()

    /** Taps the category tab [index] of the invite tab and returns its page. */
    private fun category(index: Int): Fragment {
        // The page is found by the tag that FragmentPagerAdapter gives its pages,
        // android:switcher:<pager id>:<index>. With a pager id of 7 and index 2, the tag is
        // android:switcher:7:2. The page exists only once the tab click has made the pager create
        // it.
        val main = inviteMain()
        main.view!!.findViewById<SmartTabLayout>(R.id.stlTabs_invite_new).getTabAt(index).performClick()
        driver.settle(Duration.ofSeconds(2))
        val pager = main.view!!.findViewById<ViewPager>(R.id.viewPager_new)
        return main.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$index")!!
    }

    /**
     * layOut runs first so the list has bound child views to read. Only attached children are
     * read, so rows that are not laid out are missing from the result. Each row becomes the list
     * of texts driver.texts finds in it.
     */
    private fun rows(list: RecyclerView): List<List<String>> {
        layOut(list)
        return (0 until list.childCount).map { driver.texts(list.getChildAt(it)) }
    }

    /**
     * rows is called only to lay the list out, so that findViewHolderForAdapterPosition finds a
     * holder. A position that was not laid out gives null, and the !! fails the test.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        rows(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        driver.settle(Duration.ofSeconds(2))
    }

    // ------------------------------------------------------------------ job 1: the invite tab

    @Test
    fun theInviteTabShowsItsEightCategoriesAsksForTheAgreementOnceAndOpensTheFilterDrawer() {
        // With agreed = false, IS_READ is not set, so the agreement dialog is expected once the
        // tab opens.
        val user = openInviteTab("13810000001", agreed = false)
        // Texts are gathered from every window root, so tab titles count whether they sit in the
        // activity or in a dialog over it.
        val texts = driver.roots().flatMap { driver.texts(it) }
        assertTrue(texts.containsAll(listOf("虚拟恋人", "游戏陪玩", "结伴旅行", "上门喂养", "线下约会", "休闲娱乐", "生活服务", "综合")))
        // This user never had an id card status stored, so the fragment's inviteStates must carry
        // the backend's NO_ID_CARD code.
        assertEquals(BackendState.NO_ID_CARD, inviteMain().inviteStates!!.code)
        assertNotNull(driver.dialog(InviteAgreeDialog::class.java))

        // Agreeing must dismiss the dialog and persist IS_READ, the same flag openInviteTab sets
        // directly on its default path.
        driver.click(R.id.btnAgree)
        assertNull(driver.dialog(InviteAgreeDialog::class.java))
        assertTrue(MMKV.defaultMMKV().decodeBool("IS_READ"))

        // Category index 1 is the game page. The cast fails if the order of the pages changes.
        val games = category(1) as OfflinePlayWithFragment
        games.view!!.findViewById<View>(R.id.gender_orderF).performClick()
        driver.settle()
        // The drawer is asserted open only after frames() has drawn the window repeatedly.
        frames()
        val drawer = inviteMain().view!!.findViewById<DrawerLayout>(R.id.mDrawerLayout)
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT))
        val query = inviteMain().view!!.findViewById<QueryFrameLayout>(R.id.queryFrameLayout)
        // The filter options are rows of a RecyclerView inside the drawer, so that list is laid
        // out before the drawer's texts are read.
        rows(query.findViewById(R.id.queryRecyclerView))
        assertTrue(driver.texts(query).containsAll(listOf("性别", "不限", "女", "男")))
        // Opening the tab and the drawer must leave the stored id card status unchanged.
        assertEquals(BackendState.NO_ID_CARD, state.idCardStatus(user.id()))
    }

    @Test
    fun aRefusedAgreementIsAskedAgainAndTheIdCardStatusIsReadOnEachVisit() {
        // This login serves only to get the id for setIdCardStatus. openInviteTab logs in again
        // with the same mobile.
        val user = AppDriver.logIn(server, "13810000002", "secret")
        state.setIdCardStatus(user.id(), 0)
        openInviteTab("13810000002", agreed = false)
        // The fragment must show the stored status 0.
        assertEquals(0, inviteMain().inviteStates!!.code)
        // Refusing must leave IS_READ false. That is why the dialog returns on the next visit.
        driver.click(R.id.btnDisagree)
        assertFalse(MMKV.defaultMMKV().decodeBool("IS_READ"))
        // Closing every activity makes the next openInviteTab start the app afresh. The status
        // changed in between must then show up in the new fragment.
        driver.finishAll()

        state.setIdCardStatus(user.id(), 1)
        openInviteTab("13810000002", agreed = false)
        assertNotNull(driver.dialog(InviteAgreeDialog::class.java))
        assertEquals(1, inviteMain().inviteStates!!.code)
    }

    // ------------------------------------------------------------------ job 2: the publish chooser

    private fun choosePublishKind(position: Int) {
        // The icon grid lives in InviteDialog's own window, so it is looked up through
        // dialog!!.dialog rather than through the activity.
        driver.click(R.id.btnPost)
        val icons = driver.dialog(InviteDialog::class.java)!!.dialog!!.findViewById<RecyclerView>(R.id.rvIcons)
        tapRow(icons, position)
    }

    @Test
    fun thePublishChooserOpensTheChosenKindsScreenOrItsVerificationStep() {
        // With VIP granted and the id card status set to 0, kind 1 is expected to open
        // RealLodingActivity directly.
        val user = AppDriver.logIn(server, "13810000003", "secret")
        state.grantVip(user.id(), 1)
        state.setIdCardStatus(user.id(), 0)
        openInviteTab("13810000003")
        choosePublishKind(1)
        assertEquals("RealLodingActivity", driver.front!!.javaClass.simpleName)
        driver.finishAll()

        // This second user has VIP but no stored id card status, so kind 3 is expected to end on
        // RealOtherActivity.
        val unverified = AppDriver.logIn(server, "13810000013", "secret")
        state.grantVip(unverified.id(), 1)
        openInviteTab("13810000013")
        choosePublishKind(3)
        // Reaching RealOtherActivity takes longer than a fixed settle, so the test waits until
        // MainActivity is no longer in front.
        driver.settleUntil { driver.front!!.javaClass.simpleName != "MainActivity" }
        assertEquals("RealOtherActivity", driver.front!!.javaClass.simpleName)
    }

    @Test
    fun withoutVipThePublishChooserOffersVip() {
        // This user was granted no VIP, so kind 4 must show VipPermDialog and leave MainActivity
        // in front.
        openInviteTab("13810000004")
        choosePublishKind(4)
        assertNotNull(driver.dialog(com.rentedex.app.dialog.VipPermDialog::class.java))
        assertEquals("MainActivity", driver.front!!.javaClass.simpleName)
    }

    // ------------------------------------------------------------------ job 3: the category lists

    @Test
    fun eachCategoryListsItsOpenInvitationsPagedAndRefreshed() {
        // Twelve invitations of one type are more than one page of 10. The newest, 同游12, must come
        // first, and scrolling loads the remaining 2, for 12 in all.
        val publisher = user("13910000001", "Alice")
        for (n in 1..12) state.addInvitation(publisher.id(), 4, "同游$n", 3, 1, 10)
        // This invitation of type 1 is expected as the single item of category 6.
        state.addInvitation(publisher.id(), 1, "修电脑", 3, 1, 30)
        openInviteTab("13810000005")

        val travel = category(2) as OfflineEatFragment
        val list = travel.view!!.findViewById<RecyclerView>(R.id.recyClerData)
        assertEquals(10, list.adapter!!.itemCount)
        assertTrue(rows(list)[0].any { it.contains("同游12") })
        // Scrolling 100000 px reaches the end of the list, and reaching the end is what loads the
        // next page.
        list.scrollBy(0, 100000)
        driver.settle(Duration.ofSeconds(2))
        assertEquals(12, list.adapter!!.itemCount)

        val services = category(6) as OfflineEatFragment
        val dateList = services.view!!.findViewById<RecyclerView>(R.id.recyClerData)
        assertEquals(1, dateList.adapter!!.itemCount)
        assertTrue(rows(dateList)[0].any { it.contains("修电脑") })
        // This invitation is added after the list has loaded, so it appears only after the
        // refresh, raising the count from 1 to 2.
        state.addInvitation(publisher.id(), 1, "搬家", 3, 1, 20)
        // The pull-down gesture calls the page's refresh listener.
        services.pullDownRefresh()
        driver.settle(Duration.ofSeconds(2))
        assertEquals(2, dateList.adapter!!.itemCount)
    }

    @Test
    fun theGameCompanionListShowsEveryOfferAndTheDrawersGenderChoiceTitlesItsBar() {
        // Bob's offer rows are expected to show the game and the rank joined by "|", as in the
        // asserted strings.
        val player = user("13910000002", "Bob", "1")
        state.addGameOffer(player.id(), "王者荣耀", "星耀", 20, 2)
        state.addGameOffer(player.id(), "和平精英", "王牌", 15, 1)
        openInviteTab("13810000006")
        val games = category(1) as OfflinePlayWithFragment
        val list = games.view!!.findViewById<RecyclerView>(R.id.recyClerData)
        assertTrue(rows(list).flatten().containsAll(listOf("Bob", "王者荣耀|星耀", "和平精英|王牌")))

        // gender_orderF opens the drawer on the main fragment, so the query layout is found
        // through inviteMain() rather than the game page.
        games.view!!.findViewById<View>(R.id.gender_orderF).performClick()
        driver.settle()
        val query = inviteMain().view!!.findViewById<QueryFrameLayout>(R.id.queryFrameLayout)
        val options = query.findViewById<RecyclerView>(R.id.queryRecyclerView)
        rows(options)
        // Walks the options list depth first and returns the first TextView whose whole text
        // equals name. If none matches, for instance because the rows were not laid out, first()
        // throws NoSuchElementException.
        fun option(name: String): View {
            val found = ArrayList<View>()
            fun walk(v: View) {
                if (v is TextView && v.text.toString() == name) found.add(v)
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(options)
            return found.first()
        }
        // Choosing 女 and confirming with ok_button must write that choice into the game page's
        // gender_order label.
        option("女").performClick()
        query.findViewById<View>(R.id.ok_button).performClick()
        driver.settle(Duration.ofSeconds(2))
        assertEquals("女", games.view!!.findViewById<TextView>(R.id.gender_order).text.toString())
    }

    // ------------------------------------------------------------------ shared steps

    /** Draws the screen in front a few times, as frames on a device let a drawer slide open. */
    private fun frames() {
        // A 320×470 ARGB_8888 bitmap serves as the canvas. Ten draws, 100 ms apart, give the
        // drawer about one second of frames.
        val bitmap = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)
        repeat(10) {
            driver.front!!.window.decorView.draw(android.graphics.Canvas(bitmap))
            driver.settle(Duration.ofMillis(100))
        }
    }

    /** Lays the lists of the screen in front out so that their rows exist, then taps the row showing [text]. */
    private fun tapRowWith(text: String) {
        // Collects every shown RecyclerView under all window roots, depth first, so lists in
        // dialogs and pop-ups count too. Lists with isShown false are skipped.
        val lists = ArrayList<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown) lists.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        driver.roots().forEach { walk(it) }
        // Lists are searched in the order they were found, and rows in child order. The first row
        // whose texts contain text is clicked, so a text present in two rows picks the earlier
        // one. Matching uses contains, so "王者荣耀" also matches a row showing "王者荣耀|星耀".
        for (list in lists) {
            rows(list)
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                if (driver.texts(row).any { it.contains(text) }) {
                    row.performClick()
                    driver.settle(Duration.ofSeconds(2))
                    return
                }
            }
        }
        // When nothing matches, the error names the front activity and lists the screen's texts,
        // showing what was there instead.
        throw AssertionError("no row \"$text\" on ${driver.front?.javaClass?.name}: ${driver.screenTexts()}")
    }

    /** The player Bob with two offers, the first pinned by nobody. */
    private fun bobsOffers(mobile: String): Pair<BackendState.User, List<BackendState.GameOffer>> {
        // The nickname is Bob plus the mobile, so each test's Bob is distinct and tapRowWith
        // cannot hit another test's player. Tests use offers[0] for 王者荣耀|星耀, priced 20, and
        // offers[1] for 和平精英|王牌.
        val bob = user(mobile, "Bob$mobile", "1")
        val first = state.addGameOffer(bob.id(), "王者荣耀", "星耀", 20, 2)
        val second = state.addGameOffer(bob.id(), "和平精英", "王牌", 15, 1)
        return bob to listOf(first, second)
    }

    /** From the invite tab's game page to the player page of [nickName]. */
    private fun openPlayer(nickName: String) {
        // The pull-down refresh reloads the game page, so the list shows the seeded offers before
        // the player's row is searched.
        val games = category(1) as OfflinePlayWithFragment
        games.pullDownRefresh()
        driver.settle(Duration.ofSeconds(2))
        tapRowWith(nickName)
        assertEquals("OfferGameDetailsActivity", driver.front!!.javaClass.simpleName)
    }

    // ------------------------------------------------------------------ job 4: the player page

    @Test
    fun aPlayersPageShowsTheirOffersAndOthersCanOrderOne() {
        // The player page must list both offers and Bob's id, with one 下单 button per offer, so two
        // in all.
        val (bob, offers) = bobsOffers("13920000001")
        openInviteTab("13820000001")
        openPlayer("Bob13920000001")
        val shown = driver.screenTexts()
        assertTrue(shown.contains("和平精英|王牌"))
        assertTrue(shown.contains("王者荣耀|星耀"))
        assertTrue(shown.contains(bob.id()))
        assertEquals(2, shown.count { it == "下单" })
        // Without photos the header's placeholder shows, and a tap opens it in the gallery.
        driver.click(R.id.img_bac1)
        val gallery = driver.front as com.rentedex.app.pages.gallery.ImageGalleryActivity
        assertEquals(listOf("android.resource://com.rentedex.app/${R.drawable.me_bac}"), gallery.intent.getStringArrayListExtra("EXTRA_IMAGE_LIST"))
        // Finishing the gallery and settling brings the player page back before its rows are
        // searched.
        gallery.finish()
        driver.settle()

        tapRowWith("王者荣耀|星耀")
        assertEquals("OfferGameListDetailsActivity", driver.front!!.javaClass.simpleName)
        // Tapping the first offer's row must pass that offer's id as appointmentId.
        assertEquals(offers[0].id(), driver.front!!.intent.getStringExtra("appointmentId"))
    }

    @Test
    fun theOwnerPinsAnOfferOfTheirPage() {
        // The owner logs in first so the offers can be seeded under their id. openInviteTab then
        // reuses the same mobile and sets the nickname Owner2, which openPlayer looks for.
        val owner = AppDriver.logIn(server, "13820000002", "secret")
        val first = state.addGameOffer(owner.id(), "英雄联盟", "钻石", 30, 1)
        val second = state.addGameOffer(owner.id(), "原神", "60级", 10, 3)
        openInviteTab("13820000002", nickName = "Owner2")
        openPlayer("Owner2")
        // On their own page the owner sees 置顶 and no 下单 button.
        assertTrue(driver.screenTexts().contains("置顶"))
        assertFalse(driver.screenTexts().contains("下单"))

        driver.tapText("置顶")
        // After pinning, the first offer's pinnedAt must exceed the second's, and its row must be
        // at index 1.
        assertTrue(state.gameOffer(first.id()).pinnedAt() > state.gameOffer(second.id()).pinnedAt())
        val list = driver.find<RecyclerView>(R.id.recyClerData)!!
        assertTrue(rows(list)[1].contains("英雄联盟|钻石"))

        // Row 0 holds the visible go_add view, which is why the pinned offer sits at index 1, not
        // 0.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.go_add).visibility == View.VISIBLE)
        driver.click(R.id.camer)
        assertEquals("MyAlbumActivity", driver.front!!.javaClass.simpleName)
    }

    @Test
    fun aPlayerPageOpenedWithANumericUserIdReadsIt() {
        // Only Bob's id and nickname matter here; his offers are unused.
        val (bob, _) = bobsOffers("13920000003")
        AppDriver.logIn(server, "13820000003", "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        // As app.date.list.OfferEntryObserver sends it: the id as a number.
        val intent = android.content.Intent(driver.front, com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity::class.java)
        intent.putExtra("USERID", bob.id().toLong())
        driver.front!!.startActivity(intent)
        driver.settle(Duration.ofSeconds(2))
        assertTrue(driver.screenTexts().contains("Bob13920000003"))
    }

    // ------------------------------------------------------------------ job 5: one game offer with its comments

    @Test
    fun aGameOfferShowsItsDetailAndCommentsAndOthersCanOrderIt() {
        val (_, offers) = bobsOffers("13920000004")
        val fan = user("13920000005", "Fan5")
        // Two comments from one fan on the first offer. The page must count them as 用户评价（2） and
        // show each with the 评价内容: prefix.
        state.addGameComment(offers[0].id(), fan.id(), "打得很好", 5.0)
        state.addGameComment(offers[0].id(), fan.id(), "很耐心", 4.0)
        openInviteTab("13820000004")
        openPlayer("Bob13920000004")
        tapRowWith("王者荣耀|星耀")
        val shown = driver.screenTexts()
        // The first offer's price, 20, must be shown per hour.
        assertTrue(shown.contains("20星河币/小时"))
        assertTrue(shown.contains("用户评价（2）"))
        assertTrue(shown.containsAll(listOf("评价内容:打得很好", "评价内容:很耐心", "私聊", "下单")))

        driver.tapText("下单")
        assertEquals("ConfirmOrderActivity", driver.front!!.javaClass.simpleName)
        // Ordering must hand the offer's id to ConfirmOrderActivity as CONFIRMBEAN.
        assertEquals(offers[0].id(), driver.front!!.intent.getStringExtra("CONFIRMBEAN"))
    }

    // ------------------------------------------------------------------ job 6: placing a game order

    private fun openConfirmOrder(buyerMobile: String, bobMobile: String): Pair<BackendState.User, List<BackendState.GameOffer>> {
        // Seeds a new Bob for bobMobile, so each caller needs a mobile no other test uses. It ends
        // on ConfirmOrderActivity for the first offer.
        val (bob, offers) = bobsOffers(bobMobile)
        openInviteTab(buyerMobile)
        openPlayer("Bob$bobMobile")
        tapRowWith("王者荣耀|星耀")
        driver.tapText("下单")
        assertEquals("ConfirmOrderActivity", driver.front!!.javaClass.simpleName)
        return bob to offers
    }

    @Test
    fun aGameOrderOfThreeHoursIsPaidFromTheBalanceAndTellsThePlayer() {
        val buyer = AppDriver.logIn(server, "13820000006", "secret")
        // Worked numbers: the first offer costs 20, so the default total is 20星贝币. Picking 3 makes
        // the total start with 60, and paying from a balance of 100 leaves 40.
        state.grantCoins(buyer.id(), 100)
        val (bob, offers) = openConfirmOrder("13820000006", "13920000006")
        assertEquals("20星贝币", driver.find<TextView>(R.id.money_txt)!!.text.toString())

        driver.click(R.id.count_txt)
        val wheel = driver.find<com.contrarywind.view.WheelView>(R.id.ivData)!!
        // The test sets the wheel's second entry directly and expects it to read 3. btnConfirm
        // then copies it into count_txt.
        wheel.currentItem = 1
        driver.click(R.id.btnConfirm)
        assertEquals("3", driver.find<TextView>(R.id.count_txt)!!.text.toString())
        assertTrue(driver.find<TextView>(R.id.money_txt)!!.text.toString().startsWith("60"))

        // btn_ok asks for confirmation and btnAgree pays. The 3 second wait gives the payment and
        // the message time to reach the backend.
        driver.click(R.id.btn_ok)
        driver.click(R.id.btnAgree, Duration.ofSeconds(3))
        assertEquals(40, state.coins(buyer.id()))
        val order = state.gameOrdersOf(buyer.id(), true).single()
        assertEquals(offers[0].id(), order.offerId())
        assertEquals(3, order.amount())
        // Exactly one InviteMessage must reach Bob, carrying the order id and appointmentType 1. A
        // common invitation's message carries 0.
        val invite = sentMessages(bob.id()).map { it.content }.filterIsInstance<com.rentedex.app.im.message.InviteMessage>().single()
        assertEquals(order.id(), invite.orderNo)
        assertEquals(1, invite.appointmentType)
    }

    @Test
    fun aGameOrderTheBalanceCannotPayOpensTheWalletAndStoresNothing() {
        val buyer = AppDriver.logIn(server, "13820000007", "secret")
        // A balance of 10 is less than one unit's price of 20. Paying must open MyWalletActivity,
        // keep the balance at 10 and store no game order.
        state.grantCoins(buyer.id(), 10)
        openConfirmOrder("13820000007", "13920000007")
        driver.click(R.id.btn_ok)
        driver.click(R.id.btnAgree)
        driver.settleUntil { driver.front!!.javaClass.simpleName == "MyWalletActivity" }
        assertEquals("MyWalletActivity", driver.front!!.javaClass.simpleName)
        assertEquals(10, state.coins(buyer.id()))
        assertTrue(state.gameOrdersOf(buyer.id(), true).isEmpty())
    }

    // ------------------------------------------------------------------ jobs 7 and 8: my invitations and a game order's detail

    private fun openMyInvitations(queryType: Int) {
        // In these tests, QUERYTYPE 1 lists what the user published plus game orders they placed.
        // QUERYTYPE 2 lists what they took plus orders on their own offers.
        val intent = android.content.Intent(driver.front, com.rentedex.app.invite.activity.offerorder.OfferOrderMainActivity::class.java)
        intent.putExtra("QUERYTYPE", queryType)
        driver.front!!.startActivity(intent)
        driver.settle(Duration.ofSeconds(3))
        assertEquals("OfferOrderMainActivity", driver.front!!.javaClass.simpleName)
    }

    private fun gameTab() {
        // Tab 1 of this screen's InviteTabBar shows the game orders; the wait lets that list load.
        driver.find<com.rentedex.app.invite.tabcontainer.InviteTabBar>(R.id.tabBar)!!.getTabView(1).performClick()
        driver.settle(Duration.ofSeconds(3))
    }

    @Test
    fun myInvitationsListThePublishedAndTheTakenOnesOfBothKinds() {
        val me = AppDriver.logIn(server, "13820000008", "secret")
        val other = user("13920000008", "Other8")
        state.addInvitation(me.id(), 6, "我发的约会", 3, 1, 30)
        val taken = state.addInvitation(other.id(), 7, "我接的唱歌", 3, 1, 30)
        // Accepting makes the other user's invitation one that this user took, so it belongs under
        // QUERYTYPE 2 only.
        state.acceptInvitation(taken.orderNo(), me.id())
        val (_, offers) = bobsOffers("13920000009")
        // An order by this user on Bob's second offer is expected under QUERYTYPE 1's game tab and
        // not under 2's.
        state.addGameOrder(offers[1].id(), me.id(), 2)
        openInviteTab("13820000008")
        openMyInvitations(1)
        assertTrue(driver.screenTexts().contains("我发的约会"))
        assertFalse(driver.screenTexts().contains("我接的唱歌"))
        gameTab()
        assertTrue(driver.screenTexts().contains("和平精英"))
        // The screen is closed so the second openMyInvitations starts again from the main screen.
        driver.front!!.finish()
        driver.settle()

        openMyInvitations(2)
        assertTrue(driver.screenTexts().contains("我接的唱歌"))
        assertFalse(driver.screenTexts().contains("我发的约会"))
        gameTab()
        assertFalse(driver.screenTexts().contains("和平精英"))
    }

    @Test
    fun aGameOrderOpensItsDetailWhoseOwnerSeesWhoTookIt() {
        val owner = AppDriver.logIn(server, "13820000010", "secret")
        val offer = state.addGameOffer(owner.id(), "英雄联盟", "钻石", 30, 1)
        val buyer = user("13920000010", "Buyer10", "0")
        // The 90 coins granted equal the offer's 30 times the order's 3.
        state.grantCoins(buyer.id(), 90)
        val order = state.addGameOrder(offer.id(), buyer.id(), 3)
        openInviteTab("13820000010")
        openMyInvitations(2)
        gameTab()
        tapRowWith("英雄联盟")
        assertEquals("GameDetailsDynamicActivity", driver.front!!.javaClass.simpleName)
        assertTrue(driver.screenTexts().containsAll(listOf("英雄联盟", "返回", "查看接单人")))

        driver.tapText("查看接单人")
        assertEquals("ViewReceiverActivity", driver.front!!.javaClass.simpleName)
        // The order's id is passed as APPOINTUSERID, and the receiver screen must show the buyer's
        // nickname.
        assertEquals(order.id(), driver.front!!.intent.getStringExtra("APPOINTUSERID"))
        assertTrue(driver.screenTexts().contains("Buyer10"))
    }

    // ------------------------------------------------------------------ job 9: order row actions

    @Test
    fun aPublishersRowsCancelAWaitingInvitationAndFinishATakenOne() {
        val me = AppDriver.logIn(server, "13820000011", "secret")
        val taker = user("13920000011", "Taker11")
        val waiting = state.addInvitation(me.id(), 6, "待取消的约会", 3, 1, 30)
        val running = state.addInvitation(me.id(), 6, "进行中的约会", 3, 1, 30)
        // Only the second invitation is accepted, so each row offers a different action.
        state.acceptInvitation(running.orderNo(), taker.id())
        openInviteTab("13820000011")
        openMyInvitations(1)

        // tapInRow taps the given button in the row containing the title. The confirmation text
        // must appear, and after agreeing the status must be 4.
        driver.tapInRow("待取消的约会", "取消")
        assertTrue(driver.screenTexts().contains("确定取消吗"))
        driver.click(R.id.btnAgree, Duration.ofSeconds(2))
        assertEquals(4, state.invitation(waiting.orderNo()).status())

        driver.tapInRow("进行中的约会", "完成")
        assertTrue(driver.screenTexts().contains("确定完成邀约吗"))
        driver.click(R.id.btnAgree, Duration.ofSeconds(2))
        // Finishing must set status 2 and pay the taker, who was granted no coins, the 30 given as
        // the invitation's last argument.
        assertEquals(2, state.invitation(running.orderNo()).status())
        assertEquals(30, state.coins(taker.id()))
    }

    @Test
    fun aTakenRowOpensTheRetreatAndAFinishedRowTheCommentAndComplaintScreens() {
        val me = AppDriver.logIn(server, "13820000012", "secret")
        val publisher = user("13920000012", "Pub12")
        val running = state.addInvitation(publisher.id(), 7, "进行中的唱歌", 3, 1, 30)
        state.acceptInvitation(running.orderNo(), me.id())
        val done = state.addInvitation(publisher.id(), 7, "已完成的唱歌", 3, 1, 30)
        state.acceptInvitation(done.orderNo(), me.id())
        // The second invitation gets status 2, the same status finishing produced in the previous
        // test. Its row should then offer 评价 and 投诉 rather than 退邀约.
        state.setInvitationStatus(done.orderNo(), 2)
        openInviteTab("13820000012")
        openMyInvitations(2)

        driver.tapInRow("进行中的唱歌", "退邀约")
        assertEquals("GoRetreatActivity", driver.front!!.javaClass.simpleName)
        // Each opened screen is finished and settled so the next tapInRow searches the list again.
        driver.front!!.finish()
        driver.settle()
        driver.tapInRow("已完成的唱歌", "评价")
        assertEquals("GoCommentActivity", driver.front!!.javaClass.simpleName)
        driver.front!!.finish()
        driver.settle()
        driver.tapInRow("已完成的唱歌", "投诉")
        assertEquals("GoPlaintActivity", driver.front!!.javaClass.simpleName)
    }

    @Test
    fun thePlayerFinishesARunningGameOrderAndGetsItsCoins() {
        val owner = AppDriver.logIn(server, "13820000013", "secret")
        val offer = state.addGameOffer(owner.id(), "炉石传说", "传说", 25, 1)
        val buyer = user("13920000013", "Buyer13", "0")
        val order = state.addGameOrder(offer.id(), buyer.id(), 2)
        // Worked numbers: the offer costs 25 and the order is for 2, so finishing must pay the
        // owner 50 and set the game order's status to 2.
        state.acceptGameOrder(order.id())
        openInviteTab("13820000013")
        openMyInvitations(2)
        gameTab()

        driver.tapInRow("炉石传说", "完成")
        assertTrue(driver.screenTexts().contains("确定完成邀约吗"))
        driver.click(R.id.btnAgree, Duration.ofSeconds(2))
        assertEquals(2, state.gameOrder(order.id()).status())
        assertEquals(50, state.coins(owner.id()))
    }

    // ------------------------------------------------------------------ job 10: a common invitation's detail

    @Test
    fun anotherUserTakesAnInvitationPayingItsRewardAndThePublisherIsTold() {
        val alice = user("13920000014", "Alice14")
        // Alice's type 7 invitation with a reward of 30 is expected under category 5. Paying from
        // 50 leaves 20, and this user becomes the only applicant.
        val party = state.addInvitation(alice.id(), 7, "周末唱K", 3, 2, 30)
        val me = AppDriver.logIn(server, "13820000014", "secret")
        state.grantCoins(me.id(), 50)
        openInviteTab("13820000014")
        // category is called only to tap the tab; tapRowWith then searches every shown list.
        category(5)
        tapRowWith("周末唱K")
        assertEquals("OfferDetailsDynamicActivity", driver.front!!.javaClass.simpleName)
        assertTrue(driver.screenTexts().containsAll(listOf("周末唱K", "Alice14", "私聊", "下单", "30星贝币")))

        driver.tapText("下单")
        assertTrue(driver.screenTexts().contains("确定要支付30星贝币吗"))
        driver.click(R.id.btnAgree, Duration.ofSeconds(3))
        assertEquals(listOf(me.id()), state.applies(party.orderNo()).map { it.userId() })
        assertEquals(20, state.coins(me.id()))
        // Alice is told through an InviteMessage with the invitation's orderNo and appointmentType
        // 0.
        val invite = sentMessages(alice.id()).map { it.content }.filterIsInstance<com.rentedex.app.im.message.InviteMessage>().single()
        assertEquals(party.orderNo(), invite.orderNo)
        assertEquals(0, invite.appointmentType)
    }

    @Test
    fun takingAnInvitationChecksItsGenderRuleAndForHomeFeedingTheIdCard() {
        val alice = user("13920000015", "Alice15")
        // The first invitation passes 2 as its fourth argument where every other invitation passes
        // 3. Taking it is expected to add no applicant and to stay on the detail page.
        val womenOnly = state.addInvitation(alice.id(), 6, "女生专场", 2, 1, 0)
        val feeding = state.addInvitation(alice.id(), 5, "喂猫三天", 3, 1, 0)
        val me = AppDriver.logIn(server, "13820000015", "secret")
        // With NO_ID_CARD, taking the invitation in category 3 must open RealOtherActivity and add
        // no applicant.
        state.setIdCardStatus(me.id(), BackendState.NO_ID_CARD)
        openInviteTab("13820000015")
        category(4)
        tapRowWith("女生专场")
        driver.tapText("接单")
        assertTrue(state.applies(womenOnly.orderNo()).isEmpty())
        assertEquals("OfferDetailsDynamicActivity", driver.front!!.javaClass.simpleName)
        driver.front!!.finish()
        driver.settle()

        category(3)
        tapRowWith("喂猫三天")
        driver.tapText("接单")
        assertEquals("RealOtherActivity", driver.front!!.javaClass.simpleName)
        assertTrue(state.applies(feeding.orderNo()).isEmpty())
        driver.front!!.finish()
        driver.settle()

        // After the status changes to 1 and the verification screen closes, the detail page is
        // back in front. Tapping 接单 again must now record the apply.
        state.setIdCardStatus(me.id(), 1)
        driver.tapText("接单", Duration.ofSeconds(3))
        assertEquals(listOf(me.id()), state.applies(feeding.orderNo()).map { it.userId() })
    }

    @Test
    fun thePublisherSeesTheApplicantsAndDeletesItAndOthersReportThroughMore() {
        val me = AppDriver.logIn(server, "13820000016", "secret")
        // This user's invitation has one seeded applicant. Another user publishes one of the same
        // type, so category 0 lists both.
        val mine = state.addInvitation(me.id(), 2, "找个树洞", 3, 1, 10)
        val bob = user("13920000016", "Applicant16", "1")
        state.addApply(mine.orderNo(), bob.id(), 0)
        val other = user("13920000017", "Other17")
        state.addInvitation(other.id(), 2, "别人的树洞", 3, 1, 10)
        openInviteTab("13820000016")
        category(0)
        tapRowWith("找个树洞")
        // The publisher's own detail page is expected to show 返回 and 查看接单人.
        assertTrue(driver.screenTexts().containsAll(listOf("返回", "查看接单人")))
        driver.tapText("查看接单人")
        assertEquals("ViewReceiverComActivity", driver.front!!.javaClass.simpleName)
        assertTrue(driver.screenTexts().contains("Applicant16"))
        driver.front!!.finish()
        driver.settle()
        // rightBarButton opens a menu whose entries are list rows, so tapRowWith picks 删除邀约.
        driver.click(R.id.rightBarButton)
        tapRowWith("删除邀约")
        // The delete is taken as done once the success toast appears; then the status must be 4.
        driver.settleUntil { toast() == "删除邀约成功" }
        assertEquals(4, state.invitation(mine.orderNo()).status())

        // The other user's row must still be reachable from the screen now in front. Its 举报 entry
        // must open ReportUserActivity with that publisher's id.
        tapRowWith("别人的树洞")
        driver.click(R.id.rightBarButton)
        tapRowWith("举报")
        assertEquals("ReportUserActivity", driver.front!!.javaClass.simpleName)
        assertEquals(other.id(), driver.front!!.intent.getStringExtra("userId"))
    }
}
