/*
 * Makes a span of chat text clickable and routes a tap by the phrases its text contains: one pair
 * of phrases closes the hosting activity or, outside an activity, opens MainActivity with a type
 * extra, two other pairs open MainActivity with other type values, and any other text opens
 * VisitorRecordsActivity. The span is drawn without underline in a fixed opaque color.
 */
package app.chat.link;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rentedex.app.pages.MainActivity;
import com.rentedex.app.pages.user.VisitorRecordsActivity;

import app.launch.Navigator;

/**
 * 链接点击
 */
public class ChatLinkClickSpan extends ClickableSpan {
    public final String text;
    public final ChatMessageHolder holder;

    public ChatLinkClickSpan(ChatMessageHolder holder, String text) {
        super();
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Checks run in order, so text matching several phrase pairs takes the first branch that
        // matches.
        if (this.text.contains("安慰TA") || this.text.contains("立即回复")) {
            // A non-activity context cannot be finished, so it starts MainActivity instead.
            if (widget.getContext() instanceof Activity) {
                ((Activity) widget.getContext()).finish();
            } else {
                Intent intent = new Intent(widget.getContext(), MainActivity.class);
                intent.putExtra("type", 3);
                widget.getContext().startActivity(intent);
            }
        } else if (this.text.contains("点这里") || this.text.contains("找TA聊天")) {
            Intent intent = new Intent(widget.getContext(), MainActivity.class);
            intent.putExtra("type", 1);
            widget.getContext().startActivity(intent);
        } else if (this.text.contains("去看看") || this.text.contains("赞一赞")) {
            Intent intent = new Intent(widget.getContext(), MainActivity.class);
            intent.putExtra("type", 0);
            widget.getContext().startActivity(intent);
        } else {
            Navigator.startActivity(widget.getContext(), VisitorRecordsActivity.class);
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(0xff4E92F7);
    }
}
