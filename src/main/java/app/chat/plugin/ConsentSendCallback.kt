/*
 * Send-status callback for the consent request sent by TruthStartTask; attach, error and success
 * overrides are empty, so nothing reacts.
 */
package app.chat.plugin

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 私密真心话邀请消息发送回调
 */
class ConsentSendCallback : IRongCallback.ISendMessageCallback {

    override fun onAttached(message: Message) {
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
    }

    override fun onSuccess(message: Message) {
    }
}
