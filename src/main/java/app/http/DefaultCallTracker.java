/*
 * Keeps tag-to-Disposable pairs so that requests can be cancelled by tag or all at once. Every
 * method locks the set itself, so add, cancel, remove and cancelAll may be called from different
 * threads. cancel and cancelAll dispose the pairs they drop, while remove only forgets the
 * matching pairs without disposing them.
 */
package app.http;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.Set;

public class DefaultCallTracker implements CallTracker<Object> {
    /**
     * Entries are androidx Pairs, which compare both members. Adding the same tag with the same
     * Disposable twice keeps one entry. One tag with two Disposables keeps two entries, and
     * cancel(tag) disposes both.
     */
    public final Set<Pair<Object, Disposable>> disposables = new ArraySet<>();

    @Override
    public void add(Object tag, Disposable disposable) {
        synchronized (disposables) {
            disposables.add(new Pair<>(tag, disposable));
        }
    }

    @Override
    public void cancelAll() {
        synchronized (disposables) {
            Iterator<Pair<Object, Disposable>> iterator = disposables.iterator();
            while (iterator.hasNext()) {
                Pair<Object, Disposable> pair = iterator.next();
                // 安全删除所有的请求
                iterator.remove();
                // The pair is unlinked before dispose runs. An exception from dispose is only
                // printed, so it never leaves a stale entry or stops the loop.
                if (pair.second != null && !pair.second.isDisposed()) {
                    try {
                        pair.second.dispose();
                    } catch (Exception e) {
                        //exception on cancel
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void remove(Object tag) {
        synchronized (disposables) {
            Iterator<Pair<Object, Disposable>> iterator = disposables.iterator();
            while (iterator.hasNext()) {
                Pair<Object, Disposable> pair = iterator.next();
                // A null tag matches nothing, not even pairs stored with a null tag.
                if (tag != null && tag.equals(pair.first)) {
                    // 安全删除符合要求的请求
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void cancel(Object tag) {
        synchronized (disposables) {
            Iterator<Pair<Object, Disposable>> iterator = disposables.iterator();
            while (iterator.hasNext()) {
                Pair<Object, Disposable> pair = iterator.next();
                if (tag != null && tag.equals(pair.first)) {
                    // 安全删除符合要求的请求
                    iterator.remove();
                    if (pair.second != null && !pair.second.isDisposed()) {
                        try {
                            pair.second.dispose();
                        } catch (Exception e) {
                            //exception on cancel
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
