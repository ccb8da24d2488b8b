/*
 * Covers publishing invite offers and the ID-card and master verification flows under Robolectric.
 * openInviteTab seeds a VIP user with an ID-card status, starts the launcher and lands on the
 * invite tab. choosePublishKind then opens a screen from the chooser dialog by position. Form
 * helpers fill pickers, dialogs and image grids, mostly by tapping visible texts that viewWithText
 * finds after laying lists out so their rows exist. Each test submits, waits until state records
 * the invitation, game offer or photos, then checks the stored fields, with uploaded proving an
 * image reached storage.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.OssUtils
import app.invite.dialog.InviteDialog
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.pages.LaunchActivity
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendState
import java.time.Duration

/** The invite issue's publishing, master application and verification jobs, each run from the launcher. */
@RunWith(RobolectricTestRunner::class)
class InvitePubJobsTest : JobsTest() {
    // ------------------------------------------------------------------ shared steps

    /** Logs in a VIP user (ID card [idCard]), accepts the invite agreement, starts the app and taps the invite tab. */
    private fun openInviteTab(mobile: String, idCard: Int? = 1): BackendState.User {
        // The user is logged in before the launcher starts. idCard null leaves the stored status
        // untouched, so a second visit keeps what the first produced. With the default 1, chooser
        // kind 3 opens a publish screen; with NO_ID_CARD or 0 it opens verification screens.
        val user = AppDriver.logIn(server, mobile, "secret")
        state.grantVip(user.id(), 1)
        if (idCard != null) state.setIdCardStatus(user.id(), idCard)
        MMKV.defaultMMKV().encode("IS_READ", true)
        AppDriver.ossToStandIn(server)
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        // Tab 2 of the bottom bar is the invite tab, whose InviteMainFragment inviteMain reads
        // later.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(2).performClick()
        driver.settle(Duration.ofSeconds(2))
        return user
    }

    /** The invite tab's publish button, then the kind at [position] of its chooser. */
    private fun choosePublishKind(position: Int) {
        driver.click(R.id.btnPost)
        // The chooser is an InviteDialog fragment, and its icon list is laid out first because
        // findViewHolderForAdapterPosition returns null for rows never bound. Positions as these
        // tests use them: 0 virtual lover, 2 travel, 3 home feeding or verification, 4 offline
        // date, 5 leisure, 6 life service, 7 general offer.
        val icons = driver.dialog(InviteDialog::class.java)!!.dialog!!.findViewById<RecyclerView>(R.id.rvIcons)
        layOut(icons)
        icons.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        driver.settle(Duration.ofSeconds(2))
    }




    /** Taps the add tile of the image grid [listId] and picks [name] in the album. */
    private fun addImage(listId: Int, name: String) {
        // The screen is captured before the tap, so the photo result goes to the publish screen
        // even if the album comes to the front.
        val screen = driver.front!!
        val grid = driver.find<RecyclerView>(listId)!!
        layOut(grid)
        // The add tile is the grid's last adapter position, and the click goes to its add view,
        // not to the row.
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.add).performClick()
        driver.settle()
        driver.pickPhoto(screen, AppDriver.png(name))
    }

    private fun type(id: Int, text: String) {
        driver.find<EditText>(id)!!.setText(text)
    }

    /** The shown view whose text is [text] in [root], its lists laid out first so that their rows exist. */
    private fun viewWithText(root: View, text: String): View? {
        // Depth-first in pre-order. A view that is not VISIBLE hides its whole subtree, and the
        // first match found wins.
        if (root.visibility != View.VISIBLE) return null
        // Each RecyclerView is laid out on the way down so its rows are children by the time they
        // are searched. The search therefore changes the layout of every list it passes.
        if (root is RecyclerView) layOut(root)
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps [text] in [root] (its clickable row or the text itself). */
    private fun tapText(root: View, text: String) {
        // Walks from the match up through its ancestors to the first clickable one, the match
        // itself included, and clicks the match when none is clickable.
        val view = viewWithText(root, text) ?: throw AssertionError("no \"$text\": ${driver.texts(root)}")
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        driver.settle()
    }

    /** Taps [text] in the dialog fragment on top, else in the screen in front. */
    private fun tapText(text: String) {
        // Roots are tried last first, so a dialog shown over the screen is searched before the
        // screen. viewWithText runs again inside tapText, laying the same lists out a second time.
        val root = driver.roots().reversed().firstOrNull { viewWithText(it, text) != null }
            ?: throw AssertionError("no \"$text\" on ${driver.front?.javaClass?.name}: ${driver.roots().flatMap { driver.texts(it) }}")
        tapText(root, text)
    }

    /** Opens the sound (voice or feeling) choice and confirms [choice] in it. */
    private fun chooseInSoundDialog(choice: String) {
        // Order matters: sound_R opens the dialog, the choice is tapped in it, then ok confirms.
        driver.click(R.id.sound_R)
        tapText(choice)
        driver.click(R.id.ok)
    }

    /** Confirms the time picker dialog (a plain dialog) with its current time. */
    private fun confirmTimePicker() {
        // The wheels are left as opened, so the picked time is the one the picker starts on. The
        // latest dialog must be the picker, or the button search fails.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
    }

    /** The map screen returns [place] to the screen that opened it with request [request]. */
    private fun pickPlace(requester: Activity, request: Int, place: LocationInfo) {
        // The map screen is not driven. Its request is read from the requester, the request code
        // and target class are checked, and the map screen is finished. The location result is
        // then delivered to the requester as if the map had returned it.
        val asked = shadowOf(requester).nextStartedActivityForResult ?: throw AssertionError("no place asked for")
        assertEquals(request, asked.requestCode)
        assertEquals("SelectMapAddressActivity", asked.intent.component!!.className.substringAfterLast('.'))
        driver.front!!.finish()
        driver.settle()
        shadowOf(requester).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("location", place))
        driver.settle()
    }

    /**
     * The publish screens show province, city, address and name joined: place("万达影城") shows as
     * 浙江省杭州市西湖区文三路万达影城.
     */
    private fun place(name: String) = LocationInfo().apply {
        this.name = name
        address = "西湖区文三路"
        province = "浙江省"
        city = "杭州市"
    }

    /**
     * Turns a bucket URL into the key state stores files under: the part after BUCKET_URL and a
     * slash gets BUCKET and a slash in front, so BUCKET_URL/a/b.png becomes BUCKET/a/b.png. A URL
     * without that prefix is kept whole by substringAfter, and the lookup then finds nothing.
     */
    private fun uploaded(url: String): Boolean = state.file(OssUtils.BUCKET + "/" + url.substringAfter(OssUtils.BUCKET_URL + "/")) != null

    /**
     * Requires a FragmentActivity in front holding an InviteMainFragment; otherwise the cast or
     * first() throws.
     */
    private fun inviteMain(): app.invite.home.InviteMainFragment =
        (driver.front as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<app.invite.home.InviteMainFragment>().first()

    /** Taps the invite tab's category [index], pulls its list down and returns the texts of its rows. */
    private fun categoryTexts(index: Int): List<String> {
        val main = inviteMain()
        main.view!!.findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.stlTabs_invite_new).getTabAt(index).performClick()
        driver.settle(Duration.ofSeconds(2))
        val pager = main.view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager_new)
        // ViewPager fragment adapters tag their pages android:switcher:<pager id>:<position>, so
        // the page of category index is found by that tag. It must be an OfflineEatFragment or the
        // cast throws.
        val page = main.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$index") as app.invite.offline.OfflineEatFragment
        // Pulling down reloads the list, so an invitation published after the page first loaded
        // appears.
        page.pullDownRefresh()
        driver.settle(Duration.ofSeconds(2))
        val list = page.view!!.findViewById<RecyclerView>(R.id.recyClerData)
        layOut(list)
        // Returns the texts of every laid-out row, flattened into one list.
        return (0 until list.childCount).flatMap { driver.texts(list.getChildAt(it)) }
    }

    // ------------------------------------------------------------------ job 1: an offline date

    @Test
    fun anOfflineDateIsPublishedWithItsTimePlaceAndPhotoAndListedInItsCategory() {
        val me = openInviteTab("13811000001")
        choosePublishKind(4)
        // Position 4 opens InviteCallPubActivity. The reference is kept to receive the place
        // result and to check that it finishes.
        val pub = driver.front as InviteCallPubActivity

        driver.click(R.id.rel1)
        tapText("看电影")
        assertEquals("看电影", driver.find<TextView>(R.id.txt1)!!.text.toString())
        type(R.id.edit_query, "一起看新片")
        driver.click(R.id.txt5_start)
        confirmTimePicker()
        assertTrue(driver.find<TextView>(R.id.txt5_start)!!.text.isNotEmpty())
        addImage(R.id.rcvImages, "date.png")

        // With activity, text, time and image set, publishing still needs a place, and the refusal
        // leaves the backend empty.
        driver.click(R.id.btn_Pub)
        assertEquals("请选择地点", toast())
        assertTrue(state.invitationsOf(me.id()).isEmpty())

        driver.click(R.id.rel4)
        // 1002 is the request code the place request is checked against.
        pickPlace(pub, 1002, place("万达影城"))
        assertEquals("浙江省杭州市西湖区文三路万达影城", driver.find<TextView>(R.id.txt4)!!.text.toString())
        // The 50 coins granted match the price chosen. Payment is confirmed in two steps, the
        // confirmation text and then btnAgree.
        state.grantCoins(me.id(), 50)
        driver.click(R.id.money)
        tapText("50盼汐币")
        driver.click(R.id.btn_Pub)
        tapText("确定要支付50金贝币吗")
        driver.click(R.id.btnAgree)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        driver.settle()

        val published = state.invitationsOf(me.id()).single()
        val fields = state.invitationFields(published.orderNo())
        // The offline date is stored as category 6 with its activity as title. payNum keeps the
        // chosen 50, and destination keeps the joined place text.
        assertEquals(6, fields["category"])
        assertEquals("看电影", fields["title"])
        assertEquals("一起看新片", fields["remark"])
        assertEquals(50, fields["payNum"])
        assertEquals("浙江省杭州市西湖区文三路万达影城", fields["destination"])
        assertTrue(uploaded(state.publishDetails(published.orderNo()).imageUrls()))
        assertTrue(pub.isFinishing)
        assertEquals("发布成功", toast())
        // After the publish screen closes with a toast, category index 4 of the invite tab lists
        // the new date once pulled down.
        assertTrue(categoryTexts(4).any { it.contains("看电影") })
    }

    // ------------------------------------------------------------------ job 7: the master application

    /** Lays the lists of the screen in front out, then taps the row showing [text]. */
    private fun tapRowWith(text: String) {
        // Collects every shown RecyclerView in all roots, in root order. Rows match on a substring
        // of any of their texts, and the first matching row of the first list that has one is
        // clicked.
        val lists = ArrayList<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown) lists.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        driver.roots().forEach { walk(it) }
        for (list in lists) {
            layOut(list)
            for (i in 0 until list.childCount) {
                if (driver.texts(list.getChildAt(i)).any { it.contains(text) }) {
                    list.getChildAt(i).performClick()
                    driver.settle(Duration.ofSeconds(2))
                    return
                }
            }
        }
        throw AssertionError("no row \"$text\" on ${driver.front?.javaClass?.name}")
    }

    @Test
    fun aPlayerAppliesAsMasterWithGameVoiceRegionAndScreenshotAndTheOfferIsStored() {
        // The user already has one game offer before the tab opens. The games list shows it in a
        // row containing Tester, and there are two offers once the new one is stored.
        val me = AppDriver.logIn(server, "13811000007", "secret")
        state.addGameOffer(me.id(), "和平精英", "王牌", 15, 1)
        openInviteTab("13811000007")
        inviteMain().view!!.findViewById<com.ogaclejapan.smarttablayout.SmartTabLayout>(R.id.stlTabs_invite_new).getTabAt(1).performClick()
        driver.settle(Duration.ofSeconds(2))
        tapRowWith("Tester")
        assertEquals("OfferGameDetailsActivity", driver.front!!.javaClass.simpleName)
        val offers = driver.find<RecyclerView>(R.id.recyClerData)!!
        driver.settleUntil(Duration.ofSeconds(5)) { (offers.adapter?.itemCount ?: 0) > 0 }
        layOut(offers)
        // The detail screen loads its offers after opening, and go_add on the first offer opens
        // the application form.
        offers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.go_add).performClick()
        driver.settle(Duration.ofSeconds(2))
        assertEquals("GamePubActivity", driver.front!!.javaClass.simpleName)
        val pub = driver.front!!
        // The form opens on 王者荣耀 at 20 per game. Choosing 英雄联盟 switches the price text to 30 per
        // hour, and that 30 is what is stored.
        assertEquals("王者荣耀", driver.find<TextView>(R.id.txt1)!!.text.toString())
        assertEquals("20晨光币/局", driver.find<TextView>(R.id.money)!!.text.toString())

        driver.click(R.id.rel1)
        tapText("英雄联盟")
        assertEquals("30星贝币/小时", driver.find<TextView>(R.id.money)!!.text.toString())
        type(R.id.game_duan, "钻石")
        type(R.id.content_txt, "稳定上分")
        driver.click(R.id.pub_game)
        // Validation order here is voice, then screenshot.
        assertEquals("请选择自己的声音", toast())

        chooseInSoundDialog("大叔音")
        assertEquals("大叔音", driver.find<TextView>(R.id.txt_sound)!!.text.toString())
        driver.click(R.id.gameR)
        tapText("QQ")
        driver.click(R.id.pub_game)
        assertEquals("请上传一张游戏截图", toast())
        driver.click(R.id.game_image)
        driver.pickPhoto(pub, AppDriver.png("rank.png"))
        // The screenshot is uploaded once picked, and imgUrl becomes non-null when that is done;
        // only then is the form sent.
        driver.settleUntil { (pub as com.rentedex.app.invite.activity.publish.GamePubActivity).imgUrl != null }

        driver.click(R.id.pub_game, Duration.ofSeconds(2))
        // gameOffersOf lists the newest first. The two offers are the seeded one and this one, and
        // first() is the application just sent.
        driver.settleUntil { state.gameOffersOf(me.id()).size == 2 }
        val offer = state.gameOfferFields(state.gameOffersOf(me.id()).first().id())
        assertEquals("英雄联盟", offer["gameName"])
        assertEquals("钻石", offer["gameLevel"])
        assertEquals(30, offer["price"])
        assertEquals("大叔音", offer["voice"])
        assertEquals("QQ", offer["gameDistrict"])
        assertEquals("稳定上分", offer["description"])
        assertTrue(uploaded(offer["gameRecordImg"] as String))
        assertTrue(pub.isFinishing)
    }

    // ------------------------------------------------------------------ job 8: verification

    @Test
    fun anUnverifiedUserSendsBothIdCardPhotosAndIsThenShownAsUnderReview() {
        // With no ID card, chooser kind 3 ends on RealOtherActivity instead of a publish screen,
        // hence the longer wait.
        val me = openInviteTab("13811000008", idCard = BackendState.NO_ID_CARD)
        choosePublishKind(3)
        driver.settleUntil(Duration.ofSeconds(5)) { driver.front!!.javaClass.simpleName == "RealOtherActivity" }
        val real = driver.front!!
        assertEquals("RealOtherActivity", real.javaClass.simpleName)

        driver.click(R.id.btnNext)
        // Next is refused until photos are chosen. image1 takes the hand-held photo and image2 the
        // card, and Next then sends both.
        assertEquals("请上传照片", toast())
        driver.click(R.id.image1)
        driver.pickPhoto(real, AppDriver.png("hand.png"))
        driver.settle(Duration.ofSeconds(2))
        driver.click(R.id.image2)
        driver.pickPhoto(real, AppDriver.png("card.png"))
        driver.settle(Duration.ofSeconds(2))
        driver.click(R.id.btnNext, Duration.ofSeconds(2))
        driver.settleUntil { state.idCardPhotos(me.id()) != null }
        val photos = state.idCardPhotos(me.id())
        assertTrue(uploaded(photos.handImg()))
        assertTrue(uploaded(photos.idCardImg()))
        // Both URLs point to stored files and differ, so each photo was uploaded separately, and
        // the status reads 0.
        assertTrue(photos.handImg() != photos.idCardImg())
        assertEquals(0, state.idCardStatus(me.id()))
        driver.finishAll()

        // Under review: on the next visit the chooser opens the waiting screen.
        openInviteTab("13811000008", idCard = null)
        // The status stays 0, so kind 3 opens the waiting screen, with the aid view hidden.
        choosePublishKind(3)
        assertEquals("RealLodingActivity", driver.front!!.javaClass.simpleName)
        assertEquals(View.GONE, driver.find<View>(R.id.aid)!!.visibility)
    }

    @Test
    fun theVerificationHubShowsTheIdCardStatusAndRoutesByIt() {
        val me = openInviteTab("13811000009", idCard = BackendState.NO_ID_CARD)
        // Nothing in the app opens the hub; it is started as its listeners expect.
        val hub = Intent(driver.front, com.rentedex.app.invite.activity.authentication.PersersoalAuthentionActivity::class.java)
        driver.front!!.startActivity(hub)
        driver.settle(Duration.ofSeconds(2))
        // Status NO_ID_CARD shows 未认证, and id_card routes to the upload screen.
        assertEquals("未认证", driver.find<TextView>(R.id.id_card_status)!!.text.toString())
        driver.click(R.id.id_card)
        assertEquals("RealOtherActivity", driver.front!!.javaClass.simpleName)
        driver.front!!.finish()
        driver.settle()

        // The hub is started again after the status change, and the new instance shows 审核中 and
        // routes id_card to the waiting screen.
        state.setIdCardStatus(me.id(), 0)
        driver.front!!.startActivity(hub)
        driver.settle(Duration.ofSeconds(2))
        assertEquals("审核中", driver.find<TextView>(R.id.id_card_status)!!.text.toString())
        driver.click(R.id.id_card)
        assertEquals("RealLodingActivity", driver.front!!.javaClass.simpleName)
        driver.front!!.finish()
        driver.settle()
        driver.click(R.id.real_person)
        assertEquals("RealPersonActivity", driver.front!!.javaClass.simpleName)
    }

    // ------------------------------------------------------------------ job 2: home feeding and life services

    /** The start time (now, as the picker offers it), the place and one photo, on the publish screen in front. */
    private fun timePlaceAndPhoto(placeName: String, photo: String) {
        // The screen is captured first so pickPlace can read the request it sent. Callers rely on
        // time, place and photo being set before they tap their publish button.
        val pub = driver.front!!
        driver.click(R.id.txt5_start)
        confirmTimePicker()
        driver.click(R.id.rel4)
        pickPlace(pub, 1002, place(placeName))
        addImage(R.id.rcvImages, photo)
    }

    @Test
    fun homeFeedingAndALifeServiceArePublishedUnderTheirCategories() {
        val me = openInviteTab("13811000002")
        // Kind 3 with a verified card opens the life-service form preset to 上门喂养.
        choosePublishKind(3)
        assertEquals("ServiceFor_LifePubActivity", driver.front!!.javaClass.simpleName)
        assertEquals("上门喂养", driver.find<TextView>(R.id.txt1)!!.text.toString())
        type(R.id.edit_query3, "喂猫两天")
        driver.click(R.id.btn_Pub2)
        assertEquals("请选择地点", toast())
        timePlaceAndPhoto("文三小区", "cat.png")
        // Paid by time: the price picked is confirmed, then taken from the balance.
        state.grantCoins(me.id(), 150)
        // 150 coins are granted and 100 chosen, so the balance left is 150 - 100 = 50, as asserted
        // below.
        driver.click(R.id.rel10)
        tapText("100盼汐币")
        driver.click(R.id.btn_Pub2)
        tapText("确定要支付100晨星币吗")
        driver.click(R.id.btnAgree)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        val feeding = state.invitationFields(state.invitationsOf(me.id()).single().orderNo())
        assertEquals(5, feeding["category"])
        assertEquals("上门喂养", feeding["title"])
        assertEquals("喂猫两天", feeding["remark"])
        // Feeding is stored as category 5 with payType 1, and the chosen 100 lands in exPayNum of
        // the publish details.
        assertEquals(1, feeding["payType"])
        assertEquals(100, state.publishDetails(state.invitationsOf(me.id()).single().orderNo()).exPayNum())
        assertEquals(50, state.coins(me.id()))
        driver.settle()

        // Kind 6 opens the same form class, and picking 家庭维修 makes it category 1. No price is
        // chosen and no confirmation is tapped before it is stored.
        choosePublishKind(6)
        assertEquals("ServiceFor_LifePubActivity", driver.front!!.javaClass.simpleName)
        driver.click(R.id.rel1)
        tapText("家庭维修")
        timePlaceAndPhoto("文一小区", "tap.png")
        driver.click(R.id.btn_Pub2)
        driver.settleUntil { state.invitationsOf(me.id()).size == 2 }
        // invitationsOf lists the newest first, so first() is the service just published.
        val service = state.invitationFields(state.invitationsOf(me.id()).first().orderNo())
        assertEquals(1, service["category"])
        assertEquals("家庭维修", service["title"])
    }

    // ------------------------------------------------------------------ job 3: a general offer with its voice

    @Test
    fun aGeneralOfferNeedsAVoiceAndIsPublishedWithIt() {
        val me = openInviteTab("13811000003")
        // Kind 7 opens the general form. It refuses to publish until a voice is chosen, then
        // stores category 3, the game as title, sex 2 and the voice in the publish details.
        choosePublishKind(7)
        assertEquals("SynthesizePubActivity", driver.front!!.javaClass.simpleName)
        driver.click(R.id.rel1)
        tapText("英雄联盟")
        type(R.id.edit_query4, "周末开黑")
        addImage(R.id.rcvImages, "team.png")
        driver.click(R.id.btn_Pub3)
        assertEquals("请选择声音", toast())

        chooseInSoundDialog("大叔音")
        assertEquals("大叔音", driver.find<TextView>(R.id.txt_sound)!!.text.toString())
        driver.click(R.id.btn_Pub3)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        val published = state.invitationsOf(me.id()).single()
        val fields = state.invitationFields(published.orderNo())
        assertEquals(3, fields["category"])
        assertEquals("英雄联盟", fields["title"])
        assertEquals("周末开黑", fields["remark"])
        assertEquals(2, fields["sex"])
        assertEquals("大叔音", state.publishDetails(published.orderNo()).voice())
    }

    // ------------------------------------------------------------------ job 5: a travel offer and its destination picker

    @Test
    fun aTravelOfferIsPublishedToTheDestinationPickedBySearchOrByProvince() {
        // Districts form a tree given as parent code, code, name: two provinces with one city
        // each, two districts under the first city and one under the second.
        state.addDistrict(null, "33", "浙江省")
        state.addDistrict("33", "3301", "杭州市")
        state.addDistrict("3301", "330106", "西湖区")
        state.addDistrict("3301", "330108", "滨江区")
        state.addDistrict(null, "32", "江苏省")
        state.addDistrict("32", "3201", "南京市")
        state.addDistrict("3201", "320102", "玄武区")
        val me = openInviteTab("13811000005")
        choosePublishKind(2)
        val pub = driver.front!!
        assertEquals("InviteTravelingPubActivity", pub.javaClass.simpleName)
        type(R.id.edit_query, "一起去西湖")
        driver.click(R.id.btn_Pub)
        assertEquals("请选择地点", toast())

        driver.click(R.id.txt4, Duration.ofSeconds(2))
        val picker = driver.front!!
        assertEquals("InviteTravelingSelectAddress", picker.javaClass.simpleName)
        // Each root is laid out before its texts are read, so every list's rows count. The picker
        // opens showing both provinces along with the first province's city and districts.
        val shown = driver.roots().flatMap { v -> layOutAll(v); driver.texts(v) }
        assertTrue(shown.containsAll(listOf("浙江省", "江苏省", "杭州市", "西湖区", "滨江区")))
        val search = driver.find<EditText>(R.id.edtTopSearch)!!
        // Searching 南京 narrows the lists to the matching city and its district and drops 杭州市.
        search.setText("南京")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        driver.settle(Duration.ofSeconds(2))
        val found = driver.roots().flatMap { v -> layOutAll(v); driver.texts(v) }
        assertTrue(found.containsAll(listOf("南京市", "玄武区")))
        assertTrue(!found.contains("杭州市"))
        // Tapping 浙江省 then 西湖区 picks the district and finishes the picker. Its result code and
        // intent are handed to the publish screen by hand, and the field then shows only the
        // district name, not a joined address.
        tapText("浙江省")
        tapText("西湖区")
        assertTrue(picker.isFinishing)
        val asked = shadowOf(pub).nextStartedActivityForResult
        shadowOf(pub).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.settle()
        assertEquals("西湖区", driver.find<TextView>(R.id.txt4)!!.text.toString())

        driver.click(R.id.txt5_start)
        confirmTimePicker()
        addImage(R.id.rcvImages, "lake.png")
        // The 100 coins granted cover the chosen 100, confirmed in the same two steps as in the
        // date test.
        state.grantCoins(me.id(), 100)
        driver.click(R.id.money)
        tapText("100星贝币")
        driver.click(R.id.btn_Pub)
        tapText("确定要支付100星贝币吗")
        driver.click(R.id.btnAgree)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        val fields = state.invitationFields(state.invitationsOf(me.id()).single().orderNo())
        assertEquals(100, fields["payNum"])
        assertEquals(4, fields["category"])
        // The title 结伴旅行 comes from the form rather than being typed, and the destination is the
        // picked district.
        assertEquals("结伴旅行", fields["title"])
        assertEquals("西湖区", fields["destination"])
        assertEquals("一起去西湖", fields["remark"])
    }

    /** Lays out every list under [root] so that their rows exist. */
    private fun layOutAll(root: View) {
        // Unlike viewWithText, this walk includes hidden views too.
        if (root is RecyclerView) layOut(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) layOutAll(root.getChildAt(i))
    }

    // ------------------------------------------------------------------ job 6: a holiday offer

    @Test
    fun aHolidayOfferNeedsItsActivityAndTimeAndIsPublishedAsLeisure() {
        val me = openInviteTab("13811000006")
        // The invite tab's action 4 opens the holiday screen (the publish chooser sends no such action).
        inviteMain().onActionClick(InviteDialog(), 4)
        driver.settle()
        val pub = driver.front!!
        assertEquals("InviteGoOnHolaldaysPubActivity", pub.javaClass.simpleName)
        // Validation order is activity, then time. The relation chosen in txt4's dialog is
        // confirmed with ok and stored as problemType.
        driver.click(R.id.btn_Pub)
        assertEquals("请选择活动", toast())
        driver.click(R.id.txt1)
        tapText("KTV唱歌")
        driver.click(R.id.btn_Pub)
        assertEquals("请选择时间", toast())
        driver.click(R.id.txt5)
        confirmTimePicker()
        driver.click(R.id.txt4)
        tapText("友情")
        driver.click(R.id.ok)
        type(R.id.edit_query, "老同学聚会")
        addImage(R.id.rcvImages, "ktv.png")
        driver.click(R.id.btn_Pub)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        val fields = state.invitationFields(state.invitationsOf(me.id()).single().orderNo())
        // Stored as category 7, with a non-empty beginTime.
        assertEquals(7, fields["category"])
        assertEquals("KTV唱歌", fields["title"])
        assertEquals("老同学聚会", fields["remark"])
        assertTrue((fields["beginTime"] as String).isNotEmpty())
        assertEquals("友情", state.publishDetails(state.invitationsOf(me.id()).single().orderNo()).problemType())
        assertTrue(pub.isFinishing)
    }

    /** Draws the screen in front a few times, as frames on a device run its animations. */
    private fun frames() {
        // Draws the decor view ten times into a 320 by 470 bitmap, 100 ms apart, about one second
        // of frames. The step changes below are awaited only together with these draws.
        val bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)
        repeat(10) {
            driver.front!!.window.decorView.draw(android.graphics.Canvas(bitmap))
            driver.settle(Duration.ofMillis(100))
        }
    }

    @Test
    fun theMasterVerificationTakesTheIdCardThenTheGameInfoInItsSteps() {
        val me = openInviteTab("13811000010", idCard = BackendState.NO_ID_CARD)
        // Nothing in the app opens this screen; it is started directly.
        driver.front!!.startActivity(Intent(driver.front, com.rentedex.app.invite.activity.authentication.GameRealActivity::class.java))
        driver.settle(Duration.ofSeconds(2))
        val real = driver.front as com.rentedex.app.invite.activity.authentication.GameRealActivity
        // The decor view is laid out before the first click.
        layOut(real.window.decorView)
        driver.click(R.id.btnNext)
        assertEquals("请上传照片", toast())
        driver.click(R.id.image1)
        driver.pickPhoto(real, AppDriver.png("hand2.png"))
        driver.click(R.id.image2)
        driver.pickPhoto(real, AppDriver.png("card2.png"))
        driver.click(R.id.btnNext, Duration.ofSeconds(2))
        driver.settleUntil { state.idCardPhotos(me.id()) != null }
        frames()
        // step reaches 2 after the ID photos are stored and 3 after the game offer. Each wait
        // draws frames between checks, for at most five seconds.
        driver.settleUntil(Duration.ofSeconds(5)) { frames(); real.step == 2 }
        assertEquals(2, real.step)
        assertEquals(0, state.idCardStatus(me.id()))

        driver.click(R.id.rel1)
        tapText("和平精英")
        type(R.id.game_duan, "王牌")
        // The game part checks the voice first. Region and screenshot follow, and the offer is
        // sent once imgUrl is set.
        driver.click(R.id.pub_game)
        assertEquals("请选择自己的声音", toast())
        chooseInSoundDialog("青年音")
        driver.click(R.id.gameR)
        tapText("微信")
        driver.click(R.id.game_image)
        driver.pickPhoto(real, AppDriver.png("rank2.png"))
        driver.settleUntil { real.imgUrl != null }
        driver.click(R.id.pub_game, Duration.ofSeconds(2))
        driver.settleUntil { state.gameOffersOf(me.id()).isNotEmpty() }
        val offer = state.gameOfferFields(state.gameOffersOf(me.id()).single().id())
        assertEquals("和平精英", offer["gameName"])
        assertEquals("王牌", offer["gameLevel"])
        assertEquals("青年音", offer["voice"])
        assertEquals("微信", offer["gameDistrict"])
        driver.settleUntil(Duration.ofSeconds(5)) { frames(); real.step == 3 }
        assertEquals(3, real.step)
        // ok_com on the last step closes the screen.
        driver.click(R.id.ok_com)
        assertTrue(real.isFinishing)
    }

    // ------------------------------------------------------------------ job 4: a virtual lover or leisure offer

    @Test
    fun aVirtualLoverOfferNeedsAnEndTimeAfterItsStartAndIsPublishedAsALeisureOfferToo() {
        val me = openInviteTab("13811000004")
        // Kind 0 opens the virtual lover form preset to 虚拟恋人, and its voice comes from the sound
        // dialog.
        choosePublishKind(0)
        assertEquals("VirtualLoverPubActivity", driver.front!!.javaClass.simpleName)
        assertEquals("虚拟恋人", driver.find<TextView>(R.id.txt1)!!.text.toString())
        type(R.id.edit_query1, "晚上陪聊")
        chooseInSoundDialog("御姐音")
        addImage(R.id.rcvImages, "moon.png")
        driver.click(R.id.txt5_start)
        confirmTimePicker()
        // The picker offers the same time again: an end not after the start is refused.
        driver.click(R.id.txt5_end)
        confirmTimePicker()
        // The refused end leaves txt5_end empty, so publishing then asks for an end time and
        // stores nothing.
        assertEquals("结束时间必须大于开始时间", toast())
        assertEquals("", driver.find<TextView>(R.id.txt5_end)!!.text.toString())
        driver.click(R.id.btn_Pub4)
        assertEquals("请选择结束时间", toast())
        assertTrue(state.invitationsOf(me.id()).isEmpty())

        // The year wheel turned one step: the end is a year after the start.
        driver.click(R.id.txt5_end)
        driver.turnWheel(0)
        confirmTimePicker()
        val start = driver.find<TextView>(R.id.txt5_start)!!.text.toString()
        val end = driver.find<TextView>(R.id.txt5_end)!!.text.toString()
        // end > start compares the displayed texts as strings.
        assertTrue(end > start)
        driver.click(R.id.btn_Pub4)
        driver.settleUntil { state.invitationsOf(me.id()).isNotEmpty() }
        val lover = state.invitationsOf(me.id()).single().orderNo()
        val fields = state.invitationFields(lover)
        assertEquals(2, fields["category"])
        assertEquals("虚拟恋人", fields["title"])
        assertEquals("晚上陪聊", fields["remark"])
        assertEquals(2, fields["sex"])
        // The stored times begin with the displayed ones: their first 16 characters equal the
        // fields' texts.
        assertEquals(start, (fields["beginTime"] as String).substring(0, 16))
        assertEquals(end, (fields["endTime"] as String).substring(0, 16))
        assertEquals("御姐音", state.publishDetails(lover).voice())
        assertTrue(uploaded(state.publishDetails(lover).imageUrls()))
        driver.settle()

        // Leisure: the emotional-advice service asks for the kind of feeling instead of a voice.
        choosePublishKind(5)
        assertEquals("VirtualLoverPubActivity", driver.front!!.javaClass.simpleName)
        driver.click(R.id.rel1)
        tapText("情感咨询")
        chooseInSoundDialog("友情")
        driver.click(R.id.txt5_start)
        confirmTimePicker()
        driver.click(R.id.txt5_end)
        driver.turnWheel(0)
        confirmTimePicker()
        addImage(R.id.rcvImages, "talk.png")
        driver.click(R.id.btn_Pub4)
        driver.settleUntil { state.invitationsOf(me.id()).size == 2 }
        // first() is the newer offer. Like the holiday offer it is category 7, and the feeling
        // chosen in the sound dialog is stored as problemType.
        val leisure = state.invitationsOf(me.id()).first().orderNo()
        assertEquals(7, state.invitationFields(leisure)["category"])
        assertEquals("情感咨询", state.invitationFields(leisure)["title"])
        assertEquals("友情", state.publishDetails(leisure).problemType())
    }
}
