package com.rentedex.app.im.conversation;

import android.content.Context;

import app.chat.message.ConversationListAdapter;

/**
 * The message tab of the main screen: the IM conversation list, drawn with the app's row adapter.
 */
public class ConversationListFragment extends io.rong.imkit.fragment.ConversationListFragment {

    @Override
    protected io.rong.imkit.widget.adapter.ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }
}
