package app.launch

import android.content.Context
import android.content.Intent
import app.push.NotificationActionHelper
import com.rentedex.app.pages.PushDelegateActivity
import com.umeng.message.entity.UMessage

/**
 * Opens the screen a clicked push message names, for an app that is already running.
 */
class PushDelegateHandler(private val intent: Intent?) : PushDelegateActivity.MessageCallback {
    override fun handle(context: Context, message: UMessage?) {
        message?.let { NotificationActionHelper().handleAction(context, it) }
    }
}
