package app.http;

import io.reactivex.disposables.Disposable;

/**
 * Groups subscriptions under a caller-chosen tag, so one tag can dispose many of them at once.
 */
public interface CallTracker<T> {
    /**
     * 取消回调
     *
     * @param tag
     */
    void cancel(T tag);

    /**
     * 绑定取消订阅
     *
     * @param tag
     * @param disposable
     */
    void add(T tag, Disposable disposable);

    /**
     * 取消所有订阅的Disposable
     */
    void cancelAll();

    void remove(T tag);
}
