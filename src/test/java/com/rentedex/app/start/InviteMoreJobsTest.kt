/*
 * Drives the invite area end to end under Robolectric. Each test first seeds the backend through
 * state, with users made by user and accepted, status-2 invitations made by finished. It then
 * calls launch, which logs in with AppDriver and starts the launcher, and walks screens through
 * driver, asserting on shown texts, toasts and what the backend recorded. The openX helpers expect
 * the main screen, or a screen started from it, to be in front, and return with the opened screen
 * checked by its simple class name through screen.
 */
package com.rentedex.app.start

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.OssUtils
import app.launch.Navigator
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.pages.LaunchActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import per.wsj.library.AndRatingBar
import stubs.backend.BackendState
import java.time.Duration

/** Invite jobs: comments, complaints, retreats, search, the invitation hub and inviting friends, each from the launcher. */
@RunWith(RobolectricTestRunner::class)
class InviteMoreJobsTest : JobsTest() {
    // ------------------------------------------------------------------ shared steps

    /** Logs in as [mobile] (nick name [nickName]) and starts the app at its main screen. */
    private fun launch(mobile: String, nickName: String = "Tester"): BackendState.User {
        // Logging in comes first because the profile update needs the user's id, and the nick name
        // is written before the launcher starts so that screens opened afterwards read it.
        val user = AppDriver.logIn(server, mobile, "secret")
        state.updateProfile(user.id(), mapOf("nickName" to nickName))
        // The IS_READ flag goes into the default MMKV store before start, as every launch in these
        // tests does.
        MMKV.defaultMMKV().encode("IS_READ", true)
        driver.start(LaunchActivity::class.java)
        // The seven-second settle lets the launcher reach the main screen, whose tab bar the
        // callers tap next.
        driver.settle(Duration.ofSeconds(7))
        return user
    }

    private fun user(mobile: String, nickName: String, gender: String = "0"): BackendState.User {
        // Reuses the user already registered under mobile, else adds one with the password secret.
        // Either way the profile is overwritten, so two calls for one mobile leave a single user
        // with the last name and gender given.
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        state.updateProfile(user.id(), mapOf("nickName" to nickName, "gender" to gender, "birthday" to "1998-01-01"))
        return user
    }

    /**
     * Throws if no activity is in front; the simple class name is what the screen assertions
     * compare.
     */
    private fun screen(): String = driver.front!!.javaClass.simpleName

    /** Taps the row of the list dialog in front that shows [text] (its rows take the taps). */
    private fun pick(text: String) {
        driver.screenTexts()
        val found = ArrayList<View>()
        fun walk(v: View) {
            // Exact match only: a TextView whose text merely contains the wanted text is not
            // collected.
            if (v is TextView && v.text.toString() == text) found.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        driver.roots().forEach { walk(it) }
        // The last match wins, so when the same text sits in more than one root, the one walked
        // last is tapped. No match fails with the texts on screen in the message.
        var row: View = found.lastOrNull() ?: throw AssertionError("no \"$text\" on ${driver.front?.javaClass?.name}: ${driver.screenTexts()}")
        // Climbs to the direct child of the nearest RecyclerView, the row that takes the click. A
        // text outside any RecyclerView climbs to the window root, whose parent is no View, and
        // the cast throws.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        driver.settle()
    }

    /** My invitations (published 1 / taken 2), as the invite area opens them. */
    private fun openMyInvitations(queryType: Int) {
        // The hub list is started directly with the QUERYTYPE extra: 1 for invitations the user
        // published, 2 for those the user took, the same values the personal page's two entries
        // send in the hub test.
        val intent = Intent(driver.front, com.rentedex.app.invite.activity.offerorder.OfferOrderMainActivity::class.java)
        intent.putExtra("QUERYTYPE", queryType)
        driver.front!!.startActivity(intent)
        driver.settle(Duration.ofSeconds(3))
        assertEquals("OfferOrderMainActivity", screen())
    }




    /**
     * Sets the text without focus or key events; find must return the EditText or the !! throws.
     */
    private fun type(id: Int, text: String) {
        driver.find<EditText>(id)!!.setText(text)
    }

    /** A finished invitation [title] that [publisher] published and [taker] took. */
    private fun finished(publisher: BackendState.User, taker: BackendState.User, title: String): BackendState.Invitation {
        // The invitation is created for publisher, accepted by taker and then moved to status 2.
        // Rows in this state offer the comment and complaint actions the tests tap, while the
        // retreat test's accepted-only row offers withdrawal instead.
        val invitation = state.addInvitation(publisher.id(), 7, title, 3, 1, 30)
        state.acceptInvitation(invitation.orderNo(), taker.id())
        state.setInvitationStatus(invitation.orderNo(), 2)
        return invitation
    }

    // ------------------------------------------------------------------ job 8: invite friends home

    private fun openInviteHome() {
        // Tab 4 of the bottom bar leads to the page with the clInvite entry; the tab's child view
        // is clicked as a user would.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(4).performClick()
        driver.settle(Duration.ofSeconds(2))
        driver.click(R.id.clInvite, Duration.ofSeconds(2))
        assertEquals("InviteHomeActivity", screen())
        // The counts fill in after the screen opens. Waiting until tvCount1 is non-empty keeps the
        // assertions from reading it while still blank.
        driver.settleUntil { driver.find<TextView>(R.id.tvCount1)!!.text.isNotEmpty() }
    }

    /** Users who registered with [inviter]'s code ([females] of them women), and one who used the code of the first. */
    private fun invitees(inviter: BackendState.User, prefix: String, names: List<String>, females: Int): List<BackendState.User> {
        // The first females names get gender 0 and the rest gender 1, and each redeems inviter's
        // code, so the list holds only direct invitees. Callers add indirect ones by redeeming a
        // member's code. Example: three names with females 2 give genders 0, 0, 1.
        val list = names.mapIndexed { i, name ->
            user("$prefix${i + 1}", name, if (i < females) "0" else "1").also { state.useInviteCode(it.id(), inviter.inviteCode()) }
        }
        return list
    }

    @Test
    fun theInviteHomeShowsItsCountsAndSharingToWechatWithoutTheAppSaysSo() {
        // Three direct invitees, two with gender 0, plus one user invited by the first of them
        // give the counts asserted below: 3 direct, 1 indirect, 2 women. The 40 granted coins show
        // as the amount.
        val me = AppDriver.logIn(server, "13816000001", "secret")
        val direct = invitees(me, "1391600000", listOf("Amy", "Bea", "Carl"), 2)
        user("13916000101", "Dan", "1").also { state.useInviteCode(it.id(), direct[0].inviteCode()) }
        state.grantCoins(me.id(), 40)
        launch("13816000001")
        openInviteHome()
        assertEquals("3人", driver.find<TextView>(R.id.tvCount1)!!.text.toString())
        assertEquals("1人", driver.find<TextView>(R.id.tvCount2)!!.text.toString())
        assertEquals("2人", driver.find<TextView>(R.id.tvCount3)!!.text.toString())
        assertEquals("40", driver.find<TextView>(R.id.tvAmount)!!.text.toString())

        driver.click(R.id.ivHeader)
        // The header opens a plain AlertDialog list whose first entry is WEIXIN. With no such app
        // installed, tapping it ends in the toast asserted below.
        val chooser = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("WEIXIN", chooser.listView.adapter.getItem(0))
        chooser.listView.performItemClick(null, 0, 0)
        driver.settle()
        assertEquals("没有安装应用", toast())
        // btnInvite must open a fresh chooser; the identity check rules out the dialog already
        // tapped.
        driver.click(R.id.btnInvite)
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== chooser && again.isShowing)
    }

    // ------------------------------------------------------------------ job 9: invited users

    @Test
    fun invitedUsersListTheDirectAndIndirectOnesByVipAndTheWomen() {
        val me = AppDriver.logIn(server, "13816000002", "secret")
        // Only the first invitee has gender 0 and the third is made VIP, and a fourth user redeems
        // the second invitee's code. The direct list opens on its non-VIP side, with two names and
        // tabs counting 1 VIP and 2 non-VIP. Its VIP tab then shows the third invitee alone.
        val direct = invitees(me, "1391600020", listOf("Eve", "Fay", "Gus"), 1)
        state.grantVip(direct[2].id(), 1)
        user("13916000211", "Hal", "1").also { state.useInviteCode(it.id(), direct[1].inviteCode()) }
        launch("13816000002")
        openInviteHome()

        driver.click(R.id.llGroup1, Duration.ofSeconds(2))
        assertEquals("InviteUsersActivity", screen())
        var shown = driver.screenTexts()
        assertTrue(shown.containsAll(listOf("Eve", "Fay", "会员(1)", "非会员(2)")))
        assertFalse(shown.contains("Gus") || shown.contains("Hal"))
        driver.click(R.id.rbVip, Duration.ofSeconds(2))
        shown = driver.screenTexts()
        assertTrue(shown.contains("Gus"))
        assertFalse(shown.contains("Eve"))
        // Finishing the list returns to the invite home, so each group is opened from the same
        // counts screen.
        driver.front!!.finish()
        driver.settle()

        driver.click(R.id.llGroup2, Duration.ofSeconds(2))
        shown = driver.screenTexts()
        assertTrue(shown.containsAll(listOf("Hal", "会员(0)", "非会员(1)")))
        assertFalse(shown.contains("Eve"))
        driver.front!!.finish()
        driver.settle()

        // Group 3 lists only the gender-0 user, not the other direct invitee or the indirect one.
        driver.click(R.id.llGroup3, Duration.ofSeconds(2))
        shown = driver.screenTexts()
        assertTrue(shown.contains("Eve"))
        assertFalse(shown.contains("Fay") || shown.contains("Hal"))
    }

    // ------------------------------------------------------------------ job 6: search invites

    private fun openSearch() {
        // Started directly from the screen in front, with no extras.
        driver.front!!.startActivity(Intent(driver.front, com.rentedex.app.invite.activity.serch.SearchInviteActivity::class.java))
        driver.settle(Duration.ofSeconds(2))
        assertEquals("SearchInviteActivity", screen())
    }

    private fun search(keyword: String) {
        val edit = driver.find<EditText>(R.id.edtTopSearch)!!
        edit.setText(keyword)
        // The search runs on the keyboard's search action rather than a button, and moves to the
        // result screen. The extra two seconds let its list load.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settleUntil { screen() == "SearchInviteResultActivity" }
        driver.settle(Duration.ofSeconds(2))
    }

    @Test
    fun aKeywordOpensTheMatchingInvitationsItStaysInTheHistoryAndNoMatchShowsTheEmptyPage() {
        val other = user("13916000301", "Singer")
        // Two titles contain the keyword, one at the end and one at the start, and the third does
        // not. The match is therefore by substring.
        state.addInvitation(other.id(), 7, "周末唱歌", 3, 1, 30)
        state.addInvitation(other.id(), 6, "唱歌后吃饭", 3, 1, 20)
        state.addInvitation(other.id(), 6, "看电影", 3, 1, 20)
        launch("13816000003")
        openSearch()

        search("唱歌")
        var shown = driver.screenTexts()
        assertTrue(shown.containsAll(listOf("周末唱歌", "唱歌后吃饭")))
        assertFalse(shown.contains("看电影"))
        assertFalse(driver.find<View>(R.id.rel_empty)!!.isShown)
        driver.front!!.finish()
        driver.settle()
        // Back on the search screen after the results close. Its recordAdapter holds the history,
        // and the searched keyword appears at position 0 once it reloads.
        val records = (driver.front as com.rentedex.app.invite.activity.serch.SearchInviteActivity).recordAdapter
        driver.settleUntil { records.itemCount > 0 }
        assertEquals("唱歌", records.getItem(0)?.keyword)
        driver.front!!.finish()
        driver.settle()

        openSearch()
        // A reopened search screen lists the stored keyword, and tapping it repeats the search
        // without typing.
        driver.settleUntil { driver.screenTexts().contains("唱歌") }
        driver.tapText("唱歌")
        driver.settleUntil { screen() == "SearchInviteResultActivity" }
        driver.settle(Duration.ofSeconds(2))
        assertTrue(driver.screenTexts().contains("周末唱歌"))

        // The result screen has a field under the same id, so this search runs from there. Nothing
        // matches, so rel_empty shows and the earlier results are gone.
        search("潜水")
        assertTrue(driver.find<View>(R.id.rel_empty)!!.isShown)
        assertFalse(driver.screenTexts().contains("周末唱歌"))
    }

    // ------------------------------------------------------------------ job 1: write a comment

    @Test
    fun aTakerCommentsAFinishedInvitationWithRatingTextImagesAndAnonymity() {
        AppDriver.ossToStandIn(server)
        val me = AppDriver.logIn(server, "13816000004", "secret")
        val publisher = user("13916000401", "Pub4")
        val done = finished(publisher, me, "已完成的爬山")
        launch("13816000004")
        openMyInvitations(2)
        // The finished invitation's row in the taken list offers the comment action, which opens
        // the form naming the publisher.
        driver.tapInRow("已完成的爬山", "评价")
        assertEquals("GoCommentActivity", screen())
        assertTrue(driver.screenTexts().contains("Pub4"))

        // Validation runs in a fixed order, content first and then images. The rating set here
        // survives both refusals and arrives as score 2.0.
        driver.find<AndRatingBar>(R.id.rating_bar)!!.rating = 2f
        driver.click(R.id.btnChat)
        assertEquals("请填写评价内容", toast())
        type(R.id.edit_txt, "迟到了一个小时")
        driver.click(R.id.btnChat)
        assertEquals("请上传图片", toast())
        // Neither refused attempt reached the backend.
        assertTrue(state.inviteComments(publisher.id(), false).isEmpty())

        driver.pickPhotos(AppDriver.png("late.png"))
        // The check box marks the comment anonymous, which is stored as anonymous 1.
        driver.click(R.id.check)
        driver.click(R.id.btnChat)
        driver.settleUntil { state.inviteComments(publisher.id(), false).isNotEmpty() }
        val comment = state.inviteComments(publisher.id(), false).single()
        assertEquals(me.id(), comment.userId())
        assertEquals(done.orderNo(), comment.appointId())
        assertEquals("迟到了一个小时", comment.content())
        assertEquals(2.0, comment.score(), 0.0)
        assertEquals(1, comment.anonymous())
        // imgs starts with the bucket URL, showing the photo was uploaded before the comment was
        // stored.
        assertTrue(comment.imgs().startsWith(OssUtils.BUCKET_URL))
        // After sending, the form closes back to the taken-invitations list.
        driver.settleUntil { screen() == "OfferOrderMainActivity" }
    }

    // ------------------------------------------------------------------ job 2: comment lists

    @Test
    fun theHubsCommentsListMineAndAboutMeAndAnotherUsersCommentsAboutThem() {
        val me = AppDriver.logIn(server, "13816000005", "secret")
        val amy = user("13916000501", "Amy5")
        val bob = user("13916000502", "Bob5")
        val first = finished(amy, me, "一起骑行")
        val second = finished(me, bob, "一起游泳")
        // Arguments run order, 2, author, subject, text, images, score, anonymity. Here me
        // comments on the first invitation's publisher. On the second invitation, which me
        // published, the taker and me comment on each other.
        state.addInviteComment(first.orderNo(), 2, me.id(), amy.id(), "骑得很开心", "", 5.0, 0)
        state.addInviteComment(second.orderNo(), 2, bob.id(), me.id(), "游得不错", "", 3.0, 0)
        state.addInviteComment(second.orderNo(), 2, me.id(), bob.id(), "准时", "", 4.0, 0)
        launch("13816000005")

        Navigator.startPersonalInvite(driver.front!!, me.id())
        driver.settle(Duration.ofSeconds(2))
        driver.click(R.id.evaluate, Duration.ofSeconds(3))
        assertEquals("GoCommentListMeActivity", screen())
        var shown = driver.screenTexts()
        // Opened for the logged-in user, the list has two tabs. Tab 0 holds the comments me wrote
        // (5.0 and 4.0) with the subjects' names. Tab 1 holds the 3.0 comment written about me.
        assertTrue(shown.containsAll(listOf("骑得很开心", "准时", "Amy5", "满意")))
        assertFalse(shown.contains("游得不错"))
        driver.find<com.rentedex.app.invite.tabcontainer.InviteTabBar>(R.id.tabBar)!!.getTabView(1).performClick()
        driver.settle(Duration.ofSeconds(3))
        shown = driver.screenTexts()
        assertTrue(shown.containsAll(listOf("游得不错", "Bob5", "一般")))
        driver.front!!.finish()
        driver.settle()
        driver.front!!.finish()
        driver.settle()

        // Opened for another user, the single list shows only comments about that user, here the
        // one me wrote about the first invitation's publisher.
        Navigator.startPersonalInvite(driver.front!!, amy.id())
        driver.settle(Duration.ofSeconds(2))
        driver.click(R.id.evaluate, Duration.ofSeconds(3))
        assertEquals("GoCommentListActivity", screen())
        shown = driver.screenTexts()
        assertTrue(shown.contains("骑得很开心"))
        assertFalse(shown.contains("准时") || shown.contains("游得不错"))
    }

    // ------------------------------------------------------------------ job 3: complaints

    @Test
    fun aComplaintNeedsAReasonTextAndImagesGoesToThePartnerAndShowsInMyComplaints() {
        AppDriver.ossToStandIn(server)
        val me = AppDriver.logIn(server, "13816000006", "secret")
        val publisher = user("13916000601", "Pub6")
        val done = finished(publisher, me, "已完成的聚餐")
        launch("13816000006")
        openMyInvitations(2)
        driver.tapInRow("已完成的聚餐", "投诉")
        assertEquals("GoPlaintActivity", screen())

        // Validation order is reason, then detailed text.
        driver.click(R.id.btnSubmit)
        assertEquals("请选择投诉原因", toast())
        driver.click(R.id.txt_seleted)
        // pick taps the reason row in the list dialog that txt_seleted opens. The chosen reason
        // then shows in txt_seleted and is stored as reason 2.
        pick("爽约")
        assertEquals("爽约", driver.find<TextView>(R.id.txt_seleted)!!.text.toString())
        driver.click(R.id.btnSubmit)
        assertEquals("请输入详细说明", toast())
        type(R.id.txt_content, "对方没有来")
        driver.pickPhotos(AppDriver.png("empty-seat.png"))
        driver.click(R.id.btnSubmit)
        driver.settleUntil { state.complaintsBy(me.id()).isNotEmpty() }
        val complaint = state.complaintsBy(me.id()).single()
        assertEquals(done.orderNo(), complaint.appointId())
        // The complaint is addressed to the publisher, the other party of the invitation me took.
        assertEquals(publisher.id(), complaint.toId())
        assertEquals("对方没有来", complaint.content())
        assertEquals(2, complaint.reason())
        assertTrue(complaint.imgs().startsWith(OssUtils.BUCKET_URL))
        driver.settleUntil { screen() == "OfferOrderMainActivity" }

        Navigator.startPersonalInvite(driver.front!!, me.id())
        driver.settle(Duration.ofSeconds(2))
        // The personal page's tvDatesCount reads 1 here, and complaint opens the list naming the
        // publisher, the reason and the text.
        assertEquals("1", driver.find<TextView>(R.id.tvDatesCount)!!.text.toString())
        driver.click(R.id.complaint, Duration.ofSeconds(3))
        assertEquals("ComPlaintListActivity", screen())
        assertTrue(driver.screenTexts().containsAll(listOf("Pub6", "爽约", "对方没有来")))
    }

    // ------------------------------------------------------------------ job 4: retreat

    @Test
    fun aTakerAsksToBackOutOfARunningInvitationAndTheResultListShowsTheRequest() {
        val me = AppDriver.logIn(server, "13816000007", "secret")
        val publisher = user("13916000701", "Pub7")
        // Accepted but left without a status change, so the row offers withdrawal rather than
        // comment or complaint.
        val running = state.addInvitation(publisher.id(), 7, "进行中的徒步", 3, 1, 30)
        state.acceptInvitation(running.orderNo(), me.id())
        launch("13816000007")
        openMyInvitations(2)
        driver.tapInRow("进行中的徒步", "退邀约")
        assertEquals("GoRetreatActivity", screen())

        driver.click(R.id.btnSubmit)
        assertEquals("请选择原因", toast())
        driver.click(R.id.txt_seleted)
        pick("双方时间冲突")
        type(R.id.txt_content, "临时加班")
        driver.click(R.id.btnSubmit)
        // retreat returns null until the request arrives. Its reason is stored as the chosen text,
        // not as a number as complaint reasons are.
        driver.settleUntil { state.retreat(running.orderNo()) != null }
        val retreat = state.retreat(running.orderNo())!!
        assertEquals(me.id(), retreat.userId())
        assertEquals("双方时间冲突", retreat.reason())
        assertEquals("临时加班", retreat.content())
        driver.settleUntil { screen() == "OfferOrderMainActivity" }

        // The list is finished and reopened so its rows reload. The row then offers to view the
        // reason, and the list it opens shows the request as 待审核.
        driver.front!!.finish()
        driver.settle()
        openMyInvitations(2)
        driver.tapInRow("进行中的徒步", "查看原因")
        assertEquals("RetreatListActivity", screen())
        assertTrue(driver.screenTexts().containsAll(listOf("进行中的徒步", "待审核", "双方时间冲突", "临时加班")))
    }

    // ------------------------------------------------------------------ job 10: the placeholder offer detail

    @Test
    fun theOfferDetailSendsAnInviteMessageOpensTheConversationAndOffersItsReportChoices() {
        // Started with no extras, the detail screen shows its own sample data, three images among
        // it.
        launch("13816000010")
        driver.front!!.startActivity(Intent(driver.front, com.rentedex.app.invite.activity.offerdetails.OfferDetailsActivity::class.java))
        driver.settle(Duration.ofSeconds(2))
        assertEquals("OfferDetailsActivity", screen())
        assertEquals(3, driver.find<RecyclerView>(R.id.rcvImagesq)!!.adapter!!.itemCount)

        driver.click(R.id.rightBarButton)
        // The right bar button opens a list with four actions, and choosing 举报 keeps the detail
        // screen in front.
        assertTrue(driver.screenTexts().containsAll(listOf("退邀约", "举报", "投诉", "取消")))
        pick("举报")
        assertEquals("OfferDetailsActivity", screen())

        // The sample partner "19649" is no user of the stand-in: the conversation keeps asking for it, so the wait is short and
        // the conversation is closed before the sent message is read.
        driver.click(R.id.btnChat, Duration.ofMillis(500))
        assertEquals("ConversationActivity", screen())
        // The conversation is opened by a URI whose targetId query parameter is the sample
        // partner.
        assertEquals("19649", driver.front!!.intent.data?.getQueryParameter("targetId"))
        // Every screen is closed before the sent messages are read. What went to that target
        // includes an InviteMessage.
        driver.finishAll()
        val sent = sentMessages("19649").map { it.content }
        assertTrue(sent.any { it is com.rentedex.app.im.message.InviteMessage })
    }

    // ------------------------------------------------------------------ job 7: condition filter

    @Test
    fun theConditionScreensChoicesReachTheGameListItIsAppliedTo() {
        // One game offer is seeded so the games list has content; its values are not asserted.
        val player = user("13916000701", "Bob7", "1")
        state.addGameOffer(player.id(), "王者荣耀", "星耀", 20, 2)
        launch("13816000011")
        // Tab 2 of the bottom bar is the invite tab. Its SmartTabLayout tab 1 shows the games
        // page, whose inviteType is handed to the condition screen as its extra.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(2).performClick()
        driver.settle(Duration.ofSeconds(2))
        val main = (driver.front as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<app.invite.home.InviteMainFragment>().first()
        main.view!!.findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.stlTabs_invite_new).getTabAt(1).performClick()
        driver.settle(Duration.ofSeconds(2))
        val games = main.childFragmentManager.fragments.filterIsInstance<app.invite.offline.OfflinePlayWithFragment>().first()

        val intent = Intent(driver.front, com.rentedex.app.invite.activity.condition.SeleteConditionActivity::class.java)
        intent.putExtra("inviteType", games.inviteType)
        driver.front!!.startActivity(intent)
        driver.settle()
        assertEquals("SeleteConditionActivity", screen())
        driver.click(R.id.sort_reward)
        driver.click(R.id.gender_female)
        // Confirming closes the condition screen back to MainActivity. The games page's sort and
        // gender headers then show the chosen options.
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        assertEquals("MainActivity", screen())
        assertEquals("赏金最高", games.view!!.findViewById<TextView>(R.id.intelligent_sorting).text.toString())
        assertEquals("女", games.view!!.findViewById<TextView>(R.id.gender_order).text.toString())
    }

    // ------------------------------------------------------------------ job 5: my invitations hub

    @Test
    fun theHubShowsReputationCountsAndTheUsersInvitationsAndLinksToTheirLists() {
        val me = AppDriver.logIn(server, "13816000012", "secret")
        val amy = user("13916001201", "Amy12")
        // me publishes one finished invitation, taken by the second user, and one open invitation,
        // and receives a 5.0 comment. The second user publishes one too, which must appear only on
        // that user's page.
        val done = finished(me, amy, "我发的骑行")
        state.addInvitation(me.id(), 6, "我发的晚餐", 3, 1, 30)
        state.addInviteComment(done.orderNo(), 2, amy.id(), me.id(), "很好", "", 5.0, 0)
        state.addInvitation(amy.id(), 6, "别人发的晚餐", 3, 1, 30)
        launch("13816000012")

        Navigator.startPersonalInvite(driver.front!!, me.id())
        driver.settle(Duration.ofSeconds(3))
        assertEquals("PersalInviteActivity", screen())
        // With that single 5.0 comment the page shows 信誉度高 and 5星, and the three counters read 1,
        // 2 and 0 for this data.
        assertEquals("信誉度高", driver.find<TextView>(R.id.xinyu_txt)!!.text.toString())
        assertEquals("5星", driver.find<TextView>(R.id.txt_rongyu)!!.text.toString())
        assertEquals("1", driver.find<TextView>(R.id.tvMomentsCount)!!.text.toString())
        assertEquals("2", driver.find<TextView>(R.id.tvFollowCount)!!.text.toString())
        assertEquals("0", driver.find<TextView>(R.id.tvFansCount)!!.text.toString())
        val shown = driver.screenTexts()
        assertTrue(shown.containsAll(listOf("我发的骑行", "我发的晚餐")))
        assertFalse(shown.contains("别人发的晚餐"))

        // The two entries open the hub list with QUERYTYPE 1 and 2, the values openMyInvitations
        // uses.
        driver.click(R.id.publish_invite, Duration.ofSeconds(3))
        assertEquals("OfferOrderMainActivity", screen())
        assertEquals(1, driver.front!!.intent.getIntExtra("QUERYTYPE", 0))
        driver.front!!.finish()
        driver.settle()
        driver.click(R.id.order_receiving, Duration.ofSeconds(3))
        assertEquals(2, driver.front!!.intent.getIntExtra("QUERYTYPE", 0))
        driver.front!!.finish()
        driver.settle()

        Navigator.startPersonalInvite(driver.front!!, amy.id())
        driver.settle(Duration.ofSeconds(3))
        // For the second user, who received no comment, the label reads 信誉度低 and tvMomentsCount
        // reads 0.
        assertEquals("信誉度低", driver.find<TextView>(R.id.xinyu_txt)!!.text.toString())
        assertEquals("0", driver.find<TextView>(R.id.tvMomentsCount)!!.text.toString())
        assertTrue(driver.screenTexts().contains("别人发的晚餐"))
    }
}
