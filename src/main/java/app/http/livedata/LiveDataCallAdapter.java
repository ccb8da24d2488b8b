/*
 * Retrofit call adapter that wraps each Call in a LiveDataCall, which starts the request once its
 * first observer becomes active. responseType tells Retrofit which body type to convert.
 */
package app.http.livedata;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    public final Type responseType;
    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(@NonNull Call<R> call) {
        return new LiveDataCall<>(this,call);
    }
}
