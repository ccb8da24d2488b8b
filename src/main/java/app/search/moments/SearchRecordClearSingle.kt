/*
 * When subscribed, runs clearRecords(keyword) on the database manager's search record DAO and
 * emits the Int it returns.
 */
package app.search.moments

import com.rentedex.app.db.PanxiDbManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class SearchRecordClearSingle(private val keyword: String
) : SingleOnSubscribe<Int> {

    override fun subscribe(emitter: SingleEmitter<Int>
    ) {
        val manager: PanxiDbManager = PanxiDbManager.get()
        // RxJava's Single.create routes an exception thrown here to the observer's onError.
        emitter.onSuccess(manager.searchRecordDao.clearRecords(keyword))
    }

}
