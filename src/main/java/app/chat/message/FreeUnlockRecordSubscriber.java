/*
 * Receives the outcome of the free-unlock record insert. It ignores the returned row id and
 * disposes itself on error or completion.
 */
package app.chat.message;

public class FreeUnlockRecordSubscriber extends io.reactivex.observers.DisposableMaybeObserver<Long> {

	public final FreeUnlockRecordObserver observer;

	public FreeUnlockRecordSubscriber(FreeUnlockRecordObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onSuccess(Long aLong) {
	}

	@Override
	public void onError(Throwable e) {
		dispose();
	}

	@Override
	public void onComplete() {
		dispose();
	}
}
