/*
 * Forwards a click from any view it is attached to onto the stored view, so that view's own click
 * handling runs.
 */
package app.chat.link;

import android.view.View;

/**
 * 将事件转发到消息上
 */
public class ViewClickForwarder implements View.OnClickListener {
    public final ChatMessageHolder holder;
    public final View view;

    public ViewClickForwarder(ChatMessageHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performClick();
    }
}
