// Stand-in for the RongCloud IM SDK (not served by any registry): per-type hook run when a content is encoded for sending or decoded on receipt.
package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class MessageHandler<T extends MessageContent> {
    private final Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void decodeMessage(Message message, T content);

    public abstract void encodeMessage(Message message);
}
