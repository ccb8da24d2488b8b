/*
 * Logs the lifecycle of a single unlock-record insert. The row id and error details are discarded,
 * so a failure shows up only as a debug log line.
 */
package app.launch

import android.util.Log
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

class ConversationRecordObserver : MaybeObserver<Long> {
    override fun onSubscribe(d: Disposable) {
        Log.d("ConversationChecker", "record onSubscribe")
    }

    override fun onSuccess(rowId: Long) {
        Log.d("ConversationChecker", "record onSuccess")
    }

    override fun onError(e: Throwable) {
        Log.d("ConversationChecker", "record onError")
    }

    override fun onComplete() {}
}
