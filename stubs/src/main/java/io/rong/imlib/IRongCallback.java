// Stand-in for the RongCloud IM SDK (not served by any registry): send callbacks.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /**
     * onAttached comes when the message has been stored (it has its id), then onSuccess or onError.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
    }
}
