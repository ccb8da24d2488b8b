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
import com.rentedex.app.bean.UserInfoManager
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
import org.junit.After
import org.junit.AfterClass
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
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.BackendState
import java.time.Duration

/** The gift, message-centre and album issue's jobs, each run from the launcher by a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class GiftJobsTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val driver = AppDriver()
    private val private = Conversation.ConversationType.PRIVATE

    @Before
    fun freshApp() {
        UserInfoManager.clear()
        ShadowMMKV.reset()
    }

    @After
    fun closeScreens() = driver.finishAll()

    // ------------------------------------------------------------------ helpers

    private fun startLoggedIn(mobile: String): BackendState.User {
        val me = AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        return me
    }

    private fun partner(mobile: String, nickName: String): BackendState.User {
        val state = server.state()
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        state.updateProfile(user.id(), mapOf("gender" to "0", "nickName" to nickName, "headUrl" to server.baseUrl() + "files/avatar.png"))
        return user
    }

    private fun receive(from: BackendState.User, content: MessageContent): Message =
        RongIMClient.getInstance().deliverIncomingMessage(private, from.id(), from.id(), content)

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

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Lays the screen in front out (so lists draw their rows) and gives its texts, dialogs included. */
    private fun screenTexts(): List<String> {
        driver.roots().forEach { layOut(it) }
        driver.settle(Duration.ZERO)
        return driver.roots().flatMap { driver.texts(it) }
    }

    private fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun withText(text: String): TextView? =
        driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    private fun tapText(text: String, time: Duration = Duration.ofSeconds(1)) {
        screenTexts()
        val view = withText(text) ?: throw AssertionError("no \"$text\" on ${driver.front?.javaClass?.name}: ${driver.roots().flatMap { driver.texts(it) }}")
        // The text itself, or the row around it that takes the tap.
        generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() ?: view.performClick()
        driver.settle(time)
    }

    private fun tab(index: Int) {
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(index).performClick()
        driver.settle()
    }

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
        val request = generateSequence { shadowOf(chat).nextStartedActivityForResult }
            .first { it.intent.component?.className == SelectFlowerGiftNewActivity::class.java.name }
        val picker = driver.front as? SelectFlowerGiftNewActivity ?: driver.start(SelectFlowerGiftNewActivity::class.java, request.intent)
        tapText(name)
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        shadowOf(chat).receiveResult(request.intent, result.resultCode, result.resultIntent)
        driver.settle(Duration.ofSeconds(1))
    }

    // ------------------------------------------------------------------ jobs

    @Test
    fun aGiftPickedInTheChatIsConfirmedChargedAndSentAsAGiftMessage() {
        val me = startLoggedIn("13820000001")
        val alice = partner("13920000001", "Alice")
        server.state().giveFlowers(me.id(), 350)
        val chat = openChatWith(alice, "在吗")

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE))
        assertTrue(screenTexts().toString(), screenTexts().contains("确认赠送 1个${FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE)} 给TA?"))
        driver.dialog(SendGiftAlertDialog::class.java)!!.dialog!!.cancel()
        driver.settle()
        assertEquals(350, server.state().wallet(me.id()).flower())

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.LOVE))
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        assertEquals(150, server.state().wallet(me.id()).flower())
        val gift = messages(alice).last().content as FlowerGiftMessage
        assertEquals(FlowerGiftMessage.LOVE, gift.giftType)
        assertEquals(listOf(gift.orderId), server.state().giftsTo(alice.id()).map { it.id() })
        assertEquals(me.id(), server.state().gift(gift.orderId).fromId())
    }

    @Test
    fun aGiftDearerThanTheFlowersLeftOpensTheWalletAndSendsNothing() {
        val me = startLoggedIn("13820000002")
        val alice = partner("13920000002", "Alice")
        server.state().giveFlowers(me.id(), 150)
        val chat = openChatWith(alice, "在吗")

        tapText("+")
        tapText("礼物")
        pickGift(chat, FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.GOOD_NIGHT))
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
        assertEquals(150, server.state().wallet(me.id()).flower())
        assertTrue(server.state().giftsTo(alice.id()).isEmpty())
        assertTrue(messages(alice).none { it.content is FlowerGiftMessage })
    }

    /** Alice pays a gift for [me] (test-given flowers) and sends its message into the chat. */
    private fun giftFrom(alice: BackendState.User, me: BackendState.User, giftType: Int): BackendState.Gift {
        server.state().giveFlowers(alice.id(), BackendState.GIFT_PRICES_12[giftType]!!)
        val order = server.state().sendGift12(alice.id(), me.id(), giftType, null)!!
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

    private fun alertButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        driver.settle()
    }

    @Test
    fun aReceivedGiftsBubbleTakesTheGiftWithAPopUpOrSendsItBackOnce() {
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
        val chatFragment = (driver.front as FragmentActivity).supportFragmentManager.fragments.single()
        chatFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is ReceiveGiftDialog) popUps.add(driver.texts(f.dialog!!.window!!.decorView))
            }
        }, false)
        tapRow(R.id.receive, 0)
        driver.settle()
        assertEquals(BackendState.GIFT_RECEIVED, clap.status())
        assertEquals(100, server.state().wallet(me.id()).flower())
        assertEquals(listOf(listOf("鼓掌 +1")), popUps)
        assertNull(driver.dialog(ReceiveGiftDialog::class.java))

        tapRow(R.id.receive, 0)
        assertEquals("已经领取", ShadowToast.getTextOfLatestToast())
        assertEquals(100, server.state().wallet(me.id()).flower())

        tapRow(R.id.refund, 1)
        alertButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(BackendState.GIFT_WAITING, bear.status())
        tapRow(R.id.refund, 1)
        alertButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("已退还", ShadowToast.getTextOfLatestToast())
        assertEquals(BackendState.GIFT_REFUNDED, bear.status())
        assertEquals(5200, server.state().wallet(alice.id()).flower())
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
        val intent = { type: Class<*> -> Intent(driver.front, type).putExtra("target_id", alice.id()) }

        val eight = driver.start(SelectFlowerGiftActivity::class.java, intent(SelectFlowerGiftActivity::class.java))
        assertEquals("350", eight.findViewById<TextView>(R.id.tvFlower).text.toString())
        driver.click(R.id.flGift3)
        assertTrue(eight.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(eight).resultCode)
        assertEquals(FlowerGiftMessage.HIPPOCAMPUS, shadowOf(eight).resultIntent.getIntExtra("giftType", -1))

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
        val me = startLoggedIn("13820000005")
        val alice = partner("13920000005", "Alice")
        val bella = partner("13920000006", "Bella")
        val cara = partner("13920000007", "Cara")
        val state = server.state()
        val moment = state.addMoment(alice.id(), "周末", "去看海", null)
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

        tapRow(R.id.image_attention, 0)
        assertTrue(state.followingIds(me.id()).contains(bella.id()))

        driver.click(R.id.send_gift)
        val request = shadowOf(list).nextStartedActivityForResult
        assertEquals(alice.id(), request.intent.getStringExtra("target_id"))
        val picker = driver.front as SelectFlowerGiftNewActivity
        tapText(FlowerGiftMessage.getGiftDesc(FlowerGiftMessage.GOOD_NIGHT))
        shadowOf(list).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.settle()
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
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
        val photos = listOf(state.addPhoto12(alice.id(), base + "a.jpg", BackendState.PHOTO_NORMAL, 0), state.addPhoto12(alice.id(), base + "b.jpg", BackendState.PHOTO_BURN, 0),
            state.addPhoto12(alice.id(), base + "c.jpg", BackendState.PHOTO_PAID, 30))

        PageNavUtils.navToUserAlbum(driver.front, alice.id())
        driver.settle()
        assertEquals(UserAlbumActivity::class.java, driver.front!!.javaClass)
        val masks = shownViews(R.id.mask).map { view -> (view as ImageView).drawable?.let { shadowOf(it).createdFromResId } ?: 0 }
        assertEquals(listOf(0, R.mipmap.ic_image_tag_burn, R.mipmap.ic_image_tag_lock), masks)

        val cell = shownViews(R.id.image)[2]
        generateSequence(cell) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        driver.settle()
        assertEquals(UserAlbumGalleryActivity::class.java, driver.front!!.javaClass)
        assertEquals(2, driver.front!!.intent.getIntExtra(UserAlbumGalleryActivity.EXTRA_POSITION, -1))
    }
}
