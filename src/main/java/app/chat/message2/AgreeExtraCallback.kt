/*
 * On success, whatever its Boolean, copies the agreed extra "1" onto the tapped UI message.
 */
package app.chat.message2

import io.rong.imlib.RongIMClient

class AgreeExtraCallback(val observer: AgreeNotifyObserver) :
    RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(aBoolean: Boolean?) {
        observer.parent.uiMessage?.extra = "1"
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
    }
}
