/*
 * Send-status callback for the classic truth message from ClassicTruthObserver; onAttached,
 * onError and onSuccess all do nothing, so outcomes are ignored.
 */
package app.chat.plugin

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 经典真心话消息发送回调
 */
class ClassicSendCallback : IRongCallback.ISendMessageCallback {

    override fun onAttached(message: Message) {
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
    }

    override fun onSuccess(message: Message) {
    }
}
