/*
 * Holds a prepared spannable text and a target chat text view, and sets the text when run, so the
 * update can be posted and applied later rather than at once.
 */
package app.chat.link;

import android.text.SpannableStringBuilder;

import io.rong.imkit.widget.AutoLinkTextView;

public class LinkTextUpdater implements Runnable {
    public final ChatMessageHolder holder;
    public final AutoLinkTextView textView;
    public final SpannableStringBuilder text;

    public LinkTextUpdater(ChatMessageHolder holder, AutoLinkTextView textView, SpannableStringBuilder text) {
        this.holder = holder;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }
}
