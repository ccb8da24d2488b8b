// Stand-in for the RongCloud IM SDK (not served by any registry): item providers that draw one message type in the conversation screen.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    /**
     * Registered with RongIM.registerMessageTemplate for the content class in its ProviderTag; the
     * conversation screen draws each message of that class with it and the conversation list
     * shows its summary.
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
