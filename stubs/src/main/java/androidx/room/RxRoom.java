// Stand-in for androidx.room:room-rxjava2 (not served by the registry here): RxRoom.createObservable only, as the hand-written
// DAO SearchRecordDao_Impl calls it. Runs the query once, then again each time one of the tables changes, until disposed.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    private RxRoom() {
    }

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
                                                     final String[] tableNames, final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        }).subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .map(changed -> inTransaction ? database.runInTransaction(callable) : callable.call());
    }
}
