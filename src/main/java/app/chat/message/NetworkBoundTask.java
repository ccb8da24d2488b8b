package app.chat.message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.rentedex.app.http.api.ApiResponse;

import app.publicservice.model.Resource;

/**
 * Data that is kept in the local database and refreshed from the server: shows what the database holds (as loading), fetches
 * the server's copy, saves it off the main thread and then shows the database again (as success). A failed call keeps the
 * database's copy, as an error. The load starts at the first asLiveData().
 */
public abstract class NetworkBoundTask<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private boolean started;

    public abstract void saveCallResult(@NonNull RequestType data);

    @NonNull
    public abstract LiveData<RequestType> createCall();

    @NonNull
    public abstract LiveData<ResultType> loadFromDb();

    public LiveData<Resource<ResultType>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            LiveData<ResultType> dbSource = loadFromDb();
            result.addSource(dbSource, data -> {
                result.removeSource(dbSource);
                fetchFromNetwork(dbSource);
            });
        }
        return result;
    }

    private void fetchFromNetwork(LiveData<ResultType> dbSource) {
        LiveData<RequestType> apiSource = createCall();
        result.addSource(dbSource, data -> result.setValue(Resource.loading(data)));
        result.addSource(apiSource, response -> {
            result.removeSource(apiSource);
            result.removeSource(dbSource);
            int code = response instanceof ApiResponse ? ((ApiResponse<?>) response).getCode() : 0;
            if (response == null || code != 0) {
                int errorCode = response == null ? -1 : code;
                result.addSource(dbSource, data -> result.setValue(Resource.error(errorCode, data)));
                return;
            }
            TaskExecutor.getInstance().execute(() -> {
                saveCallResult(response);
                TaskExecutor.getInstance().executeOnMain(() ->
                        result.addSource(loadFromDb(), data -> result.setValue(Resource.success(data))));
            });
        });
    }
}
