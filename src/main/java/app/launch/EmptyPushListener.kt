/*
 * Push message callback whose handle does nothing, so any incoming message, null included, is
 * dropped.
 */
package app.launch


import com.rentedex.app.pages.PushDelegateActivity
import android.content.Context
import com.umeng.message.entity.UMessage

class EmptyPushListener : PushDelegateActivity.MessageCallback {
    override fun handle(context: Context, message: UMessage?) {}
}
