/*
 * When a message fetch succeeds, reposts the message on the default EventBus as a received-message
 * event; errors are ignored.
 */
package app.conversation.gift

import io.rong.imkit.model.Event
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     desc   : 获取消息成功后投递接收消息事件
 * </pre>
 */
class EventPostCallback : RongIMClient.ResultCallback<Message?>() {
    override fun onSuccess(message: Message?) {
        // The other arguments are fixed at 0, false and false for every message.
        EventBus.getDefault().post(
            Event.OnReceiveMessageEvent(
                message,
                0,
                false,
                false
            )
        )
    }

    override fun onError(errorCode: RongIMClient.ErrorCode) {}
}
