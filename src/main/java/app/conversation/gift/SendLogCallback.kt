/*
 * Send-message callback that logs the sent message's id at debug level under the "Test" tag on
 * success, and does nothing on attach or error.
 */
package app.conversation.gift

import android.util.Log
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * <pre>
 *     desc   : 发送消息回执回调
 * </pre>
 */
class SendLogCallback : IRongCallback.ISendMessageCallback {

    override fun onSuccess(message: Message?) {
        Log.d("Test", "messageId: " + message?.messageId)
    }

    override fun onAttached(message: Message?) {
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
    }
}
