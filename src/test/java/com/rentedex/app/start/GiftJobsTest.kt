/*
 * Drives the app's gift, message-centre, album, gallery, countdown and page-memo screens end to
 * end under Robolectric, each test starting from a seeded backend state and then checking both
 * what the screens show and what the backend recorded. Most tests log in, start the launcher and
 * settle to the main screen. They then reach a screen by tapping through the UI or by starting an
 * activity directly. Private helpers find views by walking every window's view tree, so dialogs
 * count as well. Results of started-for-result pickers are handed back by hand through the
 * Robolectric shadow, because no real activity stack delivers them.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import app.dialog.SendGiftAlertDialog
import com.rentedex.app.pages.gift.SelectFlowerGiftActivity
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.album.UserAlbumActivity
import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import android.widget.ImageView
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.im.ConversationActivity
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rentedex.app.pages.msg.ReceiveGiftDialog
import com.rentedex.app.pages.msg.SystemMsgActivity
import com.rentedex.app.pages.msg.GiftMsgActivity
import com.rentedex.app.pages.date.DateDetailActivity
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState
import java.time.Duration

/** The gift, message-centre and album issue's jobs, each run from the launcher by a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class GiftJobsTest : JobsTest() {
    /**
     * The conversation type passed to every IM call here, so received messages and history lookups
     * hit the same private chat.
     */
    private val private = Conversation.ConversationType.PRIVATE

    // ------------------------------------------------------------------ helpers

    private fun startLoggedIn(mobile: String): BackendState.User {
        val me = AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        return me
    }

    /**
     * Reuses the user with this mobile if the backend already has one, otherwise adds it. Either
     * way it overwrites gender, nickname and avatar, so calling it twice with the same mobile
     * yields one user with the latest profile.
     */
    private fun partner(mobile: String, nickName: String): BackendState.User {
        val state = server.state()
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        state.updateProfile(user.id(), mapOf("gender" to "0", "nickName" to nickName, "headUrl" to server.baseUrl() + "files/avatar.png"))
        return user
    }

    /**
     * Both the target id and the sender id are the partner's id, so the message lands in my
     * private chat with that partner as if they had sent it.
     */
    private fun receive(from: BackendState.User, content: MessageContent): Message =
        RongIMClient.getInstance().deliverIncomingMessage(private, from.id(), from.id(), content)

    /**
     * Asks for up to 100 history messages starting from -1 and reverses them so the oldest comes
     * first; the newest is then last(). The callback only runs once the looper is idled, hence the
     * settle. On error, or if no callback ran, result stays null and the !! fails the test.
     */
    private fun messages(with: BackendState.User): List<Message> {
        var result: List<Message>? = null
        RongIMClient.getInstance().getHistoryMessages(private, with.id(), -1, 100, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(t: List<Message>) {
                result = t.reversed()
            }

            override fun onError(e: RongIMClient.ErrorCode) {}
        })
        driver.settle(Duration.ZERO)
        return result!!
    }

    /**
     * Pre-order walk: the view itself, then each child's subtree in child order, so rows come out
     * top first as laid out.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Lays the screen in front out (so lists draw their rows) and gives its texts, dialogs included. */
    private fun screenTexts(): List<String> {
        // Without an explicit layout pass, list and recycler views have no child rows, and their
        // texts would be missing.
        driver.roots().forEach { layOut(it) }
        driver.settle(Duration.ZERO)
        return driver.roots().flatMap { driver.texts(it) }
    }

    /**
     * Matches the whole text exactly and skips hidden views, so a copy of the text on a covered
     * screen is not picked.
     */
    private fun withText(text: String): TextView? =
        driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * Lays the screen out first so rows exist to search. If the text is not shown, it fails with
     * the front activity's class and every text it has. Otherwise it clicks the nearest ancestor
     * that has a click listener, falling back to the text view itself.
     */
    private fun tapText(text: String, time: Duration = Duration.ofSeconds(1)) {
        screenTexts()
        val view = withText(text) ?: throw AssertionError("no \"$text\" on ${driver.front?.javaClass?.name}: ${driver.roots().flatMap { driver.texts(it) }}")
        // The text itself, or the row around it that takes the tap.
        generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() ?: view.performClick()
        driver.settle(time)
    }

    /**
     * The tab bar's container children are the tabs in order. Clicking one switches the main
     * screen's page.
     */
    private fun tab(index: Int) {
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(index).performClick()
        driver.settle()
    }

    /**
     * Receiving a text first creates a conversation row that carries that text. Tab 3 is then the
     * page whose shown ListView holds those rows. The row is found by the text rather than by
     * position, so other conversations do not matter. The click passes the row's child index as
     * position and 0 as id.
     */
    private fun openChatWith(from: BackendState.User, lastMessage: String): ConversationActivity {
        receive(from, TextMessage.obtain(lastMessage))
        driver.settle()
        tab(3)
        val list = all(driver.front!!.window.decorView).filterIsInstance<ListView>().first { it.isShown }
        layOut(driver.front!!.window.decorView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> driver.texts(row).contains(lastMessage) }
        list.performItemClick(row, list.indexOfChild(row), 0)
        driver.settle(Duration.ofSeconds(2))
        return driver.front as ConversationActivity
    }

    /**
     * Opens the picker the chat asked for (the plugin starts it for a result), taps the gift whose name is [name] and hands the
     * picker's result back to the chat.
     */
    private fun pickGift(chat: ConversationActivity, name: String) {
        // Pops started-for-result requests off the chat's shadow until the picker's request turns
        // up. If none is queued, the sequence ends and first() throws. The picker may already be
        // in front; if not, it is started from the same intent.
        val request = generateSequence { shadowOf(chat).nextStartedActivityForResult }
            .first { it.intent.component?.className == SelectFlowerGiftNewActivity::class.java.name }
        val picker = driver.front as? SelectFlowerGiftNewActivity ?: driver.start(SelectFlowerGiftNewActivity::class.java, request.intent)
        tapText(name)
        // The picker must finish on a tap. Its result code and intent are then fed to the chat as
        // if the system had returned them.
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        shadowOf(chat).receiveResult(request.intent, result.resultCode, result.resultIntent)
        driver.settle(Duration.ofSeconds(1))
    }

    // ------------------------------------------------------------------ jobs

    @Test
    fun aGiftPickedInTheChatIsConfirmedChargedAndSentAsAGiftMessage() {
        // Worked numbers: 350 flowers, cancel leaves 350, then a confirmed LOVE gift leaves 150.
        // So the charge is 200, taken only on confirm.
        val me = startLoggedIn("13820000001")
        val alice = partner("13920000001", "Alice")
        server.state().giveFlowers(me.id(), 350)
        val chat = openChatWith(alice, "在吗")

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE))
        assertTrue(screenTexts().toString(), screenTexts().contains("确认赠送 1个${FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE)} 给TA?"))
        // Cancelling the confirm dialog must not charge the wallet or send anything; the next
        // assertion checks the balance is unchanged.
        driver.dialog(SendGiftAlertDialog::class.java)!!.dialog!!.cancel()
        driver.settle()
        assertEquals(350, server.state().wallet(me.id()).flower())

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE))
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        assertEquals(150, server.state().wallet(me.id()).flower())
        // The newest history message must be the gift, and its order id must be the only gift the
        // backend holds for Alice. That ties the message to the charged order.
        val gift = messages(alice).last().content as FlowerGiftMessage
        assertEquals(FlowerGiftMessage.LOVE, gift.giftType)
        assertEquals(listOf(gift.orderId), server.state().giftsTo(alice.id()).map { it.id() })
        assertEquals(me.id(), server.state().gift(gift.orderId).fromId())
    }

    @Test
    fun aGiftDearerThanTheFlowersLeftOpensTheWalletAndSendsNothing() {
        // With 150 flowers, GOOD_NIGHT costs more than the balance (the ranking test charges 300
        // for it). Confirming therefore opens the wallet screen, and no order or message appears.
        val me = startLoggedIn("13820000002")
        val alice = partner("13920000002", "Alice")
        server.state().giveFlowers(me.id(), 150)
        val chat = openChatWith(alice, "在吗")

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.GOOD_NIGHT))
        driver.click(R.id.btnConfirm)
        // The wallet opens asynchronously after the confirm click, so this settles until it is in
        // front rather than for a fixed time.
        driver.settleUntil { driver.front is MyWalletActivity }
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
        assertEquals(150, server.state().wallet(me.id()).flower())
        assertTrue(server.state().giftsTo(alice.id()).isEmpty())
        assertTrue(messages(alice).none { it.content is FlowerGiftMessage })
    }

    /** Alice pays a gift for [me] (test-given flowers) and sends its message into the chat. */
    private fun giftFrom(alice: BackendState.User, me: BackendState.User, giftType: Int): BackendState.Gift {
        // Gives Alice exactly the gift's price before sending, so her wallet is at 0 afterwards. A
        // refund is then visible as the full price coming back.
        server.state().giveFlowers(alice.id(), BackendState.GIFT_PRICES_12[giftType]!!)
        val order = server.state().sendGift12(alice.id(), me.id(), giftType, null)!!
        // The message carries the backend order id, which the chat bubble uses to receive or
        // refund that order.
        receive(alice, FlowerGiftMessage.obtain(giftType, order.id()))
        driver.settle()
        return order
    }

    /** The shown views [id] of the chat's rows, top first. */
    private fun shownViews(id: Int): List<View> {
        screenTexts()
        return all(driver.front!!.window.decorView).filter { it.id == id && it.isShown }
    }

    private fun tapRow(id: Int, index: Int) {
        shownViews(id)[index].performClick()
        driver.settle()
    }

    /**
     * Clicks a button of the newest Robolectric dialog, assumed here to be an AlertDialog, then
     * settles.
     */
    private fun alertButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        driver.settle()
    }

    @Test
    fun aReceivedGiftsBubbleTakesTheGiftWithAPopUpOrSendsItBackOnce() {
        // Two gifts arrive in order: clap (shown as 100 flowers) then bear (5200). In the shown
        // views, index 0 is the clap bubble and index 1 the bear bubble.
        val me = startLoggedIn("13820000003")
        val alice = partner("13920000003", "Alice")
        val clap = giftFrom(alice, me, FlowerGiftMessage.HAND_CLAP)
        val bear = giftFrom(alice, me, FlowerGiftMessage.BEAR)
        openChatWith(alice, "收下吧")
        val texts = screenTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("送@Tester 鼓掌", "100朵小桃花", "送@Tester 告白小熊", "5200朵小桃花")))
        assertEquals(2, shownViews(R.id.receive).size)

        // The pop-up's texts as it opens (under Robolectric its 3 s timer ends at once, so it closes within one idle).
        val popUps = ArrayList<List<String>>()
        // The chat shows one fragment, and the pop-up is a child of it, so its start is watched on
        // the child manager. The callback records the pop-up's texts on start, before it closes
        // itself.
        val chatFragment = (driver.front as FragmentActivity).supportFragmentManager.fragments.single()
        chatFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is ReceiveGiftDialog) popUps.add(driver.texts(f.dialog!!.window!!.decorView))
            }
        }, false)
        // Receiving the clap moves its 100 flowers into my wallet, shows exactly one pop-up, and
        // leaves no pop-up open afterwards.
        tapRow(R.id.receive, 0)
        driver.settle()
        assertEquals(BackendState.GIFT_RECEIVED, clap.status())
        assertEquals(100, server.state().wallet(me.id()).flower())
        assertEquals(listOf(listOf("鼓掌 +1")), popUps)
        assertNull(driver.dialog(ReceiveGiftDialog::class.java))

        // A second receive on the same bubble only toasts and does not pay again; the balance
        // stays 100.
        tapRow(R.id.receive, 0)
        assertEquals("已经领取", ShadowToast.getTextOfLatestToast())
        assertEquals(100, server.state().wallet(me.id()).flower())

        // Refund asks first. The negative button keeps the bear waiting; the positive button
        // refunds it, and Alice's wallet goes from 0 back to 5200.
        tapRow(R.id.refund, 1)
        alertButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(BackendState.GIFT_WAITING, bear.status())
        tapRow(R.id.refund, 1)
        alertButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("已退还", ShadowToast.getTextOfLatestToast())
        assertEquals(BackendState.GIFT_REFUNDED, bear.status())
        assertEquals(5200, server.state().wallet(alice.id()).flower())
        // Once a gift is settled, each button only toasts its state: the refunded bear rejects a
        // second refund, and refunding the received clap says it was already received.
        tapRow(R.id.refund, 1)
        assertEquals("已经拒收退回", ShadowToast.getTextOfLatestToast())
        tapRow(R.id.refund, 0)
        assertEquals("已经领取", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePickersShowTheFlowersLeftReturnTheGiftPickedAndOpenTheWalletFromTheBalance() {
        val me = startLoggedIn("13820000004")
        val alice = partner("13920000004", "Alice")
        server.state().giveFlowers(me.id(), 350)
        // Builds an intent for either picker that names Alice under "target_id".
        val intent = { type: Class<*> -> Intent(driver.front, type).putExtra("target_id", alice.id()) }

        // The older picker shows the balance and returns a gift type at once on a tap. Tapping
        // flGift3 returns HIPPOCAMPUS with RESULT_OK.
        val eight = driver.start(SelectFlowerGiftActivity::class.java, intent(SelectFlowerGiftActivity::class.java))
        assertEquals("350", eight.findViewById<TextView>(R.id.tvFlower).text.toString())
        driver.click(R.id.flGift3)
        assertTrue(eight.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(eight).resultCode)
        assertEquals(FlowerGiftMessage.HIPPOCAMPUS, shadowOf(eight).resultIntent.getIntExtra("giftType", -1))

        // The paged picker lists gifts with their prices, from the 100-flower clap to the
        // 520000-flower castle. Its balance text opens the wallet. Tapping the outer container
        // closes it with RESULT_CANCELED.
        val paged = driver.start(SelectFlowerGiftNewActivity::class.java, intent(SelectFlowerGiftNewActivity::class.java))
        assertEquals("350", paged.findViewById<TextView>(R.id.tvFlower).text.toString())
        assertTrue(screenTexts().containsAll(listOf("鼓掌", "100朵", "宠爱城堡", "520000朵")))
        driver.click(R.id.tvFlower)
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
        driver.front!!.finish()
        driver.settle()
        driver.click(R.id.flContainer)
        assertTrue(paged.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paged).resultCode)
    }

    @Test
    fun aMomentsGiftRankingListsTheGiversFollowsOneAndSendsTheAuthorAGift() {
        // Cara sends a clap and Bella a FOCUS_ON to Alice's moment, each paid for exactly. The
        // ranking must list Bella above Cara.
        val me = startLoggedIn("13820000005")
        val alice = partner("13920000005", "Alice")
        val bella = partner("13920000006", "Bella")
        val cara = partner("13920000007", "Cara")
        val state = server.state()
        val moment = state.addMoment(alice.id(), "周末", "去看海", "")
        for ((giver, gift) in listOf(cara to FlowerGiftMessage.HAND_CLAP, bella to FlowerGiftMessage.FOCUS_ON)) {
            state.giveFlowers(giver.id(), BackendState.GIFT_PRICES_12[gift]!!)
            state.sendGift12(giver.id(), alice.id(), gift, moment.id())
        }
        state.giveFlowers(me.id(), 1000)
        // The moment as its detail page hands it on (under "userId").
        val bean = com.rentedex.app.bean.Moment().apply {
            id = moment.id()
            userId = alice.id()
            user = com.rentedex.app.bean.UserInfo().apply { id = alice.id(); nickName = "Alice" }
        }
        val list = driver.start(GiftListActivity::class.java, Intent(driver.front, GiftListActivity::class.java).putExtra("userId", bean))
        driver.settle()
        val texts = screenTexts()
        assertTrue(texts.toString(), texts.indexOf("Bella") in 0 until texts.indexOf("Cara"))
        assertTrue(texts.toString(), texts.contains("@Alice"))

        // The first row's follow button is Bella's, the top giver, so following must add Bella to
        // my following ids.
        tapRow(R.id.image_attention, 0)
        assertTrue(state.followingIds(me.id()).contains(bella.id()))

        // Send opens the paged picker for a result, targeted at the moment's author. Its result is
        // handed back to the list by hand, and then the confirm dialog charges me.
        driver.click(R.id.send_gift)
        val request = shadowOf(list).nextStartedActivityForResult
        assertEquals(alice.id(), request.intent.getStringExtra("target_id"))
        val picker = driver.front as SelectFlowerGiftNewActivity
        tapText(FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.GOOD_NIGHT))
        shadowOf(list).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.settle()
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        // Worked numbers: 1000 - 300 = 700 for GOOD_NIGHT. The newest gift to Alice is mine, and
        // the refreshed ranking puts me ("Tester") above Cara.
        assertEquals(700, state.wallet(me.id()).flower())
        assertEquals(me.id(), state.giftsTo(alice.id())[0].fromId())
        val after = screenTexts()
        assertTrue(after.toString(), after.indexOf("Tester") in 0 until after.indexOf("Cara"))
    }

    @Test
    fun aUsersAlbumShowsTheBurnAndLockMasksAndATapOpensTheLargeView() {
        startLoggedIn("13820000007")
        val alice = partner("13920000010", "Alice")
        val state = server.state()
        val base = server.baseUrl() + "files/"
        // Three photos in order: normal, burn-after-viewing, and paid at 30. The album cells
        // follow this order.
        val photos = listOf(state.addPhoto12(alice.id(), base + "a.jpg", BackendState.PHOTO_NORMAL, 0), state.addPhoto12(alice.id(), base + "b.jpg", BackendState.PHOTO_BURN, 0),
            state.addPhoto12(alice.id(), base + "c.jpg", BackendState.PHOTO_PAID, 30))

        PageNavUtils.navToUserAlbum(driver.front, alice.id())
        driver.settle()
        assertEquals(UserAlbumActivity::class.java, driver.front!!.javaClass)
        // A mask with no drawable counts as 0. Otherwise the drawable's source resource is
        // compared, so the normal photo shows no mask, the burn photo the burn tag and the paid
        // photo the lock tag.
        val masks = shownViews(R.id.mask).map { view -> (view as ImageView).drawable?.let { shadowOf(it).createdFromResId } ?: 0 }
        assertEquals(listOf(0, R.mipmap.ic_image_tag_burn, R.mipmap.ic_image_tag_lock), masks)

        // The tap goes to the nearest clickable ancestor of the third image. The gallery must open
        // at position 2.
        val cell = shownViews(R.id.image)[2]
        generateSequence(cell) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        driver.settle()
        assertEquals(UserAlbumGalleryActivity::class.java, driver.front!!.javaClass)
        assertEquals(2, driver.front!!.intent.getIntExtra(UserAlbumGalleryActivity.EXTRA_POSITION, -1))
    }

    // ------------------------------------------------------------------ message centre, large photo, gallery, countdowns, page memo

    private fun fragmentOf(activity: FragmentActivity): List<Fragment> {
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(activity.supportFragmentManager)
    }

    private fun shown(id: Int): View? = driver.roots().flatMap { all(it) }.firstOrNull { it.id == id && it.isShown }

    private fun count(id: Int): String? {
        screenTexts()
        return (driver.front!!.findViewById<TextView>(id)).takeIf { it.isShown }?.text?.toString()
    }

    private fun back() {
        driver.front!!.onBackPressed()
        driver.settle()
    }

    /** A message list loads when its window gets the focus (as on a phone), then settles until the rows are there. */
    private fun openList(row: Int, text: String) {
        driver.click(row)
        driver.front!!.onWindowFocusChanged(true)
        driver.settleUntil(Duration.ofSeconds(10)) { screenTexts().any { it.contains(text) } }
        assertTrue(screenTexts().any { it.contains(text) })
    }

    @Test
    fun theMessageCentreCountsEachKindListsItOpensTheChatOrTheDateAndReadListsLeaveTheBadgeCount() {
        // Seeds one comment, one like, one rating and one gift for me before the launcher starts,
        // so the first load sees all four. That is why the main screen's badge is visible.
        val me = AppDriver.logIn(server, "13820000020", "secret")
        val lily = partner("13920000020", "Lily")
        val state = server.state()
        val date = state.addDate(me.id(), "看电影", "男士", "2026/12/20 19:00", "杭州市", "")
        state.addDateComment(lily.id(), date.id(), null, "我也想去")
        state.setLike(state.addMoment(me.id(), "周末", "去看海", "").id(), lily.id(), true)
        state.rate12(lily.id(), me.id(), listOf("温柔"))
        state.giveFlowers(lily.id(), BackendState.GIFT_PRICES_12[FlowerGiftMessage.HAND_CLAP]!!)
        state.sendGift12(lily.id(), me.id(), FlowerGiftMessage.HAND_CLAP, null)
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(View.VISIBLE, driver.find<ImageView>(R.id.ivBadge)!!.visibility)

        driver.click(R.id.btnMsg)
        assertEquals(SystemMsgActivity::class.java, driver.front!!.javaClass)
        // count() gives null for a hidden count, so "1" means a shown count of one.
        assertEquals(listOf("1", "1", "1", "1"), listOf(R.id.tvCommentCount, R.id.tvLikeCount, R.id.tvRateCount, R.id.tvGiftCount).map { count(it) })

        openList(R.id.llGiftMsg, "送给你 1个礼物")
        assertEquals(GiftMsgActivity::class.java, driver.front!!.javaClass)
        // The thanks button opens the chat with the giver, whose id is in the conversation URI's
        // targetId query. Two backs return through the gift list to the centre.
        shown(R.id.thanks)!!.performClick()
        driver.settle()
        assertEquals(ConversationActivity::class.java, driver.front!!.javaClass)
        assertEquals(lily.id(), driver.front!!.intent.data!!.getQueryParameter("targetId"))
        back()
        back()

        openList(R.id.llCommentMsg, "我也想去")
        // A comment row opens the date it was left on.
        tapText("我也想去")
        assertEquals(DateDetailActivity::class.java, driver.front!!.javaClass)
        back()
        back()
        openList(R.id.llRateMsg, "温柔")
        back()
        back()

        // Read lists leave the counts; the like list was not opened.
        driver.click(R.id.btnMsg)
        // The comment, rating and gift lists were opened, so their counts are hidden now. The like
        // count, never opened, still shows 1; opening it last checks the like list itself.
        assertEquals(listOf(null, "1", null, null), listOf(R.id.tvCommentCount, R.id.tvLikeCount, R.id.tvRateCount, R.id.tvGiftCount).map { count(it) })
        openList(R.id.llLikeMsg, "周末")
    }

    @Test
    fun aPaidAlbumPhotoUnlocksWithCoinsOnlyAndABurnPhotoCountsDownAndIsBurnt() {
        val me = startLoggedIn("13820000021")
        val alice = partner("13920000021", "Alice")
        val state = server.state()
        val burn = state.addPhoto12(alice.id(), server.fileUrl("b.jpg"), BackendState.PHOTO_BURN, 0)
        val paid = state.addPhoto12(alice.id(), server.fileUrl("c.jpg"), BackendState.PHOTO_PAID, 30)
        PageNavUtils.navToUserAlbum(driver.front, alice.id())
        driver.settle()
        // Photos are burn then paid, so cell 1 is the paid photo, and the gallery opens on it.
        val cell = shownViews(R.id.image)[1]
        generateSequence(cell) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        driver.settle()
        val gallery = driver.front as UserAlbumGalleryActivity
        screenTexts()
        // Finds the gallery page for a photo by its image id among all nested fragments, not by
        // pager position.
        fun page(id: Long) = fragmentOf(gallery).filterIsInstance<app.album.largeimage.LargeImageFragment>().first { it.imageId == id }
        fun paidView(viewId: Int) = page(paid.id()).requireView().findViewById<View>(viewId)
        assertEquals(View.VISIBLE, paidView(R.id.llRp).visibility)
        assertTrue((paidView(R.id.tvRedPacketPrice) as TextView).text.contains("30"))

        // Taps the red-packet bar, then the enter button of the dialog tagged "UNLOCK" under that
        // page's fragment.
        fun unlock() {
            paidView(R.id.llRp).performClick()
            driver.settle()
            val alert = page(paid.id()).childFragmentManager.findFragmentByTag("UNLOCK") as app.dialog.AppAlertDialog
            alert.requireDialog().findViewById<View>(R.id.btnEnter).performClick()
            driver.settle()
        }
        // No coins: the wallet opens and the photo stays locked.
        unlock()
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
        assertEquals(false, state.photoUnlocked(me.id(), paid.id()))
        back()
        state.grantCoins(me.id(), 30)
        unlock()
        assertEquals(View.GONE, paidView(R.id.llRp).visibility)
        assertTrue(state.photoUnlocked(me.id(), paid.id()))
        assertEquals(0, state.coins(me.id()))
        assertEquals(30, state.coins(alice.id()))

        // Jumps to page 0, the burn photo, without animation.
        gallery.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpgAlbumGallery).setCurrentItem(0, false)
        screenTexts()
        val burnPage = page(burn.id()).requireView()
        assertEquals(View.VISIBLE, burnPage.findViewById<View>(R.id.llBurnHint).visibility)
        // A long press starts the burn countdown, which shows the time at once. Four seconds later
        // the photo is marked burnt both on screen and in the backend.
        burnPage.findViewById<View>(R.id.ivImage).performLongClick()
        driver.settle(Duration.ZERO)
        assertEquals(View.VISIBLE, burnPage.findViewById<View>(R.id.tvTime).visibility)
        driver.settle(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, burnPage.findViewById<View>(R.id.llBurned).visibility)
        assertEquals(View.GONE, burnPage.findViewById<View>(R.id.tvTime).visibility)
        assertTrue(state.photoBurnt(me.id(), burn.id()))
    }

    @Test
    fun theImageGalleryPagesThroughTheImagesAndATapCloses() {
        startLoggedIn("13820000022")
        val urls = listOf("a.jpg", "b.jpg", "c.jpg").map { server.fileUrl(it) }
        // Opens at index 1 of three. The position text is 1-based, so it reads "2/3"; moving to
        // item 2 reads "3/3".
        ImageGalleryActivity.launchAt(driver.front!!, 1, urls)
        driver.settle()
        val gallery = driver.front as ImageGalleryActivity
        assertEquals("2/3", count(R.id.tv_position))
        val pager = gallery.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpg_gallery)
        pager.currentItem = 2
        assertEquals("3/3", count(R.id.tv_position))
        screenTexts()
        // A tap on the first photo view in the pager finishes the gallery.
        all(pager).filterIsInstance<com.rentedex.app.view.photoview.PhotoView>().first().performClick()
        driver.settle()
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun aSavedCountdownOutlivesItsManagerFiresWhenDueAndIsGoneThen() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Each call builds a new manager on the same SQLite store, so a second manager sees what
        // the first saved.
        fun manager() = app.countdown.CountDownManager(context).apply { setStore(app.countdown.db.CountDownSqliteStore(context)) }
        val first = manager()
        // Starts a 5000 ms countdown with 1000 ms ticks under a name and group. The same pair
        // again returns null, and the next assertion checks that.
        first.start("unlock", "13920000023", 5000L, 1000L)!!
        // The same name and group again is refused (nothing second is stored).
        assertNull(first.start("unlock", "13920000023", 5000L, 1000L))
        first.release()
        // After release and 2 s, the saved timer keeps its deadline. A new manager finds it, and
        // its first tick falls between 2000 and 3000 ms left, not 5000.
        driver.settle(Duration.ofSeconds(2))

        val second = manager()
        val timer = second.find("unlock", "13920000023")!!
        val ticks = ArrayList<Long>()
        var finished = false
        timer.setListener(object : app.countdown.ListenableCountDown.Listener {
            override fun onTick(millisUntilFinished: Long) {
                ticks.add(millisUntilFinished)
            }

            override fun onFinish() {
                finished = true
            }
        })
        timer.start()
        driver.settle(Duration.ZERO)
        assertTrue(ticks.first() in 2000L..3000L)
        driver.settle(Duration.ofSeconds(4))
        assertTrue(finished)
        // Once finished, the timer is no longer found by name and group.
        assertNull(second.find("unlock", "13920000023"))
    }

    @Test
    fun thePageMemoSurvivesSavingAndGoesBackToThePageBeforeAFailedLoad() {
        val memo = com.evvator.android.radlib.memo.PageMemoHelper()
        // Two forward flips, then a round trip through a Parcel, which must keep the page.
        memo.flipPage(false)
        memo.flipPage(false)
        val parcel = android.os.Parcel.obtain()
        parcel.writeParcelable(memo, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<com.evvator.android.radlib.memo.PageMemoHelper>(javaClass.classLoader)!!
        parcel.recycle()
        assertEquals(memo.page, restored.page)
        // finishLoad on the restored memo drops the page by one. A later flipPage(true) leaves
        // savedPage at that lowered page.
        restored.finishLoad()
        assertEquals(memo.page - 1, restored.page)
        restored.flipPage(true)
        assertEquals(memo.page - 1, restored.savedPage)
    }
}
