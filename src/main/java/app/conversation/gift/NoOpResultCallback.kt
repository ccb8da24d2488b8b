/*
 * Message result callback whose success and error handlers both do nothing.
 */
package app.conversation.gift

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class NoOpResultCallback : RongIMClient.ResultCallback<Message?>() {
    override fun onSuccess(message: Message?) {}
    override fun onError(errorCode: RongIMClient.ErrorCode?) {}
}
