/*
 * Inserts a "moment" PostRecord stamped with the current time for the policy's user. The insert
 * runs on the io scheduler, and its result is observed on the main thread by LongSuccessObserver.
 */
package app.chat.unlock

import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.PostRecord
import java.util.Date

internal class InsertMomentRecordTask(
    private val policy: ConversationUnlockPolicy,
    private val type: Int,
) : Runnable {
    override fun run() {
        val record = PostRecord()
        record.userId = policy.userInfo.id
        // type comes from updateRemainingCount. Together with userId, it decides which count
        // getRecordsCount(userId, type) will later include this row in.
        record.setType(type)
        record.action = "moment"
        record.startDate = Date()
        PanxiDbManager.get().postRecordDao.insert(record)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(LongSuccessObserver())
    }
}
