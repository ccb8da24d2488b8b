/*
 * Static entry points that track private chats for a task. A sent message is checked first against
 * an in-memory list of pending statuses and then against stored task conversations, and an
 * unrecorded conversation is reported to the server. A received message starts a lookup of
 * free-unlock records from the last three days. Pending statuses live in the list returned by
 * UserInfoManager, and stored conversations are written through the database manager on the IO
 * scheduler. Checks answer through RecordCheckListener, so the answer may come synchronously or
 * later from a LiveData emission.
 */
package app.chat.message;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.PendingTaskConversation;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.db.PanxiDbManager;
import com.rentedex.app.db.model.TaskConversation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class RongMessageHelper {

	public static final String TAG = "RongMessageHandler";

	/**
	 * Only delegates. The shown callers pass status 1 after a successful report and 2 after a
	 * failed one.
	 */
	public static void reportTaskStatus(String userId, String toUserId, int status) {
		savePendingTaskStatus(userId, toUserId, status);
	}

	public static void insertTaskConversation(String userId, String toUserId) {
		long currentTime = System.currentTimeMillis();
		// Both time fields get the same current timestamp, and InsertRecordSubscriber logs the
		// outcome of the write.
		TaskConversation taskConversation = new TaskConversation(userId, toUserId, currentTime, currentTime);
		PanxiDbManager.get()
				.getDatabase()
				.getTaskConversationDao()
				.insert(taskConversation)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new InsertRecordSubscriber());
	}

	public static void saveTaskConversation(String userId, String toUserId) {
		insertTaskConversation(userId, toUserId);
	}

	public static void onReceiveMessage(Event.OnReceiveMessageEvent event) {
		Message message = event.getMessage();
		String currentUserId = RongIM.getInstance().getCurrentUserId();
		message.getTargetId();
		String userId2 = message.getSenderUserId();
		Log.d(TAG, "onReceiveMessageEvent，消息方向：" + message.getMessageDirection().toString());
		Log.d(TAG, "onReceiveMessageEvent，消息发送状态：" + message.getSentStatus().toString());
		Log.d(TAG, "onReceiveMessageEvent，当前用户ID：" + currentUserId + ", 发送者ID: " + message.getSenderUserId() + ", 目标ID；" + message.getTargetId());
		// Only private conversations start the free-unlock lookup. The sender of the received
		// message is used as the other user.
		if (event.getMessage().getConversationType() == Conversation.ConversationType.PRIVATE) {
			// This is 86,400,000 ms, and multiplying by 3 gives 259,200,000, so the cutoff is now
			// minus 72 hours.
			final long MILLISECONDS_OF_A_DAY = 24 * 60 * 60 * 1000L;
			PanxiDbManager.get()
					.getFreeUnlockAlbumRecordDao()
					.getConversationById(currentUserId, userId2, System.currentTimeMillis() - MILLISECONDS_OF_A_DAY * 3)
					.observeForever(new FreeUnlockRecordObserver(currentUserId, userId2));
		}
	}

	/**
	 * Updates the status of the first entry that matches both ids and returns; when no entry
	 * matches, a new entry is appended.
	 */
	public static void savePendingTaskStatus(String userId, String toUserId, int status) {
		List<PendingTaskConversation> conversations = UserInfoManager.get().getPendingTaskConversations();
		for (PendingTaskConversation conversation : conversations) {
			if (TextUtils.equals(conversation.getUserId(), userId) && TextUtils.equals(conversation.getToUserId(), toUserId)) {
				conversation.setStatus(status);
				return;
			}
		}
		conversations.add(new PendingTaskConversation(userId, toUserId, status));
	}

	public static void onSendMessage(Message message) {
		if (message.getConversationType() != Conversation.ConversationType.PRIVATE) {
			return;
		}
		// The check keys on the sender id as userId and the message target as toUserId.
		String currentUserId = RongIM.getInstance().getCurrentUserId();
		String userId = message.getSenderUserId();
		TextUtils.equals(userId, currentUserId);

		// Only an outgoing message that has reached the SENT state starts a check. The log lines
		// below still run for every private message.
		if (message.getMessageDirection() == Message.MessageDirection.SEND
				&& message.getSentStatus() == Message.SentStatus.SENT) {
			final String targetId = message.getTargetId();
			checkConversationRecorded(userId, targetId, new RecordCheckCallback(targetId, userId));
		}

		Log.d(TAG, "onSendMessageEvent, 消息方向：" + message.getMessageDirection().toString());
		Log.d(TAG, "onSendMessageEvent, 消息发送状态：" + message.getSentStatus().toString());
		Log.d(TAG, "onSendMessageEvent, 当前用户ID: " + currentUserId + ", 发送者ID: " + message.getSenderUserId() + ", 目标ID；" + message.getTargetId());
	}

	/**
	 * Answers in two stages. A matching pending entry with an accepted status answers true
	 * synchronously. Any other status, such as 2 after a failed report, falls through to the
	 * stored conversations, so a failed report can be retried.
	 */
	public static void checkConversationRecorded(String userId, String toUserId, RecordCheckListener callback) {
		Log.d(TAG, "checkConversationRecorded, userId: " + userId + ", toUserId: " + toUserId);

		List<PendingTaskConversation> conversations = UserInfoManager.get().getPendingTaskConversations();
		for (PendingTaskConversation conversation : conversations) {
			if (TextUtils.equals(conversation.getUserId(), userId) && TextUtils.equals(conversation.getToUserId(), toUserId)) {
				// pending entries with status 0 or 1 count as recorded
				if (conversation.getStatus() == 0
						|| conversation.getStatus() == 1) {
					callback.onRecordChecked(true);
					return;
				}
			}
		}

		LiveData liveData = UserInfoManager.get().getTaskConversations();
		// With no stored list available, the answer is false at once, which makes
		// RecordCheckCallback request the server.
		if (liveData == null) {
			callback.onRecordChecked(false);
			return;
		}
		// The observer detaches on its first emission, so one check produces one answer.
		liveData.observeForever(new TaskConversationObserver(liveData, callback, userId, toUserId));
	}

	/**
	 * onTaskCompleted is called when ten or more stored conversations exist; otherwise
	 * onRecordChecked reports whether the pair was found.
	 */
	@SuppressWarnings("WeakerAccess")
	interface RecordCheckListener {

		void onTaskCompleted();

		void onRecordChecked(boolean isRecord);
	}
}
