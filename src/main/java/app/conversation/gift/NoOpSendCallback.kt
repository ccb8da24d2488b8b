/*
 * Send-message callback whose attach, success and error handlers all do nothing, so every send
 * outcome is dropped.
 */
package app.conversation.gift

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class NoOpSendCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {}
    override fun onSuccess(message: Message?) {}
    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
}
