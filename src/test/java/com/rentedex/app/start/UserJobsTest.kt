/*
 * Runs the logged-in user's screens end to end under Robolectric: other users' profiles, gifts,
 * browse limits, blocking, the avatar viewer, profile editing, visitors, blacklist, album, task
 * centre and the invite QR code. Each test seeds the stubbed backend through state and reaches a
 * screen through startLoggedIn, openMe or openProfile. It then drives views through the driver and
 * asserts both on-screen text and what the backend now holds. Results from child activities are
 * handed back by hand with receiveResult. Gallery answers as the media provider under
 * MediaStore.AUTHORITY, so saved images land in temp files.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.ParcelFileDescriptor
import app.album.largeimage.AlbumViewHolder
import app.user.profile.MyInviteQrCodePresenter
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.io.File
import io.reactivex.schedulers.Schedulers
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.dialog.AppAlertDialog
import app.dialog.TagDialog
import androidx.fragment.app.FragmentActivity
import app.launch.Navigator
import app.user.profile.SignAwardDialog
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.BrowseProfileRecord
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.ReportUserActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.user.BlacklistActivity
import com.rentedex.app.pages.user.EditUserInfoActivity
import com.rentedex.app.pages.user.MyInviteQrCodeActivity
import com.rentedex.app.pages.user.SelectProfessionActivity
import com.rentedex.app.pages.user.UserAvatarActivity
import com.rentedex.app.pages.user.UserProfileActivity
import com.rentedex.app.pages.user.UserTaskActivity
import com.rentedex.app.pages.user.VipVisitorsFragment
import com.rentedex.app.pages.user.VisitorRecordsActivity
import com.rentedex.app.pages.user.VisitorsFragment
import com.rentedex.app.pages.user.album.EditAlbumActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendState
import java.time.Duration
import java.time.LocalDate
import java.util.Date

/** The user issue's jobs (profile, editing, visitors, blacklist, album, tasks, QR code), each run from the launcher. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest : JobsTest() {
    /** Logs a man in (VIP level [vip], 0 = none) and starts the launcher, which ends on the main shell. */
    private fun startLoggedIn(mobile: String, vip: Int = 0): BackendState.User {
        val user = AppDriver.logIn(server, mobile, "secret")
        // Granted on the backend before launch, so the app reads the level when it starts.
        state.grantVip(user.id(), vip)
        // Records one signed day with today as the last sign-in, unlike the start tests where a
        // sign-in last made yesterday brings up the daily sign-in dialog.
        state.setSignIn(user.id(), 1, LocalDate.now())
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        // Fails early if any other screen, such as the guide, set-up or login, is in front.
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        return user
    }

    /** ... and taps the main shell's "me" tab. */
    private fun openMe(mobile: String, vip: Int = 0): BackendState.User {
        val user = startLoggedIn(mobile, vip)
        // Child 4 of the tab container is the me tab.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(4).performClick()
        driver.settle()
        return user
    }

    private fun woman(mobile: String, nickName: String): BackendState.User {
        // Reuses a user already registered under this mobile, so calling woman twice for one
        // number updates rather than duplicates.
        val user = state.userByMobile(mobile) ?: state.addUser(mobile, "secret")
        // Gender 0 is the value these tests use for women, against 1 for the man in the
        // same-gender test. headUrl points at files/<nickName>.png on the stub server.
        state.updateProfile(user.id(), mapOf("gender" to "0", "nickName" to nickName, "birthday" to "1998-03-03 00:00:00",
                "description" to "hi from $nickName", "profession" to "设计师", "height" to "165", "weight" to "48",
                "headUrl" to server.baseUrl() + "files/$nickName.png"))
        return user
    }

    /**
     * Throws through !! if no view with this id is on the front screen.
     */
    private fun text(id: Int): String = driver.find<TextView>(id)!!.text.toString()

    private inline fun <reified T : Activity> front(): T {
        // Asserts the exact class before the cast, so a wrong screen fails as an assertion with
        // both classes named rather than as a ClassCastException.
        assertEquals(T::class.java, driver.front!!.javaClass)
        return driver.front as T
    }

    /** The item view at [position] of the list [id] on the screen in front, laid out first. */
    private fun item(id: Int, position: Int): View = item(driver.find<RecyclerView>(id)!!, position)

    private fun item(list: RecyclerView, position: Int): View {
        // A zero-length settle runs pending work first, so the adapter's latest data is applied
        // before holders are looked up.
        driver.settle(Duration.ZERO)
        // Returns at once when a holder is already bound at this position.
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        // Laid out afresh (other bounds first), so that items changed since the last pass are bound again.
        for (height in listOf(1919, 1920)) {
            // EXACTLY specs fix the list at 1080 pixels wide and the given height, so items get
            // definite bounds even if the test window never laid the list out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, height)
        }
        // Still throws if the position lies beyond what 1920 pixels of height can show.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counts adapter items, not laid-out views, so items off screen are included.
     */
    private fun count(id: Int): Int = driver.find<RecyclerView>(id)!!.adapter!!.itemCount

    /** Types [input] into the edit dialog in front and taps its enter button. */
    private fun enter(input: String) {
        // setText replaces whatever an earlier enter left, which is how a rejected value is
        // retried on the same dialog.
        driver.find<EditText>(R.id.edtContent)!!.setText(input)
        driver.click(R.id.btnEnter)
    }

    /** Turns the wheels of the picker window in front to [items] and taps its submit text. */
    private fun pick(vararg items: Int) {
        // Only the newest dialog is searched, so the picker must be the latest one shown.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val views = ArrayList<View>()
        fun walk(v: View) {
            views.add(v)
            // Depth-first walk, so wheels are collected in child order.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // Wheel i gets items[i] and extra wheels keep their value, so pick() with no arguments
        // confirms the defaults, e.g. the birthday wheels' eighteen-years-back date.
        views.filterIsInstance<NumberPicker>().forEachIndexed { i, wheel -> if (i < items.size) wheel.value = items[i] }
        // Finds the submit view by its exact label text; first throws if no view carries it.
        views.filterIsInstance<TextView>().first { it.text == "确定" }.performClick()
        driver.settle()
    }

    private fun openProfile(user: BackendState.User, gender: Int) {
        // The gender passed is the one the target is expected to have; the same-gender test passes
        // 1 for a man.
        Navigator.openUserProfile(driver.front, user.id(), gender)
        driver.settle(Duration.ofSeconds(2))
    }

    @Test
    fun aProfileShowsTheUserRecordsTheVisitAndFollowsAndRates() {
        val me = startLoggedIn("13812000001")
        val lily = woman("13912000001", "Lily")
        // One free and one paid photo: the album should show no mask on the first and the lock
        // mask on the second.
        state.addPhoto12(lily.id(), server.fileUrl("a.png"), BackendState.PHOTO_NORMAL, 0)
        state.addPhoto12(lily.id(), server.fileUrl("b.png"), BackendState.PHOTO_PAID, 20)
        openProfile(lily, 0)
        val profile = front<UserProfileActivity>()
        assertEquals("Lily", text(R.id.tvNickname))
        val album = UserProfileActivity.getFramentPhotoAblum(profile)!!.photoList!!
        layOut(album)
        val masks = (0 until album.adapter!!.itemCount).map { position ->
            (album.findViewHolderForAdapterPosition(position) as AlbumViewHolder).maskView.drawable?.let { shadowOf(it).createdFromResId } ?: 0
        }
        assertEquals(listOf(0, R.mipmap.ic_image_tag_lock), masks)
        assertEquals("hi from Lily", text(R.id.tvSelfSign))
        assertEquals("0", text(R.id.tvFansCount))
        // Opening the profile records exactly one visit by me on the backend and one local browse
        // record for today.
        assertEquals(listOf(me.id()), state.visitors12(lily.id()).map { it.visitorId() })
        // The DAO returns an Rx stream; subscribing on the io scheduler and blocking on its first
        // item waits for the query.
        val browsed = PanxiDbManager.get().browseProfileDao.getTodayBrowseRecords(me.id()).subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf(lily.id()), browsed.map { it.targetId })

        // Follow toggles: the first tap follows and raises the fan count to 1, the second
        // unfollows and brings it back to 0.
        driver.click(R.id.btnFollow)
        assertTrue(state.follows12(me.id(), lily.id()))
        assertEquals("1", text(R.id.tvFansCount))
        driver.click(R.id.btnFollow)
        assertFalse(state.follows12(me.id(), lily.id()))
        assertEquals("0", text(R.id.tvFansCount))

        driver.click(R.id.btnTags)
        // Confirming with no tag chosen shows a toast and sends no rating.
        driver.click(R.id.btnTag)
        assertEquals(driver.front!!.getString(R.string.last_selete), toast())
        assertNull(state.rating12(me.id(), lily.id()))
        driver.click(R.id.btnTags)
        // last picks the most recently added TagDialog, the one opened by the second tap.
        val tagList = (driver.front as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TagDialog>().last()
                .requireView().findViewById<RecyclerView>(R.id.rcvTags)
        // Choosing item 1 must store the second entry of the female tag array as the rating.
        item(tagList, 1).findViewById<View>(R.id.tag).performClick()
        driver.click(R.id.btnTag)
        val tags = driver.front!!.resources.getStringArray(R.array.user_female_tags)
        assertEquals(listOf(tags[1]), state.rating12(me.id(), lily.id()))
    }

    /** A gift costs flowers: without them the flower recharge opens; with them the gift is sent. */
    @Test
    fun aGiftPickedOnTheProfileIsSentAfterConfirmingWhenTheFlowersSuffice() {
        val me = startLoggedIn("13812000012")
        val lily = woman("13912000012", "Lily")
        openProfile(lily, 0)
        val profile = front<UserProfileActivity>()
        // The full gift path: open the picker, pick the first gift, hand its result back to the
        // profile, then confirm.
        fun sendFirstGift() {
            driver.click(R.id.send_gift)
            val picker = front<SelectFlowerGiftNewActivity>()
            // The visible fragment's root view is the gift grid.
            val gifts = picker.supportFragmentManager.fragments.first { it.isVisible }.view as RecyclerView
            layOut(gifts)
            gifts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Picking a gift finishes the picker at once.
            assertTrue(picker.isFinishing)
            // The system hands the picked gift back to the profile that asked for it.
            shadowOf(profile).receiveResult(Intent(profile, SelectFlowerGiftNewActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            driver.settle()
            driver.click(R.id.btnConfirm)
        }
        sendFirstGift()
        // With no flowers, confirming opens the wallet instead of sending; closing it leaves no
        // gift recorded.
        front<MyWalletActivity>().finish()
        driver.settle()
        assertTrue(state.gifts12().isEmpty())

        // 100 flowers pay for the first gift, and the balance ending at 0 shows that gift costs
        // exactly 100.
        state.giveFlowers12(me.id(), 100)
        sendFirstGift()
        assertEquals(listOf(FlowerGiftMessage.HAND_CLAP), state.gifts12().filter { it.fromId() == me.id() }.map { it.giftType() })
        assertEquals(0, state.flowers12(me.id()))
    }

    /** Same-gender profiles are refused; a non-VIP man may open 10 profiles a day, warned from the 8th on. */
    @Test
    fun theSameGenderAndTheDailyBrowseLimitRefuseAProfile() {
        val me = startLoggedIn("13812000002")
        val other = state.addUser("13912000020", "secret")
        state.updateProfile(other.id(), mapOf("gender" to "1", "nickName" to "Tom"))
        // Opening a man's profile as a man leaves the main shell in front and only shows a toast.
        openProfile(other, 1)
        front<MainActivity>()
        assertEquals(driver.front!!.getString(R.string.male_cant_look_profile), toast())

        val dao = PanxiDbManager.get().browseProfileDao
        // Seven records for today plus lily's visit make eight, where the warning starts: the VIP
        // dialog shows, yet the profile still loads.
        for (i in 1..7) dao.insert(BrowseProfileRecord(me.id(), "9000$i", Date())).subscribeOn(Schedulers.io()).blockingGet()
        val lily = woman("13912000021", "Lily")
        openProfile(lily, 0)
        assertNotNull(driver.dialog(VipPermDialog::class.java))
        assertEquals("Lily", text(R.id.tvNickname))
        driver.front!!.finish()
        driver.settle()

        // Two more bring today's records to ten, so mia would be the eleventh: the dialog shows
        // and the nick name stays empty.
        for (i in 8..9) dao.insert(BrowseProfileRecord(me.id(), "9000$i", Date())).subscribeOn(Schedulers.io()).blockingGet()
        val mia = woman("13912000022", "Mia")
        openProfile(mia, 0)
        assertNotNull(driver.dialog(VipPermDialog::class.java))
        assertEquals("", text(R.id.tvNickname))
    }

    @Test
    fun theProfileMenuBlocksTheUserAfterConfirmingAndReportOpensTheReportScreen() {
        val me = startLoggedIn("13812000003")
        val lily = woman("13912000003", "Lily")
        openProfile(lily, 0)
        driver.click(R.id.imge_setting)
        driver.click(R.id.btnBlock)
        // Block asks first; only the alert's enter button records the block.
        assertNotNull(driver.dialog(AppAlertDialog::class.java))
        driver.click(R.id.btnEnter)
        assertTrue(state.blocked12(me.id(), lily.id()))
        assertEquals("拉黑成功", toast())

        driver.click(R.id.imge_setting)
        driver.click(R.id.btnReport)
        assertEquals(ReportUserActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun theAvatarOpensFullScreenAndATapClosesIt() {
        startLoggedIn("13812000004")
        val lily = woman("13912000004", "Lily")
        openProfile(lily, 0)
        driver.click(R.id.ivAvatar)
        val viewer = front<UserAvatarActivity>()
        // The viewer receives the full avatar URL set by woman's headUrl.
        assertEquals(server.baseUrl() + "files/Lily.png", viewer.avatarUrl)
        // A tap on the photo view finishes the viewer.
        driver.click(R.id.pvAvatar)
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun editingMyProfileSavesEachFieldWhichShowsAfterAReload() {
        val me = openMe("13812000005")
        // One province with four cities; the expected area starts as the first three, and the city
        // picker's wheels index into this list.
        state.addDistrict(null, "330000", "浙江省")
        for ((code, name) in listOf("330100" to "杭州市", "330200" to "宁波市", "330300" to "温州市", "330400" to "嘉兴市")) {
            state.addDistrict("330000", code, name)
        }
        state.updateProfile(me.id(), mapOf("expectArea" to "杭州市 宁波市 温州市"))
        driver.click(R.id.btnEdit)
        front<EditUserInfoActivity>()

        driver.click(R.id.llNickname)
        enter("Neo")
        assertEquals("Neo", state.user(me.id()).profile("nickName"))
        driver.click(R.id.llDescription)
        enter("about me")
        driver.click(R.id.llWx)
        // A two-character account is rejected with a toast; the dialog stays open, so the next
        // enter retries on it.
        enter("ab")
        assertEquals("请输入正确的微信号", toast())
        enter("wx_neo_2020")
        assertEquals("wx_neo_2020", state.user(me.id()).profile("wxAccount"))

        driver.click(R.id.llHeightWeight)
        // Wheel values 55 and 40 come out as 175 cm and 70 kg, so each wheel's value is an offset
        // from 120 and 30.
        pick(55, 40)
        assertEquals("175", state.user(me.id()).profile("height"))
        assertEquals("70", state.user(me.id()).profile("weight"))

        driver.click(R.id.llDateCity)
        // Province 0 with city 1 (code 330200) is already in the area, so the picker refuses with
        // a toast.
        pick(0, 1)
        assertEquals("不能选择相同城市", toast())
        driver.click(R.id.llDateCity)
        // Province 0 with city 3 (code 330400) is new; it is appended and the first city dropped,
        // keeping three.
        pick(0, 3)
        assertEquals("宁波市 温州市 嘉兴市", state.user(me.id()).profile("expectArea"))

        // Kept because front changes when the picker opens, and the editor must receive the result
        // and be finished later.
        val editor = driver.front!!
        driver.click(R.id.llProfession)
        val select = front<SelectProfessionActivity>()
        // Category 1, then its first profession, finishes the picker with that choice.
        item(R.id.rcvCategory, 1).performClick()
        driver.settle()
        item(R.id.rcvProfession, 0).performClick()
        driver.settle()
        // The system hands the result the picker set to the editor that asked for it.
        assertTrue(select.isFinishing)
        shadowOf(editor).receiveResult(Intent(editor, SelectProfessionActivity::class.java), shadowOf(select).resultCode, shadowOf(select).resultIntent)
        driver.settle()
        val profession = "银行职员"
        assertEquals(profession, state.user(me.id()).profile("profession"))

        driver.click(R.id.llDateTheme)
        // Picks the second date theme, so the saved value must equal date_themes[1].
        item(R.id.rcvPrices, 1).findViewById<View>(R.id.price).performClick()
        driver.click(R.id.btnEnter)
        val themes = driver.front!!.resources.getStringArray(R.array.date_themes)[1]
        assertEquals(themes, state.user(me.id()).profile("dateTheme"))
        driver.click(R.id.llBirthday)
        pick()
        // The birthday wheels open at the youngest allowed date, eighteen years back, so
        // confirming the defaults saves it.
        val eighteen = LocalDate.now().minusYears(18)
        assertEquals(eighteen.toString(), state.user(me.id()).profile("birthday"))

        // Closing the editor and opening it again must show every saved field.
        editor.finish()
        driver.settle()
        driver.click(R.id.btnEdit)
        front<EditUserInfoActivity>()
        assertEquals("Neo", text(R.id.tvNickname))
        assertEquals("about me", text(R.id.tvDesc))
        assertEquals("wx_neo_2020", text(R.id.tvWx))
        assertEquals("175cm/70kg", text(R.id.tvHeightWeight))
        assertEquals("宁波市 温州市 嘉兴市", text(R.id.tvDateCity))
        assertEquals(profession, text(R.id.tvProfession))
        assertEquals(themes, text(R.id.tvDateTheme))
        // The screen shows the birthday with slashes, e.g. 2000/01/02 for a saved 2000-01-02.
        assertEquals(eighteen.toString().replace('-', '/'), text(R.id.tvBirthday))
    }

    @Test
    fun visitorsShowANonVipTheSummaryAndFiveAvatarsAndAVipThePagedList() {
        val me = openMe("13812000006")
        val women = (1..7).map { woman("1391200006$it", "W$it") }
        // Seven visits, more than the five avatars a non-VIP sees.
        women.forEach { state.addVisit12(it.id(), me.id()) }
        driver.click(R.id.clVisitors, Duration.ofSeconds(2))
        front<VisitorRecordsActivity>()
        assertTrue((driver.front as VisitorRecordsActivity).supportFragmentManager.findFragmentById(R.id.container) is VisitorsFragment)
        assertEquals(driver.front!!.getString(R.string.visitors_desc, 7, 0), text(R.id.tvSummary))
        assertEquals(5, count(R.id.rcvVisitors))

        state.grantVip(me.id(), 1)
        // Refreshes the app's cached user info so it sees the new VIP level.
        UserInfoManager.get().updateUserInfo()
        driver.settle()
        val activity = driver.front as VisitorRecordsActivity
        // Pausing and resuming the activity makes it choose its fragment again for the new level.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
        driver.settle(Duration.ofSeconds(2))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is VipVisitorsFragment)
        assertEquals(7, count(R.id.rcvRecords))
        // The first record is the latest visitor, W7, whose profile opens on a tap.
        item(R.id.rcvRecords, 0).performClick()
        driver.settle(Duration.ofSeconds(2))
        front<UserProfileActivity>()
        assertEquals("W7", text(R.id.tvNickname))
    }

    @Test
    fun theBlacklistListsBlockedUsersAndRemovesOne() {
        val me = startLoggedIn("13812000007")
        val lily = woman("13912000071", "Lily")
        val mia = woman("13912000072", "Mia")
        // Twenty women are blocked first, then lily and mia, so mia is the newest block and heads
        // the list.
        for (n in 10..29) state.block12(me.id(), woman("139120001$n", "W$n").id(), true)
        state.block12(me.id(), lily.id(), true)
        state.block12(me.id(), mia.id(), true)
        Navigator.startActivity(driver.front!!, BlacklistActivity::class.java)
        driver.settle()
        front<BlacklistActivity>()
        // The first page holds 20 of the 22 blocks; scrolling to the end loads the other two.
        assertEquals(20, count(R.id.rcvBlacklist))
        val list = driver.find<RecyclerView>(R.id.rcvBlacklist)!!
        list.scrollBy(0, 100000)
        driver.settle()
        assertEquals(22, count(R.id.rcvBlacklist))
        list.scrollToPosition(0)
        val first = item(R.id.rcvBlacklist, 0)
        assertEquals("Mia", first.findViewById<TextView>(R.id.name).text.toString())
        // The action toggles: on a blocked row it unblocks and relabels the row, which stays
        // listed, and a second tap blocks again.
        first.findViewById<View>(R.id.action).performClick()
        driver.settle()
        assertFalse(state.blocked12(me.id(), mia.id()))
        assertEquals("拉黑", item(R.id.rcvBlacklist, 0).findViewById<TextView>(R.id.action).text.toString())
        item(R.id.rcvBlacklist, 0).findViewById<View>(R.id.action).performClick()
        driver.settle()
        assertTrue(state.blocked12(me.id(), mia.id()))
    }

    @Test
    fun myAlbumShowsMyPhotosUploadsAPaidPhotoWithItsPriceAndDeletesAPhoto() {
        val me = openMe("13812000008")
        // Files under files/ on the stub server; the second photo is paid, at price 20.
        state.addPhoto12(me.id(), server.baseUrl() + "files/a.png", BackendState.PHOTO_NORMAL, 0)
        val paid = state.addPhoto12(me.id(), server.baseUrl() + "files/b.png", BackendState.PHOTO_PAID, 20)
        driver.click(R.id.clAlbum)
        front<MyAlbumActivity>()
        assertEquals(2, count(R.id.rcvPhotos))
        // The paid photo at position 1 shows its type label.
        assertEquals("红包", item(R.id.rcvPhotos, 1).findViewById<TextView>(R.id.tvType).text.toString())

        driver.click(R.id.btnUpload)
        driver.click(R.id.btnPaidImage)
        // Price 0 is refused with a toast; the dialog stays for the retry with 30.
        enter("0")
        assertEquals("请输入正确的价格", toast())
        enter("30")
        // The upload then asks the system for content; the test answers with a generated PNG as
        // the picked item.
        val pickIntent = shadowOf(driver.front).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.intent.action)
        AppDriver.ossToStandIn(server)
        shadowOf(driver.front).receiveResult(pickIntent.intent, Activity.RESULT_OK, Intent().setData(AppDriver.png("c.png")))
        driver.settleUntil { state.album12(me.id()).size == 3 }
        val added = state.album12(me.id()).last()
        assertEquals(listOf(BackendState.PHOTO_PAID, 30), listOf(added.type(), added.price()))
        // The stored object's key is the bucket, a slash, and the URL path after the bucket's base
        // URL.
        assertNotNull(state.file(app.common.util.OssUtils.BUCKET + "/" + added.imgUrl().substringAfter(app.common.util.OssUtils.BUCKET_URL + "/")))
        // Waits separately for the list, which reloads after the backend has the photo.
        driver.settleUntil { count(R.id.rcvPhotos) == 3 }
        assertEquals(3, count(R.id.rcvPhotos))

        item(R.id.rcvPhotos, 1).findViewById<View>(R.id.image).performClick()
        driver.settle()
        front<EditAlbumActivity>()
        assertEquals("红包照片", text(R.id.tvPrivacy))
        driver.click(R.id.btnDelete)
        // After deleting position 1, the paid b.png, the album keeps a.png and the new upload, in
        // that order.
        assertEquals(listOf("a.png", added.imgUrl().substringAfterLast('/')), state.album12(me.id()).map { it.imgUrl().substringAfterLast('/') })
        assertTrue(state.album12(me.id()).none { it.id() == paid.id() })
    }

    @Test
    fun theTaskCentreSignsInClaimsADoneTasksRewardAndSendsToATask() {
        val me = startLoggedIn("13812000010")
        // Six days ending yesterday, so signing in here makes seven and brings the award dialog.
        state.setSignIn(me.id(), 6, LocalDate.now().minusDays(1))
        // Task 3 is done but unclaimed, so its row at position 2 offers the claim action.
        state.finishTask12(me.id(), 3L)
        Navigator.startActivity(driver.front!!, UserTaskActivity::class.java)
        driver.settle()
        front<UserTaskActivity>()
        assertEquals(driver.front!!.getString(R.string.sign_day_desc, 6), text(R.id.tvSignDays))
        driver.click(R.id.btnSignIn)
        assertEquals(7, state.user(me.id()).signDays())
        assertNotNull(driver.dialog(SignAwardDialog::class.java))

        val notify = item(R.id.rcvTasks, 2)
        assertEquals("领取", notify.findViewById<TextView>(R.id.perform).text.toString())
        notify.findViewById<View>(R.id.perform).performClick()
        driver.settle()
        // Claiming sets status 2 and pays the reward as flowers onto a balance that started at 0.
        assertEquals(2, state.taskStatus12(me.id(), 3L))
        assertEquals(BackendState.TASK_REWARD_FLOWERS_12, state.flowers12(me.id()))
        assertEquals("已完成", item(R.id.rcvTasks, 2).findViewById<TextView>(R.id.perform).text.toString())

        // Item 0's action leads to the profile editor.
        item(R.id.rcvTasks, 0).findViewById<View>(R.id.perform).performClick()
        driver.settle()
        front<EditUserInfoActivity>()
    }

    /** The device's gallery (MediaStore's "media" provider): keeps each inserted image in a file. */
    class Gallery : ContentProvider() {
        /**
         * Keeps insertion order; the QR test reads the one saved file.
         */
        val files = LinkedHashMap<Uri, File>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Item uris count up from 1 under the given uri: the first insert appends /1, the
            // second /2.
            val item = Uri.withAppendedPath(uri, (files.size + 1).toString())
            // Each item gets a fresh temp file that openFile later opens in the caller's mode.
            files[item] = File.createTempFile("gallery", ".jpg")
            return item
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))

        /**
         * update claims one changed row, query has no cursor and delete removes nothing.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }

    @Test
    fun myInviteQrCodeEncodesMyInviteLinkAndIsSavedToTheGallery() {
        val png = ByteArrayOutputStream()
        // A 64x64 red PNG becomes my avatar.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        state.putFile("qr-avatar.png", "image/png", png.toByteArray())
        // Registering under MediaStore.AUTHORITY routes the app's media inserts to Gallery.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Logged in here only to set the avatar; openMe logs in again with the same mobile.
        val me = AppDriver.logIn(server, "13812000011", "secret")
        state.updateProfile(me.id(), mapOf("headUrl" to server.fileUrl("qr-avatar.png")))
        openMe("13812000011")
        driver.click(R.id.clQrCode, Duration.ofSeconds(2))
        front<MyInviteQrCodeActivity>()
        val bitmap = (driver.find<ImageView>(R.id.ivQrCode)!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Decodes the shown bitmap from its ARGB pixels with ZXing; the text must be the invite
        // URL followed by my invite code.
        val content = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals(MyInviteQrCodePresenter.INVITE_URL + me.inviteCode(), content)

        driver.click(R.id.btnMore)
        driver.click(R.id.btnSave)
        assertEquals("已保存到相册", toast())
        // single() fails unless exactly one image was saved, and its width must match the card
        // view, so the whole card is saved rather than only the code.
        val saved = BitmapFactory.decodeFile(gallery.files.values.single().path)
        assertEquals(driver.find<View>(R.id.clCard)!!.width, saved.width)
    }
}
