/*
 * Send callback whose three hooks do nothing, for sends where attach, success and failure need no
 * handling.
 */
package app.invite.offer.listener

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class EmptySendCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message) {
        // No-op
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        // No-op
    }

    override fun onSuccess(message: Message) {
        // No-op
    }
}
