/*
 * Factory that Retrofit consults for each service method; it serves only methods declared to
 * return LiveData.
 */
package app.http.livedata;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory.
        if (getRawType(type) != LiveData.class) {
            return null;
        }
        // For LiveData<ApiResponse<Foo>>, this yields ApiResponse<Foo>, the body type. A raw
        // LiveData return type fails the ParameterizedType cast.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
        return new LiveDataCallAdapter(responseType);
    }
}
