/*
 * Send-message callback in which success, attach and error all do nothing, the same behaviour as
 * NoOpSendCallback and QuietSendCallback.
 */
package app.conversation.gift

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * <pre>
 *     desc   : 发送消息回执回调
 * </pre>
 */
class SilentSendCallback : IRongCallback.ISendMessageCallback {

    override fun onSuccess(message: Message?) {
    }

    override fun onAttached(message: Message?) {
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
    }
}
