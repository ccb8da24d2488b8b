package app.chat.message;

import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskReportObserver extends ApiResponseObserver<com.google.gson.JsonElement> {


	public final RecordCheckCallback callback;

	public TaskReportObserver(RecordCheckCallback callback) {
		this.callback = callback;
	}

	/**
	 * Called to send a completion notification
	 */
	@Override
	public void onComplete() {

	}

	/**
	 * Called with a successful result
	 *
	 * @param result the value
	 */
	@Override
	public void onResponse(@Nullable com.google.gson.JsonElement result) {
		RongMessageHelper.reportTaskStatus(callback.senderUserId, callback.targetId, 1);
		RongMessageHelper.saveTaskConversation(callback.senderUserId, callback.targetId);
	}

	/**
	 * Called when the request fails
	 *
	 * @param e the exception
	 */
	@Override
	public void onError(@NotNull ResponseException e) {
		e.printStackTrace();
		RongMessageHelper.reportTaskStatus(callback.senderUserId, callback.targetId, 2);
	}
}
