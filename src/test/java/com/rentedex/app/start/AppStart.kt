package com.rentedex.app.start

import app.prefs.AppPrefs
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.config.AppConfig
import com.rentedex.app.pages.LaunchActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * The app's start (README): runs the launcher under Robolectric with the backend stand-in on 127.0.0.1, prints each screen
 * that comes to the front and writes a PNG of the last one to target/start.png.
 *
 * With -Dstart.user=MOBILE:PASSWORD a user with a complete profile is stored in the stand-in and the app starts logged in as
 * that user (the session stored as the app stores it after a login), so the start goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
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

        /** Stores a user with a complete profile in the stand-in and the app's session for it, as a past login left them. */
        fun logIn(mobile: String, password: String) {
            val state = server.state()
            val user = state.userByMobile(mobile) ?: state.addUser(mobile, password)
            state.updateProfile(user.id(), mapOf("gender" to "1", "nickName" to "Tester", "headUrl" to server.baseUrl() + "files/avatar.png",
                    "birthday" to "1995-05-05", "registArea" to "杭州"))
            state.setParent(user.id(), "0")
            val session = state.openSession(user.id())
            UserInfoManager.get().setToken(session.token())
            UserInfoManager.get().setImToken(session.imToken())
            UserInfoManager.get().sync()
            UserInfoManager.init(true)
            AppPrefs.setLaunchAgreement(true)
            AppConfig.setFirstRun(false)
        }
    }

    @Test
    fun start() {
        val user = System.getProperty("start.user")
        if (!user.isNullOrEmpty()) {
            val (mobile, password) = user.split(":", limit = 2)
            logIn(mobile, password)
        }
        val driver = AppDriver()
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(6))
        driver.screenshot(File("target/start.png"))
    }
}
