package app.http.livedata;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class LiveDataCall<R> extends LiveData<R> {
    public final LiveDataCallAdapter<R> adapter;
    public final Call<R> call;
    public final AtomicBoolean called = new AtomicBoolean(false);

    public LiveDataCall(LiveDataCallAdapter<R> adapter, Call<R> call) {
        super();
        this.adapter = adapter;
        this.call = call;
    }

    /**
     * All three helpers make the same postValue(value) call, so the outcome can only be told apart by the
     * value passed.
     */
    public static void postResponse(LiveDataCall enqueueLiveData, Object value) {
        enqueueLiveData.postValue(value);
    }

    public static void postNetworkError(LiveDataCall enqueueLiveData, Object value) {
        enqueueLiveData.postValue(value);
    }

    public static void postError(LiveDataCall enqueueLiveData, Object value) {
        enqueueLiveData.postValue(value);
    }

    // Starts the request only once, when the first observer becomes active
    @Override
    public void onActive() {
        super.onActive();
        // compareAndSet makes enqueueing one-shot, even when onActive() runs again later. This object
        // never re-sends the call, so retrying needs a new one.
        if (called.compareAndSet(false, true)) {
            call.enqueue(new LiveDataCallback<>(this));
        }
    }
}
