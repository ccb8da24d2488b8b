/*
 * Gives a one-shot answer to a record check. On the first emission of the stored task conversation
 * list, it detaches from the LiveData and reports to the listener. A null list means not recorded.
 * Ten or more rows mean the task is done, whichever users they involve. Otherwise, a row matching
 * both user ids means recorded.
 */
package app.chat.message;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.rentedex.app.db.model.TaskConversation;

import java.util.List;

public final class TaskConversationObserver implements androidx.lifecycle.Observer<List<TaskConversation>> {

	public final LiveData liveData;
	public final RongMessageHelper.RecordCheckListener callback;
	public final String userId;
	public final String toUserId;

	public TaskConversationObserver(LiveData liveData, RongMessageHelper.RecordCheckListener callback, String userId, String toUserId) {
		this.liveData = liveData;
		this.callback = callback;
		this.userId = userId;
		this.toUserId = toUserId;
	}

	/**
	 * Called when the data is changed.
	 *
	 * @param taskConversations The new data
	 */
	@Override
	public void onChanged(List<TaskConversation> taskConversations) {
		// Detaching first ensures later emissions of the same LiveData never call the listener a
		// second time.
		liveData.removeObserver(this);
		if (taskConversations == null) {
			callback.onRecordChecked(false);
			return;
		}

		//达到10条，表示任务已完成
		if (taskConversations.size() >= 10) {
			callback.onTaskCompleted();
			return;
		}

		for (TaskConversation conversation : taskConversations) {
			if (TextUtils.equals(conversation.getUserId(), userId) && TextUtils.equals(conversation.getToUserId(), toUserId)) {
				callback.onRecordChecked(true);
				return;
			}
		}

		// Reached only for a list of up to nine rows, none matching the pair.
		callback.onRecordChecked(false);
	}
}
