/*
 * Turns Rong IM typing-status updates into an AutoReplyConfig and posts it to the view model's
 * typingLiveData. The config carries the conversation type and the target id. Each typing status
 * becomes one item, typed as text or voice by comparing its content type with the MessageTag value
 * declared on TextMessage or VoiceMessage. The item's duration holds the status's sent time, and
 * its content holds the typing user's id.
 */
package app.chat.message;

import android.util.Log;

import app.publicservice.model.AutoReplyConfig;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * 接收对方正在输入状态的监听器
 *
 */
public class TypingStatusReceiver implements RongIMClient.TypingStatusListener {

	public final ConversationViewModel presenter;

	public TypingStatusReceiver(ConversationViewModel presenter) {
		this.presenter = presenter;
	}

	/**
	 *
	 * @param type 会话类型
	 * @param targetId 会话ID
	 * @param typingStatusSet 正在输入中的状态集合
     */
	@Override
	public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
		Log.e("Test", "onTypingStatusChanged");

		AutoReplyConfig autoReplyConfig = new AutoReplyConfig();
		autoReplyConfig.setType(type);
		autoReplyConfig.setName(targetId);

		// An empty collection still posts a config, but with its items left unset.
		int count = typingStatusSet.size();
		if (count > 0) {
			List<AutoReplyConfig.AutoReplyItem> items = new ArrayList<>();
			for (TypingStatus typingStatus : typingStatusSet) {
				AutoReplyConfig.AutoReplyItem autoReplyItem = new AutoReplyConfig.AutoReplyItem();
				String typingContentType = typingStatus.getTypingContentType();
				// The tag values are read by reflection from each message class's MessageTag
				// annotation on every pass of the loop.
				MessageTag txtTag = TextMessage.class.getAnnotation(MessageTag.class);
				MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
				/**
				 * 过滤当前正在输入的类型
				 */
				if (typingContentType.equals(txtTag.value())) {
					autoReplyItem.type = AutoReplyConfig.AutoReplyItem.ReplyType.text;
				} else if (typingContentType.equals(voiceTag.value())) {
					// A content type that matches neither tag leaves the item's type at its
					// default, yet the item is still added.
					autoReplyItem.type = AutoReplyConfig.AutoReplyItem.ReplyType.voice;
				}
				// These fields are reused: duration stores a timestamp and content stores a user
				// id, not reply content.
				autoReplyItem.duration = typingStatus.getSentTime();
				autoReplyItem.content = typingStatus.getUserId();
				items.add(autoReplyItem);
			}
			autoReplyConfig.setItems(items);
		}

		// setValue must be called on the main thread, so this listener depends on the client
		// delivering callbacks there.
		presenter.typingLiveData.setValue(autoReplyConfig);
	}
}
