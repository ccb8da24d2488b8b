/*
 * Forwards a long click onto the stored view and returns that view's result, telling the caller
 * whether the long click was consumed.
 */
package app.chat.link;

import android.view.View;

public class ViewLongClickForwarder implements View.OnLongClickListener {
    public final ChatMessageHolder holder;
    public final View view;

    public ViewLongClickForwarder(ChatMessageHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        return view.performLongClick();
    }
}
