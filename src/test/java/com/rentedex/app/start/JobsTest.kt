package com.rentedex.app.start

import android.view.View
import com.rentedex.app.bean.UserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** What every job test class shares: a backend stand-in for the class, the driver, and a fresh app for each test. */
abstract class JobsTest {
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

    protected val driver = AppDriver()
    protected val state: BackendState get() = server.state()

    /** The app's singletons outlive a test's application: each test starts logged out, with nothing stored in MMKV. */
    @Before
    fun freshApp() {
        UserInfoManager.clear()
        ShadowMMKV.reset()
    }

    @After
    fun closeScreens() = driver.finishAll()

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Lays [view] out on a phone-sized screen, so that lists make their rows. */
    protected fun layOut(view: View) = driver.layOut(view)

    /** The last ten messages of the private conversation with [targetId], as the IM stores them. */
    protected fun sentMessages(targetId: String): List<Message> {
        var result: List<Message> = emptyList()
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 10,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(list: List<Message>?) { result = list ?: emptyList() }
                override fun onError(code: RongIMClient.ErrorCode?) {}
            })
        driver.settle()
        return result
    }
}
