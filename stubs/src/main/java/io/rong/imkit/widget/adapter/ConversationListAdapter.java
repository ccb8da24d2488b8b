// Stand-in for the RongCloud IM SDK (not served by any registry): the conversation list's rows: title, last message summary,
// time and unread mark (a count, a dot, or nothing, per the row's unread remind type).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<UIConversation> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, items.get(position));
        return view;
    }

    /**
     * Rows here are three plain text views with no portrait, unlike the SDK, which inflates its
     * own row layout showing the target's portrait.
     */
    public View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        for (int i = 0; i < 3; i++) {
            row.addView(new TextView(context));
        }
        return row;
    }

    public void bindView(View v, int position, UIConversation data) {
        ViewGroup row = (ViewGroup) v;
        ((TextView) row.getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) row.getChildAt(1)).setText(data.getConversationContent());
        String unread = "";
        if (data.getUnReadMessageCount() > 0) {
            if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
                unread = "  (" + data.getUnReadMessageCount() + ")";
            } else if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
                unread = "  •";
            }
        }
        CharSequence time = data.getUIConversationTime() == 0 ? "" : DateFormat.format("MM-dd HH:mm", data.getUIConversationTime());
        ((TextView) row.getChildAt(2)).setText(time + unread);
    }
}
