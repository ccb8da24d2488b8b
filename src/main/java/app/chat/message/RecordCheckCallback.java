/*
 * Handles the answer to the check on whether a sent private message's conversation is already
 * recorded. When it is not recorded, the callback requests the target's chat count from the
 * server, and a TaskReportObserver, which reads this callback's two ids, handles the response. A
 * static set of pending target ids stops a second request for the same target until the first one
 * terminates.
 */
package app.chat.message;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.http.RetrofitClient;
import app.http.api.TaskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public final class RecordCheckCallback implements RongMessageHelper.RecordCheckListener {

	/**
	 * Shared by all instances. It is synchronized because ids are added on the caller's thread and
	 * removed in doFinally.
	 */
	private static final Set<String> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<String>());

	public final String targetId;
	public final String senderUserId;

	public RecordCheckCallback(String targetId, String senderUserId) {
		this.targetId = targetId;
		this.senderUserId = senderUserId;
	}

	@Override
	public void onTaskCompleted() {
		Log.d("RongMessageHandler", "已完成任务，无需提交");
	}

	@Override
	public void onRecordChecked(boolean isRecord) {
		if (isRecord) {
			Log.d("RongMessageHandler", "会话已记录");
			return;
		}

		final String pendingId = targetId;
		// add returns false when this target already has a request in flight, so a duplicate check
		// ends here without a network call.
		if (!PENDING_TARGETS.add(pendingId)) {
			return;
		}

		RetrofitClient.create(TaskApi.class)
				.getChatCount(targetId)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(new Action() {
					@Override
					public void run() {
						// doFinally runs on success, on error or on disposal, so the target is
						// always released and a later check can request again.
						PENDING_TARGETS.remove(pendingId);
					}
				})
				.subscribe(new TaskReportObserver(this));
	}
}
