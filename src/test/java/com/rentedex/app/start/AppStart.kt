package com.rentedex.app.start

import com.rentedex.app.pages.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : JobsTest() {
    @Test
    fun start() {
        val user = System.getProperty("start.user")
        if (!user.isNullOrEmpty()) {
            val (mobile, password) = user.split(":", limit = 2)
            AppDriver.logIn(server, mobile, password)
        }
        driver.start(LaunchActivity::class.java)
        driver.settle(Duration.ofSeconds(8))
        driver.screenshot(File("target/start.png"))
    }
}
