package app.chat.message;

import android.util.Log;

import app.http.RetrofitClient;
import app.http.api.TaskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RecordCheckCallback implements RongMessageHelper.RecordCheckListener {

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

		RetrofitClient.create(TaskApi.class)
				.getChatCount(targetId)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new TaskReportObserver(this));
	}
}
