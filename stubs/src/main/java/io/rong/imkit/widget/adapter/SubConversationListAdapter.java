// Stand-in for the RongCloud IM SDK (not served by any registry): the conversation list adapter apps subclass.
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {
    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
