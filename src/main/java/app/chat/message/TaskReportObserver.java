package app.chat.message;

import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;

import q.d.a.d_2;
import q.d.a.e_2;

public class TaskReportObserver extends ApiResponseObserver<f.o.b.w> {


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
	public void onResponse(@e_2 f.o.b.w result) {
		RongMessageHelper.reportTaskStatus(callback.senderUserId, callback.targetId, 1);
		RongMessageHelper.saveTaskConversation(callback.senderUserId, callback.targetId);
	}

	/**
	 * Called when the request fails
	 *
	 * @param e the exception
	 */
	@Override
	public void onError(@d_2 ResponseException e) {
		e.printStackTrace();
		RongMessageHelper.reportTaskStatus(callback.senderUserId, callback.targetId, 2);
	}
}
