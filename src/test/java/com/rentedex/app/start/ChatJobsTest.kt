/*
 * End-to-end chat tests driven through AppDriver. Each job logs a user into the test backend,
 * starts the launcher, waits for MainActivity, and acts through the conversation list, the chat
 * screen, its plugin board and its dialogs. Each job checks the screen texts and also what the
 * backend, the IM client and the local database stored. Partners are added to the backend, their
 * messages are injected with deliverIncomingMessage, and the user's own messages are read back
 * from history. The last group calls the unlock checker directly and checks which policy the
 * factory picks and each policy's unlockPrice.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.link.ChatLinkClickSpan
import app.chat.unlock.ConversationUnlockPolicy
import app.chat.unlock.NormalUserUnlockPolicy
import app.chat.unlock.VipUnlockHandler
import app.chat.unlock.VipUserUnlockPolicy
import app.dialog.AppAlertDialog
import app.dialog.ChatUnlockController
import app.dialog.UserActionDialog
import app.permission.checker.UnlockStrategyFactory
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.im.ConversationActivity
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.view.GameRecyclerBanner
import com.rentedex.app.im.message.TrueWordsMessage
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.ReportUserActivity
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.LocationMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The chat issue's jobs, each run from the launcher by a logged-in user (a man without VIP, as the stand-in starts users). */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : JobsTest() {
    /**
     * Every conversation here is one-to-one, so this type goes into each IM call.
     */
    private val private = Conversation.ConversationType.PRIVATE

    // ------------------------------------------------------------------ helpers

    private fun startLoggedIn(mobile: String): BackendState.User {
        // The login is stored before the launcher starts, so the launcher finds a session and goes
        // on to MainActivity within the seven seconds settled below.
        val me = AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        // receive and messages address the IM client by backend user ids, so it must be connected
        // as this user.
        assertEquals(me.id(), RongIMClient.getInstance().currentUserId)
        // Cleared after login: user ids start over with each backend while the IM client keeps its
        // data, so old conversations would otherwise add to the list and unread counts.
        forgetConversations()
        return me
    }

    /** The IM stand-in outlives a test class's backend, whose user ids start over: the user starts with no conversations. */
    private fun forgetConversations() {
        val im = RongIMClient.getInstance()
        // The clearing runs in the callback, which the settle below lets happen; an error leaves
        // the old conversations in place.
        im.getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(list: List<Conversation>) {
                for (c in list) {
                    im.clearMessages(c.conversationType, c.targetId, null)
                    im.removeConversation(c.conversationType, c.targetId, null)
                }
            }

            override fun onError(e: RongIMClient.ErrorCode) {}
        })
        driver.settle()
    }

    /** A woman the user may chat with. */
    private fun partner(mobile: String, nickName: String): BackendState.User {
        val state = server.state()
        // addUser is called unconditionally, so each test passes a mobile no earlier call used.
        val user = state.addUser(mobile, "secret")
        // Only gender, nickname and avatar are set; the nickname is what the chat title and
        // conversation rows show.
        state.updateProfile(user.id(), mapOf("gender" to "0", "nickName" to nickName, "headUrl" to server.baseUrl() + "files/avatar.png"))
        return user
    }

    /**
     * The partner's id is both the conversation target and the sender, as for a message coming in
     * from them.
     */
    private fun receive(from: BackendState.User, content: MessageContent): Message =
        RongIMClient.getInstance().deliverIncomingMessage(private, from.id(), from.id(), content)

    /** The stored messages of the conversation, oldest first. */
    private fun messages(with: BackendState.User): List<Message> {
        var result: List<Message>? = null
        RongIMClient.getInstance().getHistoryMessages(private, with.id(), -1, 100, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(t: List<Message>) {
                // History arrives newest first and is reversed so callers get the oldest first.
                result = t.reversed()
            }

            override fun onError(e: RongIMClient.ErrorCode) {}
        })
        driver.settle(Duration.ZERO)
        // Throws if the callback has not run once the looper has settled, or if it reported an
        // error.
        return result!!
    }

    private fun sent(with: BackendState.User) = messages(with).filter { it.messageDirection == Message.MessageDirection.SEND }

    private fun tab(index: Int) {
        // The tab bar's container children are the tabs in order; index 3 is the messages tab.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(index).performClick()
        driver.settle()
    }

    /** Opens the messages tab and taps the conversation whose row shows [lastMessage]. */
    private fun openChatFromMessagesTab(lastMessage: String): ConversationActivity {
        tab(3)
        val list = conversationList()
        // The row is chosen by the texts it shows, and performItemClick also needs its index in
        // the list, hence indexOfChild.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> driver.texts(row).contains(lastMessage) }
        list.performItemClick(row, list.indexOfChild(row), 0)
        driver.settle(Duration.ofSeconds(2))
        return driver.front as ConversationActivity
    }

    private fun conversationList(): ListView {
        val list = all(driver.front!!.window.decorView).filterIsInstance<ListView>().first { it.isShown }
        // The list is measured and laid out here so that its rows exist before callers read
        // childCount and texts; AT_MOST lets the height follow the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The view followed by all its descendants, depth first with each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The last shown view whose text is [text], in the screen in front (its dialogs included). */
    private fun withText(text: String): TextView? =
        driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString() == text }

    private fun tapText(text: String, time: Duration = Duration.ofSeconds(1)) {
        var view: View = withText(text) ?: throw AssertionError("no \"$text\" on ${driver.front?.javaClass?.name}: ${driver.roots().flatMap { driver.texts(it) }}")
        // Climbs from the matched text to the nearest ancestor with a click listener, since the
        // label itself often has none; if none is found it clicks the topmost view reached.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        driver.settle(time)
    }

    /** Lays the chat out so that its message list draws its rows, and gives the texts of the rows. */
    private fun chatTexts(): List<String> {
        val root = driver.front!!.window.decorView
        // The layout is followed by a looper run so list rows are bound before their texts are
        // read.
        layOut(root)
        driver.settle(Duration.ZERO)
        return driver.texts(root)
    }

    private fun type(text: String) {
        // The first EditText in the window is taken as the chat input; the text is set and then
        // sent by tapping 发送.
        val input = all(driver.front!!.window.decorView).filterIsInstance<EditText>().first()
        input.setText(text)
        tapText("发送")
    }

    /** Opens the input bar's plugin board unless it is open. */
    private fun openPluginBoard() {
        // The + button is tapped only when no 图片 entry is shown, so an open board is left as it
        // is.
        if (withText("图片") == null) tapText("+")
    }

    /**
     * The pattern the profile's createTime is written in by the gate tests below.
     */
    private fun fmt(date: Date) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)

    // ------------------------------------------------------------------ jobs

    @Test
    fun theMessagesTabListsConversationsWithUnreadCountsAndTheBadgeShowsTheTotal() {
        startLoggedIn("13810000001")
        val alice = partner("13910000001", "Alice")
        val bella = partner("13910000002", "Bella")
        // Two messages from one partner and one from the other give unread counts 2 and 1 and a
        // badge total of 3.
        receive(alice, TextMessage.obtain("在吗"))
        receive(alice, TextMessage.obtain("今晚有空吗"))
        driver.settle()
        receive(bella, TextMessage.obtain("你好"))
        driver.settle()
        assertEquals("3", driver.find<TextView>(R.id.tvMsgBadge)!!.text.toString())

        tab(3)
        val rows = conversationList().let { list -> (0 until list.childCount).map { driver.texts(list.getChildAt(it)) } }
        assertEquals(2, rows.size)
        // The newer conversation comes first, and each row has a text ending in its unread count
        // in parentheses.
        assertTrue(rows.toString(), rows[0].contains("你好") && rows[0].any { it.endsWith("(1)") })
        assertTrue(rows.toString(), rows[1].contains("今晚有空吗") && rows[1].any { it.endsWith("(2)") })

        val chat = openChatFromMessagesTab("今晚有空吗")
        assertEquals(alice.id(), chat.targetId)
        chat.findViewById<View>(R.id.tvLeftBarButton).performClick()
        driver.settle()
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        // Opening the first partner's chat read its two messages, so only the other partner's one
        // remains on the badge.
        assertEquals("1", driver.find<TextView>(R.id.tvMsgBadge)!!.text.toString())
    }

    @Test
    fun theChatShowsThePartnersNicknameSendsAndReceivesTextsWithTheBurnTimerAndGoesBack() {
        startLoggedIn("13810000002")
        val alice = partner("13910000003", "Alice")
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        val chat = openChatFromMessagesTab("在吗")
        assertEquals("Alice", chat.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Blank input sends nothing.
        type("   ")
        assertTrue(sent(alice).isEmpty())
        type("你好呀")
        // The burn switch applies to messages typed after it: the first text keeps destructTime 0.
        tapText("焚")
        val long = "这是一条会在对方读完之后自动销毁的比较长的消息哦"
        type(long)
        val mine = sent(alice)
        assertEquals(listOf("你好呀", long), mine.map { (it.content as TextMessage).content })
        assertEquals(Message.SentStatus.SENT, mine[0].sentStatus)
        assertEquals(0L, mine[0].content.destructTime)
        // The timer is 10 seconds plus half a second per character beyond 20, rounded; this
        // 24-character text gives 10 + 4 × 0.5 = 12.
        assertEquals(Math.round(10 + (long.length - 20) * 0.5), mine[1].content.destructTime)

        receive(alice, TextMessage.obtain("有空"))
        driver.settle()
        assertTrue(chatTexts().containsAll(listOf("在吗", "你好呀", "有空")))

        tapText("返回")
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun thePartnersTypingReplacesTheTitleUntilItEnds() {
        startLoggedIn("13810000003")
        val alice = partner("13910000004", "Alice")
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        val chat = openChatFromMessagesTab("在吗")
        val typing = chat.findViewById<TextView>(R.id.tvTypeInfo)

        // The object name sent with the status picks the wording: a text type gives the typing
        // string, a voice type the speaking string.
        RongIMClient.getInstance().deliverTypingStatus(private, alice.id(), alice.id(), "RC:TxtMsg")
        driver.settle()
        assertEquals(chat.getString(R.string.px_conversation_remote_side_is_typing), typing.text.toString())
        assertTrue(typing.isShown)
        assertFalse(chat.tvTitle.isShown)

        RongIMClient.getInstance().deliverTypingStatus(private, alice.id(), alice.id(), "RC:VcMsg")
        driver.settle()
        assertEquals(chat.getString(R.string.px_conversation_remote_side_speaking), typing.text.toString())

        // With no further status for seven seconds, the typing text hides and the title with the
        // partner's nickname comes back.
        driver.settle(Duration.ofSeconds(7))
        assertFalse(typing.isShown)
        assertTrue(chat.tvTitle.isShown)
        assertEquals("Alice", chat.tvTitle.text.toString())
    }

    @Test
    fun theTitleBarsMoreBlocksOrReportsThePartnerAndTheBannerOffersTheirGames() {
        val me = startLoggedIn("13810000004")
        val alice = partner("13910000005", "Alice")
        // Six offers are made and reversed so the newest comes first; the banner holds only the
        // first five.
        val games = (1..6).map { server.state().addGameOffer(alice.id(), "王者荣耀", "星耀", 10 * it, 1) }.reversed()
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        val chat = openChatFromMessagesTab("在吗")

        val banner = chat.findViewById<GameRecyclerBanner>(R.id.game_lieB)
        assertTrue(banner.isShown)
        assertEquals(games.take(5).map { it.id() }, banner.datas.map { (it as GameDetailBean.ListBean).id })

        driver.click(R.id.tvRightBarButton)
        assertNotNull(driver.dialog(UserActionDialog::class.java))
        driver.click(R.id.btnBlacklist)
        assertNotNull(driver.dialog(AppAlertDialog::class.java))
        driver.click(R.id.btnEnter)
        // Confirming the alert blocks the partner in the backend for this user, and no loading
        // dialog is left open.
        assertEquals(setOf(alice.id()), server.state().blockedBy(me.id()))
        assertEquals(null, driver.dialog(app.ui.base.dialog.LoadingDialog::class.java))

        driver.click(R.id.tvRightBarButton)
        driver.click(R.id.btnReport)
        assertEquals(ReportUserActivity::class.java, driver.front!!.javaClass)
        // The report screen gets the partner's id in its userId extra.
        assertEquals(alice.id(), driver.front!!.intent.getStringExtra("userId"))
        driver.front!!.finish()
        driver.settle()
        assertEquals(ConversationActivity::class.java, driver.front!!.javaClass)

        // Laying out the chat gives the banner's recycler its children; the tapped child's adapter
        // position indexes the newest-first offer list.
        chatTexts()
        val item = banner.recyclerView.getChildAt(0)
        val position = banner.recyclerView.getChildAdapterPosition(item)
        item.performClick()
        driver.settle()
        assertEquals(OfferGameListDetailsActivity::class.java, driver.front!!.javaClass)
        assertEquals(games[position].id(), driver.front!!.intent.getStringExtra("appointmentId"))
    }

    @Test
    fun anInviteIsAgreedAndTrueWordsAreAnsweredFromTheirBubbles() {
        val me = startLoggedIn("13810000005")
        val alice = partner("13910000006", "Alice")
        val invite = InviteMessage.obtain().apply {
            setAppointmentType(1)
            setAppointmentUserId(alice.id())
            setTittle("王者荣耀")
            setAceptNickName("Alice")
            setPublisherNickName("Tester")
        }
        receive(alice, invite)
        receive(alice, TrueWordsMessage.obtain(1, "喜欢/不喜欢", false, "你喜欢看电影吗"))
        driver.settle()
        // The conversation row shows the summary of the last received message, the true-words one.
        openChatFromMessagesTab("[经典真心话]")
        val texts = chatTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("王者荣耀", "@Alice想要参加你的邀约活动", "同意", "你喜欢看电影吗", "1.喜欢", "2.不喜欢")))

        tapText("同意", Duration.ofSeconds(2))
        // Agreeing stores a single confirmation of this user and the partner with no third value,
        // and sets the invite message's extra to 1.
        assertEquals(listOf(BackendState.InviteConfirmation(me.id(), alice.id(), null)), server.state().inviteConfirmations())
        assertEquals("1", messages(alice).first { it.content is InviteMessage }.extra)

        chatTexts()
        tapText("2.不喜欢", Duration.ofSeconds(2))
        // Agreeing also sends a text, and answering option 2 sends its option text without the
        // number.
        assertEquals(listOf("我已同意你的“王者荣耀”申请", "不喜欢"), sent(alice).map { (it.content as TextMessage).content })
    }

    @Test
    fun theTruthOrDarePluginsSendANewClassicTopicEachTimeAndAskForConsentToThePrivateGame() {
        startLoggedIn("13810000006")
        val alice = partner("13910000007", "Alice")
        // Three classic topics; three taps give three messages whose texts form the same set, so
        // each topic is sent once.
        val topics = listOf("最怕什么", "最喜欢什么", "最后悔什么").map { server.state().addTruthTopic(1, it, "A/B") }
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        openChatFromMessagesTab("在吗")

        openPluginBoard()
        repeat(3) { tapText("经典真心话", Duration.ofSeconds(2)) }
        val classic = sent(alice).map { it.content as TrueWordsMessage }
        assertEquals(3, classic.size)
        assertTrue(classic.all { it.messageType == 1 && !it.isAuthorize })
        assertEquals(topics.map { "我们一起玩经典真心话吧：${it.topic()} 我先回答" }.toSet(), classic.map { it.content }.toSet())

        // Before any consent, the private game sends a consent request of type 2 with authorize
        // set.
        tapText("私密真心话", Duration.ofSeconds(2))
        val consent = sent(alice).last().content as TrueWordsMessage
        assertEquals(2, consent.messageType)
        assertTrue(consent.isAuthorize)
        assertEquals("同意/不同意", consent.options)

        // Once the partner's own request is agreed to, the private game sends its topics.
        val secret = server.state().addTruthTopic(2, "最私密的秘密", "说/不说")
        // The partner's own consent request arrives; answering it with option 1 is what lets the
        // next tap send a private topic.
        receive(alice, TrueWordsMessage.obtain(2, "同意/不同意", true, "想和你玩私密真心话，请问你同意吗？"))
        driver.settle()
        chatTexts()
        tapText("1.同意", Duration.ofSeconds(2))
        assertEquals("同意", (sent(alice).last().content as TextMessage).content)
        openPluginBoard()
        tapText("私密真心话", Duration.ofSeconds(2))
        val topic = sent(alice).last().content as TrueWordsMessage
        assertEquals(2, topic.messageType)
        assertEquals(secret.option(), topic.options)
        // The private topic message carries the seeded topic's options and contains its text.
        assertTrue(topic.content, topic.content.contains(secret.topic()))
    }

    @Test
    fun theAlbumLocationAndVideoPluginsSendTheirPickAndTheBurnSwitchTimesThePick() {
        startLoggedIn("13810000007")
        val alice = partner("13910000008", "Alice")
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        val chat = openChatFromMessagesTab("在吗")
        openPluginBoard()
        tapText("图片")
        // The plugin asks the system for content with a result; the test answers that request
        // itself with a file uri.
        val pick = requestOf(chat, Intent.ACTION_GET_CONTENT)
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")))
        driver.settle()

        openPluginBoard()
        tapText("位置")
        val place = requestOf(chat, "io.rong.imkit.intent.action.location")
        shadowOf(chat).receiveResult(place.intent, Activity.RESULT_OK,
            Intent().putExtra("latitude", 30.27).putExtra("longitude", 120.15).putExtra("poi", "西湖"))
        driver.settle()

        // A 64-byte file is enough to stand as the recorded clip.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        // Burn is turned on only before the video, so of the three sent messages only the third
        // has a timer, of 10 seconds.
        tapText("焚")
        openPluginBoard()
        tapText("视频")
        val record = requestOf(chat, android.provider.MediaStore.ACTION_VIDEO_CAPTURE)
        shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        driver.settle()

        val mine = sent(alice).map { it.content }
        assertEquals(3, mine.size)
        assertTrue(mine[0] is ImageMessage)
        // The image uri is read from the message's encoded JSON.
        assertEquals("file:///sdcard/DCIM/a.jpg", org.json.JSONObject(String(mine[0].encode())).getString("uri"))
        assertEquals("西湖", (mine[1] as LocationMessage).poi)
        assertTrue(mine[2] is SightMessage)
        assertEquals(10L, mine[2].destructTime)
    }

    @Test
    fun eachLinkInAMessageOpensTheScreenItsWordsName() {
        startLoggedIn("13810000008")
        val alice = partner("13910000009", "Alice")
        receive(alice, TextMessage.obtain("有人看了你的动态，去看看"))
        receive(alice, TextMessage.obtain("想认识新朋友？点这里"))
        receive(alice, TextMessage.obtain("她有点难过，安慰TA"))
        driver.settle()
        val chat = openChatFromMessagesTab("她有点难过，安慰TA")
        chatTexts()

        // Each link opens MainActivity on a tab: both the intent's type extra and the tab bar's
        // current tab must equal that index.
        for ((words, tab) in listOf("去看看" to 0, "点这里" to 1)) {
            link(words).onClick(withText(textContaining(words))!!)
            driver.settle()
            val main = driver.front as MainActivity
            assertEquals(tab, main.intent.getIntExtra("type", -1))
            assertEquals(tab, driver.find<CupertinoTabBar>(R.id.tabBar)!!.currentTab)
            main.finish()
            driver.settle()
            // Finishing MainActivity brings the same chat instance back to the front.
            assertEquals(chat, driver.front)
        }

        // This link finishes the chat instead of opening another screen.
        link("安慰TA").onClick(withText(textContaining("安慰TA"))!!)
        driver.settle()
        assertTrue(chat.isFinishing)
    }

    /** The latest activity request of the chat with the action (the device picker the plugin asked for). */
    private fun requestOf(chat: Activity, action: String) =
        generateSequence { shadowOf(chat).nextStartedActivityForResult }.last { it.intent.action == action }

    /**
     * The full text of the first shown TextView containing the words, which withText and link then
     * match exactly.
     */
    private fun textContaining(words: String) =
        driver.roots().flatMap { all(it) }.filterIsInstance<TextView>().first { it.isShown && it.text.contains(words) }.text.toString()

    private fun link(words: String): ClickableSpan {
        val text = withText(textContaining(words))!!.text as Spanned
        // The spans are looked up over exactly the words' range; single() fails if none or several
        // cover it.
        val start = text.indexOf(words)
        return text.getSpans(start, start + words.length, ChatLinkClickSpan::class.java).single()
    }

    @Test
    fun aSentMessageReportsTheChatTaskAndAReceivedOneRecordsThePassiveFreeUnlock() {
        val me = startLoggedIn("13810000009")
        val alice = partner("13910000010", "Alice")
        val bella = partner("13910000011", "Bella")
        receive(alice, TextMessage.obtain("在吗"))
        driver.settle()
        openChatFromMessagesTab("在吗")
        type("在的")
        val dao = PanxiDbManager.get().database.taskConversationDao
        // The task record is written asynchronously after sending, so settleUntil waits until the
        // DAO's LiveData has one.
        driver.settleUntil { liveValue(dao.getRecords(me.id())).isNotEmpty() }
        assertEquals(listOf(alice.id()), server.state().chatPartnersToday(me.id()))
        assertEquals(listOf(alice.id()), liveValue(dao.getRecords(me.id())).map { it.toUserId })

        receive(bella, TextMessage.obtain("hi"))
        // Records unlocked within the last 259200000 ms, three days, up to now.
        val unlocked = { liveValue(PanxiDbManager.get().freeUnlockAlbumRecordDao.getUnlockedRecords(me.id(), 259200000L, System.currentTimeMillis())) }
        driver.settleUntil { unlocked().any { it.targetId == bella.id() } }
        val records = unlocked()
        // Receiving a first message from a new partner records a free unlock of bizType
        // passive_chat for that partner.
        assertTrue(records.toString(), records.any { it.targetId == bella.id() && it.bizType == "passive_chat" })
    }

    private fun <T> liveValue(live: androidx.lifecycle.LiveData<T>): T {
        var value: T? = null
        // Observes until a first value is delivered; value!! throws if none arrived within
        // settleUntil's limit.
        val observer = androidx.lifecycle.Observer<T> { value = it }
        live.observeForever(observer)
        driver.settleUntil { value != null }
        live.removeObserver(observer)
        return value!!
    }

    // ------------------------------------------------------------------ the gate before a private chat

    private var seeded = 0

    /** Unlocks of other users earlier today (the quota they used up). */
    private fun seedUnlocks(me: BackendState.User, count: Int) {
        val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
        // Each seed gets a distinct target id from the counter, and blockingGet waits for the
        // insert on the io scheduler.
        repeat(count) { dao.insert(FreeUnlockAlbumRecord(me.id(), "seed${seeded++}", "chat", Date())).subscribeOn(Schedulers.io()).blockingGet() }
    }

    private fun gate(to: BackendState.User, nickName: String) {
        // Calls the logged-in user's checker directly instead of going through a screen.
        UserInfoManager.get().checker!!.startUnlockFromActivity(driver.front as FragmentActivity, NavConversation(to.id(), nickName))
        driver.settle(Duration.ofSeconds(2))
    }

    /**
     * The gate, run until it decides: the chat it opens, if any. The opened chat is not started here: for a partner without
     * an unlock record its own check opens it again (on a device the activity would need launchMode singleTop).
     */
    private fun gateOpens(to: BackendState.User, nickName: String): Uri? = gateOpens(NavConversation(to.id(), nickName))

    private fun gateOpens(conversation: NavConversation): Uri? {
        UserInfoManager.get().checker!!.startUnlockFromActivity(driver.front as FragmentActivity, conversation)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Polls up to 50 times, 40 ms apart, running the main looper each time, and returns the
        // data uri of the first activity started.
        repeat(50) {
            Thread.sleep(40)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it.data }
        }
        return null
    }

    @Test
    fun theGateOpensTheChatWhileTheDailyQuotaLastsThenSpendsItThroughTheUnlockDialogAndRefusesWhenItIsGone() {
        val me = startLoggedIn("13810000010")
        val alice = partner("13910000012", "Alice")
        val bella = partner("13910000013", "Bella")
        val cara = partner("13910000014", "Cara")
        assertTrue(UserInfoManager.get().checker is ConversationUnlockPolicy)

        seedUnlocks(me, 6)
        // Six unlocks used is under the daily quota, so the gate starts the chat without asking.
        assertEquals(alice.id(), gateOpens(alice, "Alice")!!.getQueryParameter("targetId"))

        seedUnlocks(me, 1)
        gate(bella, "Bella")
        val dialog = driver.dialog(ChatUnlockController::class.java)!!
        // After seven seeded unlocks the dialog reports 3 left, matching the unlockPrice of 10 the
        // factory test gives a new man.
        assertTrue(driver.texts(dialog.requireView()).contains("您还有3次免费解锁机会"))
        driver.click(R.id.btnUnlock, Duration.ofSeconds(2))
        assertEquals(bella.id(), (driver.front as ConversationActivity).targetId)
        driver.front!!.finish()
        driver.settle()
        // The unlocked partner opens again at once.
        gate(bella, "Bella")
        assertEquals(bella.id(), (driver.front as ConversationActivity).targetId)
        driver.front!!.finish()
        driver.settle()

        // Two more seeds plus the unlock just spent make 10, so the next partner gets the VIP
        // dialog and MainActivity stays in front.
        seedUnlocks(me, 2)
        gate(cara, "Cara")
        assertNotNull(driver.dialog(VipPermDialog::class.java))
        assertTrue(driver.front is MainActivity)
    }

    @Test
    fun aVipManOpensAChatWithAnotherManUnderHisName() {
        val me = AppDriver.logIn(server, "13810000019", "secret")
        // VIP is granted before the app starts, so the checker built at login is the VIP handler.
        server.state().grantVip(me.id(), 2)
        startLoggedIn("13810000019")
        assertTrue(UserInfoManager.get().checker is VipUnlockHandler)
        val dan = server.state().addUser("13910000019", "secret")
        val other = UserInfo().apply { id = dan.id(); nickName = "Dan"; gender = 1 }
        val chat = gateOpens(NavConversation(other))!!
        assertEquals(dan.id(), chat.getQueryParameter("targetId"))
        // The opened chat's uri carries the other user's id and nickname as targetId and title.
        assertEquals("Dan", chat.getQueryParameter("title"))
    }

    @Test
    fun theGateAsksAUserRegisteredBeforeTodayToUpgrade() {
        val me = AppDriver.logIn(server, "13810000011", "secret")
        // A createTime two days back makes the user not newly registered.
        server.state().updateProfile(me.id(), mapOf("createTime" to fmt(Date(System.currentTimeMillis() - 2 * 86400000L))))
        startLoggedIn("13810000011")
        val alice = partner("13910000015", "Alice")
        gate(alice, "Alice")
        assertNotNull(driver.dialog(VipPermDialog::class.java))
        assertTrue(driver.front is MainActivity)
    }

    @Test
    fun theFactoryPicksThePolicyByGenderVerificationAndVipAndEachPolicyHasItsDailyQuota() {
        fun user(gender: Int, isReal: Int = 0, isVip: Int = 0, vipLevel: Int = 0, created: Date = Date()) = UserInfo().apply {
            this.gender = gender
            this.isReal = isReal
            this.isVip = isVip
            this.vipLevel = vipLevel
            this.createTime = fmt(created)
        }
        val factory = UnlockStrategyFactory()
        // Just over a day back, which the asserts below show drops the normal and conversation
        // prices to -1.
        val yesterday = Date(System.currentTimeMillis() - 86400000L - 60000L)

        // Gender 0 gets the normal policy unless verified, then the VIP user policy; gender 1 gets
        // the conversation policy unless VIP, then the VIP handler.
        assertTrue(factory.createStrategy(user(0)) is NormalUserUnlockPolicy)
        assertTrue(factory.createStrategy(user(0, isReal = 1)) is VipUserUnlockPolicy)
        assertTrue(factory.createStrategy(user(1)) is ConversationUnlockPolicy)
        assertTrue(factory.createStrategy(user(1, isVip = 1)) is VipUnlockHandler)

        assertEquals(10, factory.createStrategy(user(0))!!.unlockPrice)
        assertEquals(-1, factory.createStrategy(user(0, created = yesterday))!!.unlockPrice)
        assertEquals(10, factory.createStrategy(user(1))!!.unlockPrice)
        assertEquals(-1, factory.createStrategy(user(1, created = yesterday))!!.unlockPrice)
        // A verified gender-0 user is unlimited even when not newly registered.
        assertEquals(Int.MAX_VALUE, factory.createStrategy(user(0, isReal = 1, created = yesterday))!!.unlockPrice)
        // VIP level 2 gives 20, levels 3 and 6 give 30, and level 7 is unlimited.
        assertEquals(20, factory.createStrategy(user(1, isVip = 1, vipLevel = 2))!!.unlockPrice)
        assertEquals(30, factory.createStrategy(user(1, isVip = 1, vipLevel = 3))!!.unlockPrice)
        assertEquals(30, factory.createStrategy(user(1, isVip = 1, vipLevel = 6))!!.unlockPrice)
        assertEquals(Int.MAX_VALUE, factory.createStrategy(user(1, isVip = 1, vipLevel = 7))!!.unlockPrice)
    }
}
