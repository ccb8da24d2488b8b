/*
 * Reacts to each emission of a free-unlock album record query for one pair of users. When the
 * query returns no rows, it inserts one record for that pair, tagged "passive_chat" and stamped
 * with the current time. The write runs on the IO scheduler, and its result comes back on the main
 * thread to a FreeUnlockRecordSubscriber. Every emission is also logged with its row count and
 * with each record's business type.
 */
package app.chat.message;

import android.util.Log;

import com.rentedex.app.db.PanxiDbManager;
import com.rentedex.app.db.model.FreeUnlockAlbumRecord;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

public final class FreeUnlockRecordObserver implements androidx.lifecycle.Observer<List<FreeUnlockAlbumRecord>> {

	public final String userId;
	public final String toUserId;

	public FreeUnlockRecordObserver(String userId, String toUserId) {
		this.userId = userId;
		this.toUserId = toUserId;
	}

	@Override
	public void onChanged(List<FreeUnlockAlbumRecord> freeUnlockAlbumRecords) {
		// The list must be non-null, because size() on null throws. Only an empty result starts an
		// insert, so an existing record for the pair suppresses it.
		if (freeUnlockAlbumRecords.size() == 0) {
			FreeUnlockAlbumRecord record = new FreeUnlockAlbumRecord(userId, toUserId, "passive_chat", new Date());

			PanxiDbManager.get()
					.getFreeUnlockAlbumRecordDao()
					.insert(record)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new FreeUnlockRecordSubscriber(this));
		}

		// This logging runs on every emission, whether or not an insert was started.
		Log.d("RongMessageHandler", "记录条数：" + freeUnlockAlbumRecords.size());
		for (FreeUnlockAlbumRecord record : freeUnlockAlbumRecords) {
			Log.d("RongMessageHandler", "记录：" + record.getBizType());
		}
	}
}
