/*
 * Changes how the Rong IM conversation list binds its rows. Discussion-type conversations get
 * their unread reminder type changed before the library's default binding runs, and every other
 * conversation type is left as it is.
 */
package app.chat.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends SubConversationListAdapter {
	
	public ConversationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, int position, ViewGroup group) {
		return super.newView(context, position, group);
	}

	@Override
	public void bindView(View v, int position, UIConversation data) {
		/**
		 * 根据会话类型修改默认提醒方式为仅通知（默认为提醒）
		 */
		if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
			data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
		}

		// The base binding runs after the unread type has been changed, so it renders the
		// discussion row with the new reminder type rather than the default.
		super.bindView(v, position, data);
	}
}
