/*
 * Runs the app's start-up flows end to end under Robolectric. Each test seeds the stubbed backend
 * through server.state() and the local prefs, starts LaunchActivity through the driver, and
 * advances the clock with settle. It then checks which activity or dialog is in front and what the
 * backend recorded. startLoggedIn creates the backend session before the launcher starts and
 * settles seven seconds so the launch flow can finish.
 */
package com.rentedex.app.start

import android.app.DownloadManager
import android.content.Context
import app.prefs.AppPrefs
import app.updater.AppUpdater
import app.user.profile.SignAwardDialog
import app.user.profile.SignDayDialog
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.rentedex.app.R
import com.rentedex.app.dialog.AppUpdaterDialog
import com.rentedex.app.dialog.LaunchPrivacyDialog
import com.rentedex.app.pages.AppGuideActivity
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.login.LoginActivity
import com.rentedex.app.pages.user.SetGenderActivity
import com.rentedex.app.config.AppConfig
import android.widget.TextView
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** The start issue's jobs, each run from the launcher as a user meets it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : JobsTest() {
    /**
     * Logs in first so the launcher finds a session. The seven-second settle gives the launcher's
     * timed steps clock time to run before anything is read.
     */
    private fun startLoggedIn(mobile: String) {
        AppDriver.logIn(server, mobile, "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
    }

    @Test
    fun firstLaunchAsksForTheAgreementThenShowsTheGuideWhoseLastPageGoesToLogin() {
        driver.start(LaunchActivity::class.java)
        assertNotNull(driver.dialog(LaunchPrivacyDialog::class.java))

        // The tap waits seven seconds of clock so the launcher can move on to the guide.
        driver.click(R.id.btnAgree, Duration.ofSeconds(7))
        assertTrue(AppPrefs.getLaunchAgreement())
        assertEquals(AppGuideActivity::class.java, driver.front!!.javaClass)

        val pages = driver.find<ViewPager2>(R.id.vpgImages)!!
        // Jumps to the last guide page, the one holding the go button; itemCount - 1 is its index,
        // e.g. 2 for three pages.
        pages.currentItem = pages.adapter!!.itemCount - 1
        driver.settle()
        driver.click(R.id.image_go, Duration.ofSeconds(2))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun theOpenScreenAdShowsItsCountdownAndSkipGoesOnToLogin() {
        AppPrefs.setLaunchAgreement(true)
        AppConfig.setFirstRun(false)
        val png = java.io.ByteArrayOutputStream()
        // A 16x16 PNG built in memory serves as the ad image the backend hands out.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.state().putFile("ad.png", "image/png", png.toByteArray())
        // The final 3 matches the leading 3 the countdown label is expected to show.
        server.state().putOpenAd(0, server.fileUrl("ad.png"), "https://example.com/offer", 3)
        driver.start(LaunchActivity::class.java)
        driver.settle()
        assertEquals("3跳过", driver.find<TextView>(R.id.time_countDown)!!.text.toString())

        // Tapping the countdown label itself skips the ad.
        driver.click(R.id.time_countDown)
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun aUserWithoutAGenderIsSentToTheFirstSetUpStep() {
        // complete = false leaves the profile unfinished, so the launcher routes to the gender
        // step instead of the main shell.
        AppDriver.logIn(server, "13800000004", "secret", complete = false)
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(SetGenderActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun aCompleteUserReachesTheMainShellWhoseTabsSwitch() {
        val user = AppDriver.logIn(server, "13800000001", "secret")
        val fan = server.state().addUser("13900000001", "secret")
        // One follower makes the fans badge read 1 once the main shell loads.
        server.state().follow(fan.id(), user.id())
        startLoggedIn("13800000001")
        assertEquals("1", driver.find<TextView>(R.id.fans_messge)!!.text.toString())
        // A private text from the follower, delivered through the IM client, gives the message
        // badge one unread item.
        RongIMClient.getInstance().deliverIncomingMessage(Conversation.ConversationType.PRIVATE, fan.id(), fan.id(), TextMessage.obtain("hi"))
        driver.settle()
        assertEquals("1", driver.find<TextView>(R.id.tvMsgBadge)!!.text.toString())
        val main = driver.front as MainActivity
        val tabs = driver.find<CupertinoTabBar>(R.id.tabBar)!!
        // Visits tabs 4, 1, then 0, so every click changes the tab and currentTab is checked after
        // each switch.
        for (tab in listOf(4, 1, 0)) {
            tabs.tabContainer.getChildAt(tab).performClick()
            driver.settle()
            assertEquals(tab, tabs.currentTab)
        }
        assertTrue((main as FragmentActivity).supportFragmentManager.fragments.any { it.isVisible })
    }

    @Test
    fun theDailySignInShowsTheSignedDaysAndTheSeventhDayShowsTheAward() {
        val user = AppDriver.logIn(server, "13800000002", "secret")
        // Six signed days ending yesterday make today the seventh, the day the award dialog is
        // asserted for.
        server.state().setSignIn(user.id(), 6, LocalDate.now().minusDays(1))
        server.state().setVersion("1.0", "", "")
        startLoggedIn("13800000002")
        assertNotNull(driver.dialog(SignDayDialog::class.java))

        driver.click(R.id.btnSign)
        // Waits for the award dialog itself rather than a fixed time, since it follows the sign
        // request.
        driver.settleUntil { driver.dialog(SignAwardDialog::class.java) != null }
        assertNotNull(driver.dialog(SignAwardDialog::class.java))
        assertEquals(7, server.state().user(user.id()).signDays())
        assertEquals(LocalDate.now(), server.state().user(user.id()).lastSignDay())
    }

    @Test
    fun aNewerVersionOffersTheUpdateWhichTheDownloadManagerFetches() {
        // Version 99.0.0 is expected to be newer than the app's own, so the update dialog must
        // appear; the APK URL points at the stub server's files.
        server.state().setVersion("99.0.0", "fixes", server.baseUrl() + "files/app.apk")
        // Granting MainActivity.PERMISSIONS beforehand means no permission request interrupts the
        // flow before the update dialog is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*MainActivity.PERMISSIONS)
        startLoggedIn("13800000003")
        assertNotNull(driver.dialog(AppUpdaterDialog::class.java))

        driver.click(R.id.btnUpdate)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exactly one download request must reach the shadowed DownloadManager, and the id
        // AppUpdater kept must find it.
        assertEquals(1, shadowOf(manager).requestCount)
        val request = shadowOf(manager).getRequest(AppUpdater.getInstance().downloadId)
        assertEquals(server.baseUrl() + "files/app.apk", shadowOf(request).uri.toString())
    }
}
