/*
 * Lazily created, process-wide entry point that forwards add, cancel and cancelAll to a
 * replaceable CallTracker, which is a DefaultCallTracker by default. getInstance is synchronized,
 * so concurrent first calls still build only one instance.
 */
package app.http;

import io.reactivex.disposables.Disposable;

public class RequestManager {
    public static RequestManager instance;
    public CallTracker<Object> tracker = new DefaultCallTracker();

    public static synchronized RequestManager getInstance() {
        if (RequestManager.instance == null) {
            RequestManager.instance = new RequestManager();
        }
        return RequestManager.instance;
    }

    /**
     * 自定义请求跟踪器
     *
     * @param tracker
     */
    public void setTracker(CallTracker<Object> tracker) {
        this.tracker = tracker;
    }

    public void add(Object tag, Disposable disposable) {
        // After setTracker(null), every forwarding method becomes a silent no-op.
        if (tracker != null) {
            tracker.add(tag, disposable);
        }
    }

    public void cancel(Object tag) {
        if (tracker != null) {
            tracker.cancel(tag);
        }
    }

    public void cancelAll() {
        if (tracker != null) {
            tracker.cancelAll();
        }
    }
}
