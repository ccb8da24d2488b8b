/*
 * Passed when sending the agree text after an order confirmation; attach, success and error are
 * all ignored.
 */
package app.chat.message2

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class ReplySendCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message) {
    }

    override fun onSuccess(message: Message) {
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
    }
}
