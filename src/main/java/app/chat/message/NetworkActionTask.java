package app.chat.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.rentedex.app.http.api.ApiResponse;

import app.publicservice.model.Resource;

/**
 * A server action with a local follow-up: makes the call and, when the server accepts it, runs saveCallResult off the main
 * thread and reports success; a refused or failed call reports an error. The call starts at the first asLiveData().
 */
public abstract class NetworkActionTask<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private boolean started;

    @NonNull
    public abstract LiveData<RequestType> createCall();

    /** data: the accepted response's data (the response itself when it is no ApiResponse); null when it carries none. */
    public abstract void saveCallResult(@Nullable ResultType data);

    public LiveData<Resource<ResultType>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            LiveData<RequestType> apiSource = createCall();
            result.addSource(apiSource, response -> {
                result.removeSource(apiSource);
                int code = response instanceof ApiResponse ? ((ApiResponse<?>) response).getCode() : 0;
                if (response == null || code != 0) {
                    result.setValue(Resource.error(response == null ? -1 : code, null));
                    return;
                }
                @SuppressWarnings("unchecked")
                ResultType data = (ResultType) (response instanceof ApiResponse ? ((ApiResponse<?>) response).getData() : response);
                TaskExecutor.getInstance().execute(() -> {
                    saveCallResult(data);
                    TaskExecutor.getInstance().executeOnMain(() -> result.setValue(Resource.success(data)));
                });
            });
        }
        return result;
    }
}
