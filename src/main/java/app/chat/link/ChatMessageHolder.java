/*
 * Serves as the chat kit's provider for text messages. newView inflates the row once and wires its
 * text view, keeping a ViewHolder as the row's tag. bindView picks the bubble by message direction
 * and marks every occurrence of each link phrase with a ChatLinkClickSpan. The conversation
 * summary is the plain text.
 */
package app.chat.link;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentedex.app.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Text message bubble of the chat: the app's link phrases in the text ("立即回复", "去看看"...) become taps that open
 * the screen ChatLinkClickSpan names; taps elsewhere on the text go to the message row.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class ChatMessageHolder extends IContainerItemProvider.MessageProvider<TextMessage> {

    /**
     * Each phrase is matched literally, at every place it occurs.
     */
    private static final String[] LINK_TEXTS = {"安慰TA", "立即回复", "点这里", "找TA聊天", "去看看", "赞一赞"};

    private static class ViewHolder {
        AutoLinkTextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_text_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(android.R.id.text1);
        // LinkMovementMethod makes the text's clickable spans respond to touch.
        holder.message.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message.setOnClickListener(new ViewClickForwarder(this, view));
        holder.message.setOnLongClickListener(new ViewLongClickForwarder(this, view));
        // bindView reads this tag back, so only views made by newView can be bound.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.sight.R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(io.rong.sight.R.drawable.rc_ic_bubble_left);
        }
        // Null content is treated as empty text, which gets no spans.
        String text = content.getContent() == null ? "" : content.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String linkText : LINK_TEXTS) {
            // Searching the plain String is valid because the builder holds the same text, so the
            // indices match.
            int start = text.indexOf(linkText);
            while (start >= 0) {
                builder.setSpan(new ChatLinkClickSpan(this, linkText), start, start + linkText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches never overlap: "去看看去看看" gets
                // spans at 0–3 and 3–6.
                start = text.indexOf(linkText, start + linkText.length());
            }
        }
        // The finished text is handed to LinkTextUpdater through the view's message queue rather
        // than being set here.
        holder.message.post(new LinkTextUpdater(this, holder.message, builder));
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    /**
     * Left empty, so a tap on the row itself does nothing here.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
