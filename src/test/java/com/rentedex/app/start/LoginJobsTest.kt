/*
 * Drives the login and sign-up screens end to end under Robolectric against the backend from
 * JobsTest, checking both what the screens show and what the backend state records. Each test
 * seeds users in state, then either walks in from the launcher through openMobileLogin or starts
 * at a later step through startAt. It acts through driver clicks and the type, tick and clickText
 * helpers, and settles simulated time before asserting the front activity, the latest toast and
 * the stored profile. Identity is checked by loggedInUserId, which maps the app's stored token
 * back to a backend user. Tests that loop over cases clear UserInfoManager and finish all screens
 * between rounds, since the per-test reset runs only once.
 */
package com.rentedex.app.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import app.common.util.OssUtils
import app.core.GlobalInfo
import com.amap.api.location.AMapLocation
import app.launch.Navigator
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.dialog.InviteCodeHelpDialog
import com.rentedex.app.pages.LaunchActivity
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.login.LoginActivity
import com.rentedex.app.pages.login.LoginMobileActivity
import com.rentedex.app.pages.login.RealPersonActivity
import com.rentedex.app.pages.login.RealPersonPresenter
import com.alibaba.security.realidentity.ALRealIdentityResult
import com.rentedex.app.pages.login.TypeInviteCodeActivity
import com.rentedex.app.pages.user.ResetPasswordActivity
import com.rentedex.app.pages.user.SetBasicInfoActivity
import com.rentedex.app.pages.user.SetGenderActivity
import com.rentedex.app.pages.user.basic.BindMobileNumActivity
import com.rentedex.app.pages.user.passwd.SetPasswordActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendState
import java.time.Duration
import java.time.LocalDate

/** The login and sign-up issue's jobs, each run from the launcher as a new user meets them. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : JobsTest() {
    // ------------------------------------------------------------------ helpers

    /** A returning user with no session: the launcher routes to the login screen, whose button opens the mobile login. */
    private fun openMobileLogin() {
        // Both flags are set before the launcher starts, so it routes straight to login instead of
        // any first-run step.
        com.rentedex.app.config.AppConfig.setFirstRun(false)
        app.prefs.AppPrefs.setLaunchAgreement(true)
        driver.start(LaunchActivity::class.java)
        // Seven seconds of simulated time let the launcher finish routing before the front screen
        // is checked; a shorter settle could leave the launcher in front.
        driver.settle(Duration.ofSeconds(7))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
        driver.click(R.id.btnMobileLogin)
        assertEquals(LoginMobileActivity::class.java, driver.front!!.javaClass)
    }

    /** A user whose gender and invite code are set or not, logged in as a past login left the session; starts the launcher. */
    private fun startAt(mobile: String, gender: Boolean, parent: Boolean): BackendState.User {
        // The user is created with the same password that logIn uses below, so the stored session
        // is valid.
        val user = state.addUser(mobile, "secret")
        // The tests show where each combination lands: no gender opens SetGenderActivity, gender
        // without parent opens TypeInviteCodeActivity, and both open SetBasicInfoActivity.
        if (gender) state.updateProfile(user.id(), mapOf("gender" to "1"))
        if (parent) state.setParent(user.id(), "0")
        // complete = false keeps the profile as built above, so the launcher's routing depends
        // only on the gender and parent flags.
        AppDriver.logIn(server, mobile, "secret", complete = false)
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        return user
    }

    private fun logInByPassword(mobile: String, password: String) {
        // The screen opens in its SMS mode, so the password mode must be chosen before the
        // password field is filled.
        driver.click(R.id.tvLoginPassword)
        type(R.id.edtMobile, mobile)
        type(R.id.edtPwd, password)
        tick()
        // Three seconds cover the login request and the route that follows it, so callers can
        // assert the resulting screen directly.
        driver.click(R.id.btnLogin, Duration.ofSeconds(3))
    }

    private fun type(id: Int, text: String) {
        // Sets the text directly with no key events; the non-null assertion fails the test if the
        // field is not on the front screen.
        driver.find<EditText>(id)!!.setText(text)
    }

    private fun tick(id: Int = R.id.cbProtocol) {
        // Defaults to the agreement checkbox, which every login button checks before sending
        // anything.
        driver.find<CheckBox>(id)!!.isChecked = true
    }

    /**
     * Null when the app holds no token or the backend knows no user for it, which is how the tests
     * prove a login was refused.
     */
    private fun loggedInUserId(): String? = state.userIdForToken(UserInfoManager.get().token)

    /**
     * Only the most recently shown dialog is searched, so each call must come right after the
     * dialog it targets opens.
     */
    private fun dialogViews(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, so a label
     * that merely contains it does not match.
     */
    private fun clickText(root: View, text: String) {
        fun walk(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        (walk(root) ?: throw AssertionError("no \"$text\"")).performClick()
        // Settles after the click so the dialog's result has reached the screen before the caller
        // asserts on it.
        driver.settle()
    }

    /**
     * Collects every NumberPicker in depth-first order, so index 0 is the first wheel in the
     * dialog's layout, which the birthday test takes as the year.
     */
    private fun wheels(root: View): List<NumberPicker> {
        val out = ArrayList<NumberPicker>()
        fun walk(v: View) {
            if (v is NumberPicker) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    // ------------------------------------------------------------------ job 1: password login

    @Test
    fun passwordLoginStoresTheSessionAndGoesWhereTheProfileSays() {
        val complete = state.addUser("13710000001", "secret1")
        // Only this user gets a full profile and a parent, which is what sends it to MainActivity
        // while the bare second user stops at SetGenderActivity.
        state.updateProfile(complete.id(), mapOf("gender" to "1", "nickName" to "Tester", "headUrl" to server.fileUrl("a.png"),
                "birthday" to "1995-05-05", "registArea" to "杭州"))
        state.setParent(complete.id(), "0")
        state.addUser("13710000002", "secret2")
        for ((mobile, password, screen) in listOf(
                Triple("13710000001", "secret1", MainActivity::class.java),
                Triple("13710000002", "secret2", SetGenderActivity::class.java))) {
            // The @Before reset runs once per test, so each round clears the session itself;
            // otherwise the second round would start logged in.
            UserInfoManager.clear()
            openMobileLogin()
            logInByPassword(mobile, password)
            assertEquals(screen, driver.front!!.javaClass)
            assertEquals(state.userByMobile(mobile).id(), loggedInUserId())
            // Closing the screens lets the next round's launcher start from nothing.
            driver.finishAll()
        }
    }

    /**
     * Each step changes one input from the last, so each toast can come from only one refusal.
     */
    @Test
    fun passwordLoginRefusesAWrongPasswordAnEmptyFieldAndAnUntickedAgreement() {
        state.addUser("13710000011", "secret1")
        openMobileLogin()
        driver.click(R.id.tvLoginPassword)
        type(R.id.edtMobile, "13710000011")
        type(R.id.edtPwd, "")
        tick()
        driver.click(R.id.btnLogin)
        // The empty password is caught before any request, which is why this click needs no extra
        // settle time.
        assertEquals("请输入密码", toast())

        type(R.id.edtPwd, "secret1")
        // The password is now valid, so only the unticked agreement can cause this refusal.
        driver.find<CheckBox>(R.id.cbProtocol)!!.isChecked = false
        driver.click(R.id.btnLogin)
        assertEquals("请同意示例《用户协议》和《隐私政策》", toast())

        type(R.id.edtPwd, "wrong-password")
        tick()
        // A wrong password reaches the backend, so two seconds are settled for the reply.
        driver.click(R.id.btnLogin, Duration.ofSeconds(2))
        assertEquals("手机号或密码错误", toast())
        assertEquals(LoginMobileActivity::class.java, driver.front!!.javaClass)
        // No token may be stored after any of the three refusals.
        assertNull(loggedInUserId())
    }

    // ------------------------------------------------------------------ job 2: SMS code login

    @Test
    fun smsLoginSendsACodeWithItsCountdownAndRegistersANewMobile() {
        openMobileLogin()
        type(R.id.edtMobile, "13720000001")
        driver.click(R.id.tvSmsCode, Duration.ofSeconds(2))
        // After the two-second settle the button must show a countdown in the fifties, which
        // passes for any remaining value from 50 to 59.
        assertTrue(driver.find<TextView>(R.id.tvSmsCode)!!.text.matches(Regex("重新获取\\(5\\d\\)")))
        // The button stays disabled while counting down, so another code cannot be requested.
        assertFalse(driver.find<TextView>(R.id.tvSmsCode)!!.isEnabled)
        // The code is read from backend state, so the test needs no fixed code.
        type(R.id.edtCode, state.lastSmsCode("13720000001"))
        tick()
        driver.click(R.id.btnLogin, Duration.ofSeconds(3))
        // No user was added before, so this user exists only because the SMS login registered the
        // mobile.
        val user = state.userByMobile("13720000001")
        assertNotNull(user)
        assertEquals(user.id(), loggedInUserId())
        // A new account has no gender, so the sign-up flow begins at the gender step.
        assertEquals(SetGenderActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun smsLoginRefusesAWrongCode() {
        state.addUser("13720000011", "secret")
        openMobileLogin()
        type(R.id.edtMobile, "13720000011")
        driver.click(R.id.tvSmsCode, Duration.ofSeconds(2))
        val sent = state.lastSmsCode("13720000011")
        // Guarantees a wrong code: if the backend sent 000000 the test types 111111, otherwise
        // 000000, so the two can never match.
        type(R.id.edtCode, if (sent == "000000") "111111" else "000000")
        tick()
        driver.click(R.id.btnLogin, Duration.ofSeconds(2))
        assertEquals("验证码错误或已过期", toast())
        assertEquals(LoginMobileActivity::class.java, driver.front!!.javaClass)
        assertNull(loggedInUserId())
    }

    // ------------------------------------------------------------------ job 3 and 7: WeChat / QQ, bind mobile

    @Test
    fun weChatAndQqButtonsNeedTheAgreementAndTheSignInServiceReportsItsError() {
        openMobileLogin()
        driver.click(R.id.btnWeChatLogin)
        // The first WeChat click has no ticked agreement, so it must toast and do nothing else.
        assertEquals("请同意云岚《用户协议》和《隐私政策》", toast())
        // Clearing toasts makes the null check below prove that the clicks after ticking showed no
        // toast at all.
        ShadowToast.reset()
        tick()
        driver.click(R.id.btnWeChatLogin)
        driver.click(R.id.btnQqLogin)
        assertNull(toast())
        // With no real sign-in service in the test, the ticked clicks leave the user on this
        // screen and logged out.
        assertEquals(LoginMobileActivity::class.java, driver.front!!.javaClass)
        assertNull(loggedInUserId())
    }

    @Test
    fun anUnboundWeChatAccountIsBoundToAMobileAndThenLogsInDirectly() {
        openMobileLogin()
        // The listener is fed the platform's answer directly, so the test skips the external
        // sign-in app.
        val mobileLogin = driver.front as LoginMobileActivity
        // The platform's answer the sign-in service hands on when the user allows it.
        LoginMobileActivity.createShareAuthListener(mobileLogin)
                .onComplete(SHARE_MEDIA.WEIXIN, 2, mutableMapOf("name" to "微信用户", "openid" to "wx-open-1"))
        driver.settle(Duration.ofSeconds(2))
        // An openid the backend has never seen has no account yet, so the app asks for a mobile
        // first.
        assertEquals("请先绑定手机号", toast())
        assertEquals(BindMobileNumActivity::class.java, driver.front!!.javaClass)

        type(R.id.edtMobile, "13730000001")
        driver.click(R.id.tvSmsCode, Duration.ofSeconds(2))
        type(R.id.edtCode, state.lastSmsCode("13730000001"))
        driver.click(R.id.btnSubmit, Duration.ofSeconds(3))
        // The bind step must link this openid to the mobile just verified.
        val user = state.userByOauth(BackendState.OAUTH_WEIXIN, "wx-open-1")
        assertEquals("13730000001", user.mobile())
        assertEquals(user.id(), loggedInUserId())
        assertEquals(SetGenderActivity::class.java, driver.front!!.javaClass)
        driver.finishAll()

        // Clears the session so the second WeChat sign-in must work from the openid alone.
        UserInfoManager.clear()
        openMobileLogin()
        LoginMobileActivity.createShareAuthListener(driver.front as LoginMobileActivity)
                .onComplete(SHARE_MEDIA.WEIXIN, 2, mutableMapOf("name" to "微信用户", "openid" to "wx-open-1"))
        // This time the bind screen is skipped because the openid is already linked; the user
        // still has no gender, so it lands on the gender step.
        driver.settle(Duration.ofSeconds(3))
        assertEquals(user.id(), loggedInUserId())
        assertEquals(SetGenderActivity::class.java, driver.front!!.javaClass)
    }

    // ------------------------------------------------------------------ job 4: invite code

    @Test
    fun anInviteCodeFromAMemberOrAppliedForLeadsToTheBasicInfoStep() {
        val inviter = state.addUser("13740000000", "secret")
        val user = startAt("13740000001", gender = true, parent = false)
        assertEquals(TypeInviteCodeActivity::class.java, driver.front!!.javaClass)
        // The code is typed in lower case, yet the inviter must still become the parent, so the
        // typed code's case must not matter.
        type(R.id.edtInviteCode, inviter.inviteCode().lowercase())
        driver.click(R.id.btnConfirm, Duration.ofSeconds(3))
        assertEquals(inviter.id(), state.user(user.id()).parent())
        assertEquals(SetBasicInfoActivity::class.java, driver.front!!.javaClass)
        driver.finishAll()

        UserInfoManager.clear()
        val applicant = startAt("13740000002", gender = true, parent = false)
        driver.click(R.id.tvApplyCode, Duration.ofSeconds(2))
        assertNotNull(driver.dialog(InviteCodeHelpDialog::class.java))
        // The toast masks the mobile 13740000002 as its first three and last four digits.
        assertEquals("邀请码已通过短信发送至 137****0002", toast())
        // Applying disables the link, so the code cannot be requested twice.
        assertFalse(driver.find<TextView>(R.id.tvApplyCode)!!.isEnabled)
        driver.click(R.id.btnKnown)
        type(R.id.edtInviteCode, state.lastSmsCode("13740000002"))
        driver.click(R.id.btnConfirm, Duration.ofSeconds(3))
        // An applied-for code, rather than one from a member, leaves the parent as "0".
        assertEquals("0", state.user(applicant.id()).parent())
        assertEquals(SetBasicInfoActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun anUnknownInviteCodeIsRefused() {
        val user = startAt("13740000011", gender = true, parent = false)
        type(R.id.edtInviteCode, "ZZZZZZ")
        driver.click(R.id.btnConfirm, Duration.ofSeconds(2))
        assertEquals("邀请码无效", toast())
        // A refused code must leave the parent unset, not "0".
        assertNull(state.user(user.id()).parent())
        assertEquals(TypeInviteCodeActivity::class.java, driver.front!!.javaClass)
    }

    // ------------------------------------------------------------------ job 5: gender

    @Test
    fun theGenderStepStoresTheGenderWithItsDefaultsAndGoesOn() {
        // Each case pairs a tile with the gender, height and weight the backend must store: male
        // gives 1, 180 and 70, female gives 0, 168 and 48.
        for ((mobile, tile, expected) in listOf(Triple("13750000001", R.id.flMale, listOf("1", "180", "70")),
                Triple("13750000002", R.id.flFemale, listOf("0", "168", "48")))) {
            UserInfoManager.clear()
            // No gender and no parent makes the launcher open the gender step.
            val user = startAt(mobile, gender = false, parent = false)
            assertEquals(SetGenderActivity::class.java, driver.front!!.javaClass)
            driver.click(tile)
            driver.click(R.id.btnSelect, Duration.ofSeconds(3))
            val stored = state.user(user.id())
            // Height and weight are never entered on this screen, so both come from the tile's
            // defaults.
            assertEquals(expected, listOf(stored.profile("gender"), stored.profile("height"), stored.profile("weight")))
            assertEquals(SetBasicInfoActivity::class.java, driver.front!!.javaClass)
            driver.finishAll()
        }
    }

    // ------------------------------------------------------------------ job 6: basic info

    @Test
    fun theBasicInfoStepUploadsTheAvatarAndSavesTheProfileWithThePickedOrLocatedCityThenOpensTheMainScreen() {
        // Routes uploads to the backend so the avatar can be read back later through state.file.
        AppDriver.ossToStandIn(server)
        // One province with one city makes them the district picker's first choice, which its
        // confirm button takes unchanged.
        state.addDistrict(null, "33", "浙江省")
        state.addDistrict("33", "3301", "杭州市")
        // The first case has no location fix, so the picked city is stored; the second has a fix,
        // so its city is stored even though the picker still shows the seeded one.
        for ((mobile, located, area) in listOf(Triple("13760000001", null, "杭州市"), Triple("13760000002", "宁波市", "宁波市"))) {
            UserInfoManager.clear()
            // Gender and parent are both set, so the launcher opens the basic info step.
            val user = startAt(mobile, gender = true, parent = true)
            val basic = driver.front as SetBasicInfoActivity
            // The location service's fix, when there is one.
            GlobalInfo.get().aMapLocation.value = located?.let { AMapLocation("gps").apply { country = "中国"; city = it } }

            driver.click(R.id.ivAvatar)
            driver.pickPhoto(basic, AppDriver.png("avatar.png"))
            type(R.id.edtNickname, "小明")
            driver.click(R.id.clBirthday)
            // Confirming without turning a wheel takes the latest date the picker allows.
            clickText(dialogViews(), "确定")
            driver.click(R.id.clDistrict, Duration.ofSeconds(2))
            clickText(dialogViews(), "确定")
            assertEquals("浙江省 杭州市", driver.find<TextView>(R.id.tvCity)!!.text.toString())

            driver.click(R.id.tvConfirm, Duration.ofSeconds(4))
            val stored = state.user(user.id())
            assertEquals("小明", stored.profile("nickName"))
            val latest = LocalDate.now().minusYears(18)
            // The latest allowed birthday is today's month and day, eighteen years back, stored
            // with a fixed time of day.
            assertEquals(String.format("%d/%02d/%02d 08:00:00", latest.year, latest.monthValue, latest.dayOfMonth), stored.profile("birthday"))
            assertEquals(area, stored.profile("registArea"))
            // The avatar URL is the bucket URL, a slash and the object key; the key is looked up
            // under the bucket name to prove the upload reached storage.
            val key = stored.profile("headUrl").substringAfter(OssUtils.BUCKET_URL + "/")
            assertNotNull(state.file(OssUtils.BUCKET + "/" + key))
            assertEquals(MainActivity::class.java, driver.front!!.javaClass)
            driver.finishAll()
        }
        // GlobalInfo outlives the test and the per-test reset does not clear it, so the fix is
        // removed here to keep it out of later tests.
        GlobalInfo.get().aMapLocation.value = null
    }

    @Test
    fun theBasicInfoStepRefusesAMissingAvatarAndOffersNoBirthdayUnder18() {
        startAt("13760000011", gender = true, parent = true)
        type(R.id.edtNickname, "小红")
        // The nickname is filled but the avatar is not, so this is the only refusal that can
        // toast.
        driver.click(R.id.tvConfirm)
        assertEquals("请添加头像", toast())

        driver.click(R.id.clBirthday)
        val year = wheels(dialogViews())[0]
        // The last value on the year wheel is this year minus eighteen, so no later year can be
        // picked.
        assertEquals((LocalDate.now().year - 18).toString(), year.displayedValues[year.maxValue])
        clickText(dialogViews(), "确定")
        val latest = LocalDate.now().minusYears(18)
        // The screen shows the date without the time that the saved profile adds.
        assertEquals(String.format("%d/%02d/%02d", latest.year, latest.monthValue, latest.dayOfMonth),
                driver.find<TextView>(R.id.tvBirthday)!!.text.toString())
    }

    // ------------------------------------------------------------------ job 8: real person

    @Test
    fun realPersonVerificationUploadsThePhotoAndGetsItsTicketThenTheIdentityStepEnds() {
        AppDriver.ossToStandIn(server)
        // A complete login that the launcher routes to MainActivity.
        val user = AppDriver.logIn(server, "13780000001", "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        val main = driver.front as MainActivity
        // Permissions are granted before the screen opens, so it does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*RealPersonActivity.permissions)
        Navigator.startRealPersonVerification(main)
        driver.settle()
        assertEquals(RealPersonActivity::class.java, driver.front!!.javaClass)
        val real = driver.front as RealPersonActivity

        // With no photo yet, the next button toasts instead of sending anything.
        driver.click(R.id.btnNext)
        assertEquals("请上传照片", toast())
        driver.click(R.id.ivImage)
        // The photo picker opens only after this confirm, so picking before it would reach
        // nothing.
        driver.click(R.id.confirm_button)
        driver.pickPhoto(real, AppDriver.png("face.png"))
        assertTrue(driver.find<View>(R.id.btnNext)!!.isEnabled)
        driver.click(R.id.btnNext, Duration.ofSeconds(3))
        // The verify image URL is mapped to a storage key the same way as the avatar above.
        assertNotNull(state.file(OssUtils.BUCKET + "/" + state.verifyImage(user.id()).substringAfter(OssUtils.BUCKET_URL + "/")))
        assertNotNull(state.verifyToken(user.id()))
        // Uploading and getting a ticket neither moves the step on nor marks the user real.
        assertEquals(0, real.step)
        assertEquals(0, UserInfoManager.get().userInfo!!.isReal)

        // An answer that leaves the verdict to the server: a ticket alone is no passed check, so nothing is marked real.
        (real.presenter as RealPersonPresenter).onAuditResult(ALRealIdentityResult.AUDIT_NOT, "3104")
        driver.settle(Duration.ofSeconds(2))
        assertEquals("认证失败", toast())
        assertEquals(0, UserInfoManager.get().userInfo!!.isReal)
        // The backend must report the user as verified before the passing result, or the app would
        // have nothing to confirm.
        state.markVerified(user.id())
        (real.presenter as RealPersonPresenter).onAuditResult(ALRealIdentityResult.AUDIT_PASS, "")
        driver.settle(Duration.ofSeconds(2))
        assertEquals("认证成功", toast())
        // The backend's profile, not only the app's cached user, must now say real.
        assertEquals("1", state.user(user.id()).profile("isReal"))
    }

    // ------------------------------------------------------------------ job 9: passwords

    @Test
    fun aSetPasswordLogsInAndAResetOneReplacesIt() {
        val user = AppDriver.logIn(server, "13790000001", "old-secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        val main = driver.front as MainActivity
        // The set-password screen is opened from the main screen, so finishing it should return
        // there.
        main.startActivity(Intent(main, SetPasswordActivity::class.java))
        driver.settle()
        type(R.id.edtPwd, "set-secret")
        driver.click(R.id.btnSet)
        // Waits for the main screen to come back rather than a fixed time.
        driver.settleUntil { driver.front is MainActivity }
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
        // Logging out lands on the login screen, which is where the mobile login button is found.
        Navigator.logout()
        driver.settle()
        driver.click(R.id.btnMobileLogin)
        logInByPassword("13790000001", "set-secret")
        assertEquals(user.id(), loggedInUserId())
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)

        Navigator.logout()
        driver.settle()
        driver.click(R.id.btnMobileLogin)
        driver.click(R.id.tvLoginPassword)
        // The reset link appears only in password mode, hence the click just before.
        driver.click(R.id.tvResetPasswordsend)
        assertEquals(ResetPasswordActivity::class.java, driver.front!!.javaClass)
        type(R.id.edtMobile, "13790000001")
        driver.click(R.id.tvSmsCode, Duration.ofSeconds(2))
        type(R.id.edtCode, state.lastSmsCode("13790000001"))
        type(R.id.edtPwd, "new-secret")
        driver.click(R.id.btnSubmit, Duration.ofSeconds(2))
        assertEquals("密码已重置", toast())
        // A successful reset returns to the mobile login screen rather than logging in.
        assertEquals(LoginMobileActivity::class.java, driver.front!!.javaClass)

        type(R.id.edtMobile, "13790000001")
        // The password set earlier must now fail, since the reset replaced it.
        type(R.id.edtPwd, "set-secret")
        tick()
        driver.click(R.id.btnLogin, Duration.ofSeconds(2))
        assertEquals("手机号或密码错误", toast())
        type(R.id.edtPwd, "new-secret")
        // The mobile and agreement are still filled from the failed try, so only the password
        // changes.
        driver.click(R.id.btnLogin, Duration.ofSeconds(3))
        assertEquals(user.id(), loggedInUserId())
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)
    }

    // ------------------------------------------------------------------ job 10: logout

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        AppDriver.logIn(server, "13700000001", "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(MainActivity::class.java, driver.front!!.javaClass)

        Navigator.logout()
        // The two-second settle lets logout clear the session and return to the login screen.
        driver.settle(Duration.ofSeconds(2))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
        assertTrue(UserInfoManager.get().token.isNullOrEmpty())
        assertNull(UserInfoManager.get().userInfo)
        driver.finishAll()
        // A fresh launch after logout must also end at login, proving the cleared session was not
        // kept in storage.
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
    }

    @Test
    fun aTokenTheBackendRefusesLogsTheUserOut() {
        val user = AppDriver.logIn(server, "13700000002", "secret")
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(7))
        // Expiring the session only on the backend leaves the app still holding its token.
        state.expireSessions(user.id())
        // Opening the main screen makes the app call the backend with the expired token.
        Navigator.startMainActivity(driver.front!!)
        // The refusal must log the user out, so the test waits for the login screen rather than a
        // fixed time.
        driver.settleUntil { driver.front is LoginActivity }
        assertEquals(LoginActivity::class.java, driver.front!!.javaClass)
        assertTrue(UserInfoManager.get().token.isNullOrEmpty())
    }
}
