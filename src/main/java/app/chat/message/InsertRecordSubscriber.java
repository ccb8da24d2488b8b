/*
 * Logs the outcome of a task conversation insert. A returned id of -1 is logged as a duplicate of
 * an existing record, and any other id is logged as the new row.
 */
package app.chat.message;

import android.util.Log;

public final class InsertRecordSubscriber extends io.reactivex.observers.DisposableMaybeObserver<Long> {

	@Override
	public void onSuccess(Long id) {
		dispose();
		final int CONFLICT = -1;
		if (id == CONFLICT) {
			Log.d("RongMessageHandler", "已存在相同记录");
		} else {
			Log.d("RongMessageHandler", "插入记录：" + id);
		}
	}

	@Override
	public void onError(Throwable e) {
		dispose();
		e.printStackTrace();
	}

	@Override
	public void onComplete() {

	}
}
