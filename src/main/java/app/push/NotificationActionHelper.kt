/*
 * Maps push-notification messages to screens and clears notifications for a user. handleAction
 * gets an intent from buildIntent, which reads the message's extra map. An intent carrying momId
 * is not launched directly: it triggers a moment-detail request whose MomentOpenObserver picks the
 * screen. All other intents start at once. The static cancelUserNotifications cancels queued push
 * notifications tagged with a user ID, then clears all Rong push notifications.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.TextUtils
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import com.rentedex.app.MyApp
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.date.DateDetailActivity
import com.rentedex.app.pages.fans.MyFansActivity
import com.rentedex.app.pages.moments.MomentDetailActivity
import com.rentedex.app.pages.msg.EvaluateMsgActivity
import com.rentedex.app.pages.msg.GiftMsgActivity
import com.rentedex.app.pages.msg.LikeMsgActivity
import com.umeng.message.MessageNotificationQueue
import com.umeng.message.entity.UMessage
import io.rong.push.notification.RongNotificationInterface

class NotificationActionHelper {

    /**
     * Returns null when extra is null, has no pageType, or pageType is not one of the strings "1"
     * to "9". Types 1, 4, 5 and 6 open message or fans lists without extras. Types 2 and 3 pass
     * the id as momId or dateId. Types 7, 8 and 9 all open MainActivity, with an int type of 3, 1
     * and 0 in that order.
     */
    private fun buildIntent(context: Context, message: UMessage): Intent? {
        var intent: Intent? = null
        val map = message.extra
        if (map != null) {
            val pageType = map[PAGE_TYPE_KEY]
            // id may be null; it is read only by types 2 and 3 and put into the intent as is.
            val id = map[ID_KEY]
            if (pageType != null) {
                when (pageType) {
                    "1" -> {
                        intent = Intent(context, LikeMsgActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "2" -> {
                        intent = Intent(context, MomentDetailActivity::class.java)
                        intent!!.putExtra("momId", id)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "3" -> {
                        intent = Intent(context, DateDetailActivity::class.java)
                        intent!!.putExtra("dateId", id)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "4" -> {
                        intent = Intent(context, EvaluateMsgActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "5" -> {
                        intent = Intent(context, MyFansActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "6" -> {
                        intent = Intent(context, GiftMsgActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    "7" -> {
                        intent = Intent(context, MainActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent!!.putExtra("type", 3)
                    }
                    "8" -> {
                        intent = Intent(context, MainActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent!!.putExtra("type", 1)
                    }
                    "9" -> {
                        intent = Intent(context, MainActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent!!.putExtra("type", 0)
                    }
                }
            }
        }
        return intent
    }

    /**
     * Returns true whenever an intent was built, even on the request path where the screen opens
     * only once the fetch succeeds. Returns false when the message maps to no screen. Only type 2
     * sets momId. A type-2 message without an id stores a null momId, so it skips the request and
     * starts MomentDetailActivity directly.
     */
    fun handleAction(context: Context, message: UMessage): Boolean {
        val intent = buildIntent(context, message)
        intent?.let {
            if (it.getStringExtra("momId") != null) {
                val comMid = it.getStringExtra("momId")
                RetrofitClient
                    .service(MomentService::class.java)
                    .getMomentDetail(comMid)
                    .submitRequest("tag", MomentOpenObserver(context, comMid))
            } else {
                context.startActivity(intent)
            }
        }
        return intent != null
    }

    companion object {

        @JvmStatic
        fun cancelUserNotifications(userId: String?) {
            val ctx: ContextWrapper = MyApp.get()
            val queue = MessageNotificationQueue.getInstance()

            // A null or empty userId skips the per-user loop, but Rong notifications are still
            // cleared below.
            if (!userId.isNullOrEmpty()) {
                val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                val it = queue.queue.iterator()
                while (it.hasNext()) {
                    // Null queue entries are skipped. An entry is cancelled by its id only when
                    // the userId in its extra equals the given one and the notification service
                    // was obtained. A missing extra yields null, which never equals a non-empty
                    // userId.
                    val info = it.next() ?: continue
                    val extra = info.message.extra
                    if (TextUtils.equals(userId, extra?.get(USER_ID_KEY)) && nm != null) {
                        nm.cancel(info.id)
                    }
                }
            }
            // This runs on every call, whatever the userId, and removes all Rong push
            // notifications, not only this user's.
            RongNotificationInterface.removeAllPushNotification(ctx)
        }

        /**
         * These are the keys read from UMessage.extra: userId for cancelling, pageType to choose
         * the screen, and id for the target record.
         */
        const val USER_ID_KEY = "userId"
        const val PAGE_TYPE_KEY = "pageType"
        const val ID_KEY = "id"
    }
}
