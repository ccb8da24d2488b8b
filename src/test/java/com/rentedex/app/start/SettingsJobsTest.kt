/*
 * Walks the app's "me" tab jobs: settings, fans and follows, VIP plans, the wallet and its
 * statement, pxb recharge and the watch list. Each test seeds users, balances or bindings in
 * BackendState, logs in, starts LaunchActivity and opens the fifth tab. It then drives the screens
 * through the shared driver and checks both the views and the backend's stored state. The helpers
 * scroll list rows into layout before reading or tapping them, find settings rows by their title
 * in the adapter data, and send WeChat's pay answer through the open SDK's message channel. The
 * Durations passed to settle give the app's asynchronous calls time to land before an assertion.
 */
package com.rentedex.app.start

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog.GuardBarDialog
import app.dialog.VerifyCodeView
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.kyleduo.switchbutton.SwitchButton
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.dialog.DeleteAccountDialog
import com.rentedex.app.dialog.ExchangeDialog
import com.rentedex.app.dialog.PaymentDialog
import com.rentedex.app.dialog.RechargeDialog
import com.rentedex.app.pages.AboutUsActivity
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.pxb.RechargePxbActivity
import com.rentedex.app.pages.fans.MyFansActivity
import com.rentedex.app.pages.fans.MyFollowsActivity
import com.rentedex.app.pages.login.LoginActivity
import com.rentedex.app.pages.settings.MsgSettingsActivity
import com.rentedex.app.pages.settings.PrivacySettingsActivity
import com.rentedex.app.pages.settings.SettingsActivity
import com.rentedex.app.pages.settings.ThirdPartySignSettingsActivity
import com.rentedex.app.pages.user.UserProfileActivity
import com.rentedex.app.pages.user.passwd.AccountSettingsActivity
import com.rentedex.app.pages.vip.JoinVipActivity
import com.rentedex.app.pages.vip.VipAlertActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.rentedex.app.pages.wallet.MyWalletStatementActivity
import com.rentedex.app.watchlist.activity.MyGuardianActivity
import com.rentedex.app.watchlist.activity.WatchListActivity
import com.rentedex.app.watchlist.activity.WatchListSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendState
import java.time.Duration
import java.time.LocalDate

/** The settings issue's jobs (settings, fans and follows, wallet, VIP, recharge, watch list), each run from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : JobsTest() {
    /** Logs in, starts the app and opens the "me" tab of the main shell. */
    private fun startOnMeTab(mobile: String, gender: String = "1"): BackendState.User {
        // The profile is updated after logIn but before the launch, so the app reads the chosen
        // gender when it loads the user. The default is "1".
        val user = AppDriver.logIn(server, mobile, "secret")
        state.updateProfile(user.id(), mapOf("gender" to gender))
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        // Child 4 of the tab bar's container is the "me" tab. Clicking the child view goes through
        // the same path as a user tap.
        driver.find<CupertinoTabBar>(R.id.tabBar)!!.tabContainer.getChildAt(4).performClick()
        driver.settle()
        return user
    }

    /** The view [childId] of row [position] of the list [listId], laid out. */
    private fun <T : View> rowView(listId: Int, position: Int, childId: Int): T {
        // Scrolling and then settling with zero time lays out the row. Without that,
        // findViewHolderForAdapterPosition would be null for an off-screen row and the !! would
        // throw.
        val list = driver.find<RecyclerView>(listId)!!
        list.scrollToPosition(position)
        driver.settle(Duration.ZERO)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(childId)
    }


    /** WeChat's answer to a pay request: it starts the app's pay entry screen with the result, through the SDK's channel. */
    private fun answerAsWechat(errCode: Int, errStr: String) {
        val app = RuntimeEnvironment.getApplication()
        val bundle = android.os.Bundle()
        // The pay response is serialized by the SDK itself, so the app reads errCode and errStr
        // just as WeChat would send them. In the tests, -2 must show "支付取消" and -1 must show
        // "支付失败：" followed by errStr.
        com.tencent.mm.opensdk.modelpay.PayResp().apply { this.errCode = errCode; this.errStr = errStr }.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // The message targets the app's own WXPayEntryActivity by package and class name.
        // MMessageActV2.send starts that activity with the bundle.
        val args = com.tencent.mm.opensdk.channel.MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXPayEntryActivity"
            content = "weixin://sendresp"
            this.bundle = bundle
        }
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args)
        driver.settle()
    }

    /** The amounts shown by the statement's tab in front. */
    private fun visibleRecordAmounts(): List<String> {
        // The statement screen can hold more than one rcvRecords list. Only the one that is shown
        // and has a visible on-screen rect counts, and single() demands exactly one such list.
        val lists = ArrayList<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.id == R.id.rcvRecords && v.isShown && v.globalVisibleRect()) lists.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Searches every window root, not just the front activity's content, so lists inside other
        // windows are found too.
        driver.roots().forEach { walk(it) }
        val list = lists.single()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.amount).text.toString() }
    }

    /**
     * getGlobalVisibleRect returns false when the view is clipped away entirely or lies outside
     * its window.
     */
    private fun View.globalVisibleRect(): Boolean = getGlobalVisibleRect(android.graphics.Rect())


    /** Taps row [position] of the list [listId] (or the view [childId] inside it). */
    private fun tapRow(listId: Int, position: Int, childId: Int = View.NO_ID, time: Duration = Duration.ofSeconds(1)) {
        val list = driver.find<RecyclerView>(listId)!!
        list.scrollToPosition(position)
        driver.settle(Duration.ZERO)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == View.NO_ID) row else row.findViewById<View>(childId)).performClick()
        driver.settle(time)
    }

    /** Taps the settings row titled [title]. */
    private fun tapSetting(title: String, time: Duration = Duration.ofSeconds(1)) {
        // Settings screens fill their adapters with items of either SettingsItem class, so both
        // are checked by name. The assertion fails with the title when no row matches.
        val adapter = driver.find<RecyclerView>(R.id.rcvItems)!!.adapter as app.ui.adapter.BaseRecyclerAdapter<*>
        val position = adapter.dataSet.indexOfFirst {
            (it as? app.pages.settings.ui.SettingsItem)?.name == title || (it as? com.rentedex.app.pages.settings.SettingsItem)?.name == title
        }
        assertTrue("no row $title", position >= 0)
        tapRow(R.id.rcvItems, position, time = time)
    }

    /** Taps the view [id] of the dialog [type] shown over the screen. */
    private fun <T : androidx.fragment.app.DialogFragment> clickIn(type: Class<T>, id: Int, time: Duration = Duration.ofSeconds(1)) {
        // Finds the DialogFragment through the driver and clicks inside its Dialog's view tree.
        // The !! calls throw if the fragment or its dialog is not showing.
        driver.dialog(type)!!.dialog!!.findViewById<View>(id).performClick()
        driver.settle(time)
    }

    private fun type(id: Int, text: String) = driver.find<EditText>(id)!!.setText(text)

    private fun text(id: Int) = driver.find<TextView>(id)!!.text.toString()

    private fun back() {
        // Calls onBackPressed directly instead of sending a key event, then settles so the
        // previous screen is in front.
        driver.front!!.onBackPressed()
        driver.settle()
    }

    // ------------------------------------------------------------------ settings

    @Test
    fun settingsHomeClearsTheCacheOpensTheAgreementsAndAboutAndLogsOut() {
        startOnMeTab("13800001301")
        driver.click(R.id.clSettings)
        assertEquals(SettingsActivity::class.java, driver.front!!.javaClass)

        // After clearing, settings row 3 must read "0.0M".
        tapSetting("清除缓存")
        assertEquals("清理完成", toast())
        assertEquals("0.0M", rowView<TextView>(R.id.rcvItems, 3, R.id.content).text.toString())

        tapSetting("用户协议")
        assertEquals("com.rentedex.app.pages.web.WebActivity", driver.front!!.javaClass.name)
        // The agreement page gets its URL as an extra. Only the file name user_agreement.html is
        // checked inside the extras' string form.
        assertTrue(driver.front!!.intent.extras.toString().contains("user_agreement.html"))
        back()
        tapSetting("关于我们")
        assertEquals(AboutUsActivity::class.java, driver.front!!.javaClass)
        driver.click(R.id.go_weibo)
        assertNotNull(driver.dialog(app.dialog.Afficial_AccountsDialog::class.java))
        back()

        val items = driver.find<RecyclerView>(R.id.rcvItems)!!.adapter!!
        // The logout button sits in the last row of the settings list.
        tapRow(R.id.rcvItems, items.itemCount - 1, R.id.btnLogout)
        // Waits until SettingsActivity leaves the front. LoginActivity must follow, with the local
        // session logged out.
        driver.settleUntil { driver.front !is SettingsActivity }
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
        assertFalse(UserInfoManager.get().isLogin)
    }

    @Test
    fun accountSettingsUnbindsTheChosenAccountAndDeletesTheAccount() {
        val user = AppDriver.logIn(server, "13800001302", "secret")
        // Both bindings exist on the server before the app starts. The screen must list the QQ
        // binding by its nickname.
        state.bindOauth(user.id(), BackendState.OAUTH_WEIXIN, "wx-1302", "微信用户")
        state.bindOauth(user.id(), BackendState.OAUTH_QQ, "qq-1302", "QQ用户")
        startOnMeTab("13800001302")
        driver.click(R.id.clSettings)
        tapSetting("账号与安全")
        assertEquals(AccountSettingsActivity::class.java, driver.front!!.javaClass)
        tapSetting("第三方账号绑定")
        assertEquals(ThirdPartySignSettingsActivity::class.java, driver.front!!.javaClass)
        assertEquals("QQ用户", text(R.id.tvQqOauth))

        driver.click(R.id.llQq)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertEquals("未绑定", text(R.id.tvQqOauth))
        assertNull(state.userByOauth(BackendState.OAUTH_QQ, "qq-1302"))
        assertNotNull(state.userByOauth(BackendState.OAUTH_WEIXIN, "wx-1302"))

        // Binding goes through Umeng's sign-in, whose stand-in has no WeChat or QQ app to ask: nothing is bound.
        driver.click(R.id.llQq)
        assertFalse(state.hasOauth(user.id(), BackendState.OAUTH_QQ))
        back()
        tapSetting("修改密码")
        assertEquals("com.rentedex.app.pages.user.ResetPasswordActivity", driver.front!!.javaClass.name)
        back()
        tapSetting("注销账号")
        assertNotNull(driver.dialog(DeleteAccountDialog::class.java))
        // Agreeing in DeleteAccountDialog removes the user on the server and returns to
        // LoginActivity. It gets three seconds to complete.
        driver.click(R.id.btnAgree, Duration.ofSeconds(3))
        assertFalse(state.exists(user.id()))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun privacySettingsStoreHiddenDistanceAndOnlineStatus() {
        val user = startOnMeTab("13800001303")
        driver.click(R.id.clSettings)
        tapSetting("隐私设置")
        assertEquals(PrivacySettingsActivity::class.java, driver.front!!.javaClass)

        // Setting isChecked fires the switch's listener as a tap would. Each settle lets that save
        // reach the server before the next change.
        driver.find<SwitchButton>(R.id.sbDistance)!!.isChecked = true
        driver.settle()
        driver.find<SwitchButton>(R.id.sbOnline)!!.isChecked = true
        driver.settle()
        assertTrue(state.isHidden(user.id(), "distance"))
        assertTrue(state.isHidden(user.id(), "online"))

        driver.find<SwitchButton>(R.id.sbDistance)!!.isChecked = false
        driver.settle()
        assertFalse(state.isHidden(user.id(), "distance"))
        // Turning distance off must leave online hidden and its switch still on.
        assertTrue(driver.find<SwitchButton>(R.id.sbOnline)!!.isChecked)
    }

    @Test
    fun feedbackChecksTagImagesAndTextThenUploadsTheImagesAndSendsIt() {
        startOnMeTab("13800001304")
        driver.click(R.id.clSettings)
        tapSetting("客户服务")
        assertEquals("com.rentedex.app.pages.settings.FeedbackActivity", driver.front!!.javaClass.name)

        // Submit checks the tag first, then the images, then the text, with one toast for each
        // missing part.
        driver.click(R.id.btnSubmit)
        assertEquals("请选择反馈标签", toast())
        driver.click(R.id.rb3)
        driver.click(R.id.btnSubmit)
        assertEquals("请添加反馈图片", toast())
        driver.pickPhotos(AppDriver.png("a.png"), AppDriver.png("b.png"))
        driver.click(R.id.btnSubmit)
        assertEquals("请输入反馈内容", toast())

        type(R.id.edtContent, "闪退了")
        // Routes the app's OSS uploads to the test server, so uploaded files can be looked up in
        // state.
        AppDriver.ossToStandIn(server)
        driver.click(R.id.btnSubmit)
        driver.settleUntil { state.feedbacks().isNotEmpty() }
        val sent = state.feedbacks().single()
        // Tag rb3 is stored as feedback type 2.
        assertEquals(listOf(2, "闪退了"), listOf(sent.type(), sent.content()))
        // Pulls every object key that follows BUCKET_URL and "/" in imgUrl, up to a quote. Each of
        // the two keys must exist as a file under BUCKET on the server.
        val keys = Regex(Regex.escape(app.common.util.OssUtils.BUCKET_URL) + "/([^\"]+)").findAll(sent.imgUrl()).map { it.groupValues[1] }.toList()
        assertEquals(2, keys.size)
        keys.forEach { assertNotNull(state.file(app.common.util.OssUtils.BUCKET + "/" + it)) }
    }

    @Test
    fun messageSettingsStoreTheNewMessageSwitch() {
        startOnMeTab("13800001305")
        driver.front!!.startActivity(Intent(driver.front, MsgSettingsActivity::class.java))
        driver.settle()
        // The switch is checked right after it is toggled, with no settle, so "remind_status" must
        // be written at once in the "im_settings" preferences.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("im_settings", Context.MODE_PRIVATE)
        driver.find<SwitchButton>(R.id.sbNewMsg)!!.isChecked = true
        assertTrue(prefs.getBoolean("remind_status", false))
        // Opened again, the screen shows the stored switch.
        back()
        driver.front!!.startActivity(Intent(driver.front, MsgSettingsActivity::class.java))
        driver.settle()
        assertTrue(driver.find<SwitchButton>(R.id.sbNewMsg)!!.isChecked)
        driver.find<SwitchButton>(R.id.sbNewMsg)!!.isChecked = false
        assertFalse(prefs.getBoolean("remind_status", true))
    }

    // ------------------------------------------------------------------ fans and follows

    @Test
    fun myFansArePagedRefreshedFollowedBackAndOpenAProfile() {
        val me = AppDriver.logIn(server, "13800001306", "secret")
        // Twelve fans with mobiles 13900000601 to 13900000612, named 粉丝1 to 粉丝12. The newest
        // follower is listed first, so 粉丝12 is in row 0.
        val fans = (1..12).map { i -> fan("1390000%04d".format(600 + i), "粉丝$i", me) }
        startOnMeTab("13800001306")
        driver.click(R.id.llFans, Duration.ofSeconds(2))
        assertEquals(MyFansActivity::class.java, driver.front!!.javaClass)
        val list = driver.find<RecyclerView>(R.id.rcvFans)!!
        assertEquals(BackendState.LIST_PAGE_SIZE, list.adapter!!.itemCount)
        assertEquals("粉丝12", rowView<TextView>(R.id.rcvFans, 0, R.id.name).text.toString())

        // Scrolling to the last row and then past it loads the next page, bringing the count from
        // LIST_PAGE_SIZE to 12.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.scrollBy(0, 10000)
        driver.settle(Duration.ofSeconds(2))
        assertEquals(12, list.adapter!!.itemCount)

        fan("13900000613", "粉丝13", me)
        // A pull-to-refresh reloads only the first page, and the new follower 粉丝13 is now on top.
        driver.pullToRefresh(R.id.srlContent)
        assertEquals(BackendState.LIST_PAGE_SIZE, list.adapter!!.itemCount)
        assertEquals("粉丝13", rowView<TextView>(R.id.rcvFans, 0, R.id.name).text.toString())

        // After the refresh, row 1 is 粉丝12, that is fans[11]. One tap follows back and shows
        // "互相关注"; a second tap unfollows and shows "关注".
        tapRow(R.id.rcvFans, 1, R.id.action)
        assertTrue(state.followingIds(me.id()).contains(fans[11].id()))
        assertEquals("互相关注", rowView<TextView>(R.id.rcvFans, 1, R.id.action).text.toString())
        tapRow(R.id.rcvFans, 1, R.id.action)
        assertFalse(state.followingIds(me.id()).contains(fans[11].id()))
        assertEquals("关注", rowView<TextView>(R.id.rcvFans, 1, R.id.action).text.toString())

        // Row 2 is 粉丝11, that is fans[10]. Its id must reach UserProfileActivity under
        // EXTRA_USER_ID.
        tapRow(R.id.rcvFans, 2)
        assertEquals(UserProfileActivity::class.java, driver.front!!.javaClass)
        assertEquals(fans[10].id(), driver.front!!.intent.getStringExtra(UserProfileActivity.EXTRA_USER_ID))
    }

    /**
     * Creates a user with gender "0" and the given nickname, who then follows `of`.
     */
    private fun fan(mobile: String, name: String, of: BackendState.User): BackendState.User =
        state.addUser(mobile, "secret").also {
            state.updateProfile(it.id(), mapOf("nickName" to name, "gender" to "0"))
            state.follow(it.id(), of.id())
        }

    @Test
    fun myFollowsListsWhomIFollowAndUnfollows() {
        val me = AppDriver.logIn(server, "13800001307", "secret")
        // Two users with mobiles 13900000701 and 13900000702, both followed by me before the app
        // starts.
        val idols = (1..2).map { i ->
            state.addUser("1390000%04d".format(700 + i), "secret").also {
                state.updateProfile(it.id(), mapOf("nickName" to "关注$i", "gender" to "0"))
                state.follow(me.id(), it.id())
            }
        }
        startOnMeTab("13800001307")
        driver.click(R.id.llFollow, Duration.ofSeconds(2))
        assertEquals(MyFollowsActivity::class.java, driver.front!!.javaClass)
        assertEquals(2, driver.find<RecyclerView>(R.id.rcvFollows)!!.adapter!!.itemCount)
        // Row 1 is idols[1]. It shows "已关注" until it is tapped, which unfollows and shows "关注".
        assertEquals("已关注", rowView<TextView>(R.id.rcvFollows, 1, R.id.action).text.toString())
        tapRow(R.id.rcvFollows, 1, R.id.action)
        assertFalse(state.followingIds(me.id()).contains(idols[1].id()))
        assertEquals("关注", rowView<TextView>(R.id.rcvFollows, 1, R.id.action).text.toString())
    }

    // ------------------------------------------------------------------ VIP

    @Test
    fun memberCentreShowsThePlansAndPaysWithPxbButNotWithAlipayOrWechat() {
        val me = AppDriver.logIn(server, "13800001308", "secret")
        state.givePxb(me.id(), 2000)
        startOnMeTab("13800001308")
        driver.click(R.id.clVip, Duration.ofSeconds(2))
        assertEquals(JoinVipActivity::class.java, driver.front!!.javaClass)
        // The four plan prices shown, in order.
        assertEquals(listOf("68", "168", "298", "498"), listOf(R.id.tvVipPrice1, R.id.tvVipPrice2, R.id.tvVipPrice3, R.id.tvVipPrice4).map { text(it) })
        assertEquals("2000", text(R.id.tvAmount))

        driver.click(R.id.clPrice2)
        driver.click(R.id.btnPay)
        assertNotNull(driver.dialog(PaymentDialog::class.java))
        // Payment row 2 creates a "vip" order that is left unpaid. The failure toast follows, and
        // the VIP level stays 0.
        tapRow(R.id.rcvPayments, 2)
        clickIn(PaymentDialog::class.java, R.id.btnPay, Duration.ofSeconds(5))
        assertEquals("vip", state.orders(me.id()).last().product())
        assertFalse(state.orders(me.id()).last().paid())
        assertEquals("支付失败：支付失败", toast())
        assertEquals(0, state.vipLevel(me.id()))

        driver.click(R.id.btnPay)
        // Payment row 1 creates a weixin order. A cancel answer (-2) leaves the VIP level at 0.
        tapRow(R.id.rcvPayments, 1)
        clickIn(PaymentDialog::class.java, R.id.btnPay, Duration.ofSeconds(2))
        assertEquals("vip" to "weixin", state.orders(me.id()).last().let { it.product() to it.platform() })
        answerAsWechat(-2, "")
        assertEquals("支付取消", toast())
        assertEquals(0, state.vipLevel(me.id()))

        driver.click(R.id.clPrice1)
        driver.click(R.id.btnPay)
        tapRow(R.id.rcvPayments, 0)
        clickIn(PaymentDialog::class.java, R.id.btnPay, Duration.ofSeconds(3))
        // Paying plan 1 (price 68) from row 0 takes 680 pxb, so the balance goes from 2000 to
        // 1320, with VIP level 1 for one month from today.
        assertEquals(2000 - 680, state.wallet(me.id()).pxb())
        assertEquals("支付成功", toast())
        assertEquals(1, state.vipLevel(me.id()))
        assertEquals(LocalDate.now().plusMonths(1).toString(), state.vipDeadline(me.id()).substring(0, 10))
        // The deadline text fills in only after the user info has been reloaded, so the test waits
        // for it.
        driver.settleUntil { text(R.id.tvDeadline).isNotEmpty() }
        assertEquals("会员有效时间：" + state.vipDeadline(me.id()), text(R.id.tvDeadline))

        // A renewal extends the running term.
        driver.click(R.id.clPrice1)
        driver.click(R.id.btnPay)
        tapRow(R.id.rcvPayments, 0)
        clickIn(PaymentDialog::class.java, R.id.btnPay, Duration.ofSeconds(3))
        // The renewal takes 580 pxb, leaving 740. It moves the deadline one more month from the
        // running deadline, not from today.
        assertEquals(2000 - 680 - 580, state.wallet(me.id()).pxb())
        assertEquals(LocalDate.now().plusMonths(1).plusMonths(1).toString(), state.vipDeadline(me.id()).substring(0, 10))
    }

    @Test
    fun theVipAlertPageShows() {
        startOnMeTab("13800001309")
        driver.front!!.startActivity(Intent(driver.front, VipAlertActivity::class.java))
        driver.settle()
        assertEquals(VipAlertActivity::class.java, driver.front!!.javaClass)
    }

    // ------------------------------------------------------------------ wallet

    @Test
    fun myWalletShowsBalancesRechargesExchangesBindsAlipayAndOpensTheStatement() {
        val me = AppDriver.logIn(server, "13800001310", "secret")
        // The wallet starts with 500 pxb and 3000 flowers.
        state.givePxb(me.id(), 500)
        state.giveFlowers(me.id(), 3000)
        startOnMeTab("13800001310")
        driver.click(R.id.clWallet, Duration.ofSeconds(2))
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
        assertEquals("3000", text(R.id.tvBalance))

        driver.click(R.id.btnRecharge)
        assertNotNull(driver.dialog(RechargeDialog::class.java))
        type(R.id.edtContent, "100")
        driver.click(R.id.btnSubmit)
        assertNotNull(driver.dialog(PaymentDialog::class.java))
        tapRow(R.id.rcvPayments, 0)
        driver.click(R.id.btnPay, Duration.ofSeconds(2))
        // Recharging 100 flowers with payment row 0 costs 10 pxb: pxb goes from 500 to 490 and
        // flowers from 3000 to 3100.
        assertEquals(490, state.wallet(me.id()).pxb())
        assertEquals(3100, state.wallet(me.id()).flower())

        driver.click(R.id.btnWithdraw)
        assertNotNull(driver.dialog(ExchangeDialog::class.java))
        type(R.id.edtContent, "1500")
        driver.click(R.id.btnEnter)
        // 1500 is not a multiple of 1000, so the exchange is refused in the app and the flower
        // count is unchanged.
        assertEquals("数量必须是1000的倍数", toast())
        assertEquals(3100, state.wallet(me.id()).flower())
        driver.click(R.id.btnWithdraw)
        type(R.id.edtContent, "2000")
        clickIn(ExchangeDialog::class.java, R.id.btnEnter, Duration.ofSeconds(2))
        // 2000 passes the multiple check but fails because no Alipay account is bound, and the
        // flowers stay at 3100.
        assertEquals("请先绑定支付宝", toast())
        assertEquals(3100, state.wallet(me.id()).flower())

        driver.click(R.id.tvAlipay)
        assertNotNull(driver.dialog(VerifyCodeView::class.java))
        driver.click(R.id.tvSmsCode)
        type(R.id.edtAccount, "pay@example.com")
        type(R.id.edtName, "张三")
        // The SMS code is taken from the backend's last code for this mobile, after the tvSmsCode
        // tap asked for one.
        type(R.id.edtCode, state.lastSmsCode("13800001310"))
        driver.click(R.id.btnEnter, Duration.ofSeconds(2))
        assertEquals("pay@example.com", state.wallet(me.id()).alipay())
        assertEquals("pay@example.com", text(R.id.tvAlipay))

        driver.click(R.id.btnWithdraw)
        type(R.id.edtContent, "2000")
        clickIn(ExchangeDialog::class.java, R.id.btnEnter, Duration.ofSeconds(2))
        // With Alipay bound, exchanging 2000 leaves 3100 - 2000 = 1100 flowers, on the server and
        // on the screen.
        assertEquals(1100, state.wallet(me.id()).flower())
        assertEquals("1100", text(R.id.tvBalance))

        driver.click(R.id.tvStatement, Duration.ofSeconds(2))
        assertEquals(MyWalletStatementActivity::class.java, driver.front!!.javaClass)
        // The flowers' tab: the recharge, the purchase with pxb and the exchange, newest first.
        assertEquals(3, driver.find<RecyclerView>(R.id.rcvRecords)!!.adapter!!.itemCount)
        // The newest record on the first tab is the 2000-flower exchange, shown as "-2000".
        assertEquals("-2000", rowView<TextView>(R.id.rcvRecords, 0, R.id.amount).text.toString())
        driver.click(R.id.rbPxb, Duration.ofSeconds(2))
        // The pxb tab: the recharge and the flowers bought.
        assertEquals(listOf("-10", "+500"), visibleRecordAmounts())
    }

    @Test
    fun rechargeCreatesAnUnpaidWechatOrderAndShowsTheResultThePayEntryPosts() {
        // Starts with the default balance of 0 pxb, so any credit would show in the wallet.
        val me = startOnMeTab("13800001314")
        PageNavUtils.navToRechargePxb(driver.front)
        driver.settle()
        assertEquals(RechargePxbActivity::class.java, driver.front!!.javaClass)
        driver.click(R.id.btnPay)
        // Paying with no amount chosen is refused with a toast.
        assertEquals("请选择充值数量", toast())

        tapRow(R.id.rcvAmounts, 1)
        driver.click(R.id.btnPay)
        tapRow(R.id.rcvPayments, 0)
        clickIn(PaymentDialog::class.java, R.id.btnPay, Duration.ofSeconds(2))
        val order = state.orders(me.id()).single()
        assertEquals("pxb" to "weixin", order.product() to order.platform())
        // The order amount equals entry 1 of the recharge_amounts array, the row that was tapped.
        assertEquals(RuntimeEnvironment.getApplication().resources.getIntArray(R.array.recharge_amounts)[1], order.amount())
        // An unpaid order credits nothing, so pxb stays 0.
        assertEquals(0, state.wallet(me.id()).pxb())

        // No WeChat app takes the request, so nothing is shown until WeChat answers. Here WeChat answers as it does: it
        // opens the app's pay entry screen with the failed payment's result, which the recharge screen shows.
        assertEquals(RechargePxbActivity::class.java, driver.front!!.javaClass)
        answerAsWechat(-1, "支付未完成")
        assertEquals("支付失败：支付未完成", toast())
        assertEquals(0, state.wallet(me.id()).pxb())
    }

    // ------------------------------------------------------------------ watch list

    @Test
    fun myGuardiansOpenTheirWatchListWhereAGuardSpotIsBoughtWithPxb() {
        val me = AppDriver.logIn(server, "13800001311", "secret")
        val guardian = state.addUser("13900001311", "secret")
        state.updateProfile(guardian.id(), mapOf("nickName" to "守护者", "gender" to "0"))
        // Seeds one guard relation with value 50, so MyGuardianActivity lists one row.
        state.addGuard(me.id(), guardian.id(), 50)
        state.givePxb(me.id(), 300)
        startOnMeTab("13800001311")
        driver.front!!.startActivity(Intent(driver.front, MyGuardianActivity::class.java))
        driver.settle()
        assertEquals(MyGuardianActivity::class.java, driver.front!!.javaClass)
        assertEquals(1, driver.find<RecyclerView>(R.id.rcvGuardians)!!.adapter!!.itemCount)

        tapRow(R.id.rcvGuardians, 0)
        assertEquals(WatchListActivity::class.java, driver.front!!.javaClass)
        assertEquals("余额:300盼汐币", text(R.id.content))
        assertEquals("未上榜", text(R.id.rankIng))

        driver.click(R.id.send_watch)
        assertNotNull(driver.dialog(GuardBarDialog::class.java))
        type(R.id.edtContent, "120")
        driver.click(R.id.btnEnter, Duration.ofSeconds(2))
        // Buying a 120 pxb guard spot from 300 leaves 180. The buyer then ranks "1", with top
        // entry "Tester" at "120盼汐币".
        assertEquals(180, state.wallet(me.id()).pxb())
        assertEquals("1", text(R.id.rankIng))
        assertEquals("Tester", text(R.id.top_txt))
        assertEquals("120盼汐币", text(R.id.top_txt1))
    }

    @Test
    fun aGuardSpotBeyondTheBalanceOpensTheWallet() {
        val me = AppDriver.logIn(server, "13800001312", "secret")
        val owner = state.addUser("13900001312", "secret")
        state.givePxb(me.id(), 30)
        startOnMeTab("13800001312")
        driver.front!!.startActivity(Intent(driver.front, WatchListActivity::class.java).putExtra("USERID", owner.id()))
        driver.settle()
        driver.click(R.id.send_watch)
        type(R.id.edtContent, "120")
        driver.click(R.id.btnEnter, Duration.ofSeconds(2))
        // 120 exceeds the balance of 30, so nothing is taken and MyWalletActivity opens instead.
        assertEquals(30, state.wallet(me.id()).pxb())
        assertEquals(MyWalletActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun watchListSettingsHideMyListOnlyFromVipSix() {
        val me = AppDriver.logIn(server, "13800001313", "secret")
        // Gender "0" is set for this owner before the watch list's settings are opened.
        startOnMeTab("13800001313", gender = "0")
        driver.front!!.startActivity(Intent(driver.front, WatchListActivity::class.java).putExtra("USERID", me.id()))
        driver.settle()
        driver.click(R.id.imge_setting)
        assertEquals(WatchListSettingActivity::class.java, driver.front!!.javaClass)
        val switch = driver.find<SwitchButton>(R.id.sbDistance)!!
        assertTrue(switch.isChecked)
        // Without VIP the switch may not be turned off: it springs back on, and the server still
        // shows the list.
        switch.isChecked = false
        driver.settle()
        assertTrue(switch.isChecked)
        assertTrue(state.showsGuardList(me.id()))

        back()
        back()
        state.grantVip(me.id(), 6)
        // Reloads the user info so the app sees VIP level 6 before the settings screen is opened
        // again.
        UserInfoManager.get().updateUserInfo()
        driver.settle()
        driver.front!!.startActivity(Intent(driver.front, WatchListActivity::class.java).putExtra("USERID", me.id()))
        driver.settle()
        driver.click(R.id.imge_setting)
        driver.find<SwitchButton>(R.id.sbDistance)!!.isChecked = false
        driver.settle()
        assertFalse(state.showsGuardList(me.id()))

        // The VIP lapses on the server only: the refused save puts the switch back, and sends nothing more.
        state.grantVip(me.id(), 0)
        driver.find<SwitchButton>(R.id.sbDistance)!!.isChecked = true
        driver.settle()
        assertFalse(driver.find<SwitchButton>(R.id.sbDistance)!!.isChecked)
        state.grantVip(me.id(), 6)
        // The two-second wait gives any retry time to reach the server. The list must stay hidden,
        // so the refused save was not sent again.
        driver.settle(Duration.ofSeconds(2))
        assertFalse(state.showsGuardList(me.id()))
    }
}
