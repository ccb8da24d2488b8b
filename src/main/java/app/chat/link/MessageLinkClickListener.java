/*
 * Decides what happens when a link inside a chat message is tapped: conversation listeners
 * registered in the messaging SDK's context get first chance, and only if none handles it does the
 * code open links starting with http through the SDK web view action inside this app.
 */
package app.chat.link;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ILinkClickListener;

public class MessageLinkClickListener implements ILinkClickListener {
    public final ChatMessageHolder holder;
    public final View view;
    public final UIMessage message;

    public MessageLinkClickListener(ChatMessageHolder holder, View view, UIMessage message) {
        this.holder = holder;
        this.view = view;
        this.message = message;
    }

    @Override
    public boolean onLinkClick(String link) {
        boolean handled = false;
        if (link == null) {
            return false;
        }

        RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
        RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();

        //如果开发者自己处理，则忽略融云的处理
        if (listener != null) {
            handled = listener.onMessageLinkClick(view.getContext(), link);
        } else if (clickListener != null) {
            handled = clickListener.onMessageLinkClick(view.getContext(), link, message.getMessage());
        }

        if ((listener != null || clickListener != null) && handled) {
            return true;
        }

        String url = link;

        url = url.toLowerCase();
        if (url.startsWith("http") || url.startsWith("https")) {
            Intent intent = new Intent("io.rong.imkit.intent.action.webview");
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("url", link);
            view.getContext().startActivity(intent);
            handled = true;
        }

        return handled;
    }
}
