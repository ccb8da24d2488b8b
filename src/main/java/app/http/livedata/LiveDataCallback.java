/*
 * Turns the single outcome of an enqueued call into one value posted on its LiveDataCall, so
 * observers receive it through LiveData.postValue on the main thread.
 */
package app.http.livedata;

import androidx.annotation.NonNull;

import app.log.Logger;
import com.rentedex.app.im.common.ErrorCode;
import app.core.base.util.tag.LogTag;

import com.rentedex.app.http.api.ApiResponse;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallback<T> implements Callback<T> {

    public final LiveDataCall<T> liveData;

    public LiveDataCallback(LiveDataCall<T> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        Object data = response.body();
        call.request().url().encodedPath();

        // A null body with response.isSuccessful() false is replaced by an empty ApiResponse, so observers
        // never get null from this path.
        if(data ==null && !response.isSuccessful()){
            data = new ApiResponse<>();
        }else{
            if(data instanceof ApiResponse){
                ApiResponse d =(ApiResponse)data;
            }
        }
        // Retrofit leaves body() null for unsuccessful responses, so any HTTP error status arrives
        // as an empty ApiResponse without its status code. A successful response with no body
        // posts null.
        LiveDataCall.postResponse(liveData,data);
    }


    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        Logger.debug(LogTag.HTTP,"onFailure:"+call.request().url().toString()+", error:"+throwable.getMessage());
        // Only a ConnectException gets an ApiResponse coded with ErrorCode.NETWORK_ERROR. Other
        // failures, such as SocketTimeoutException or UnknownHostException, post null.
        if(throwable instanceof ConnectException){
            ApiResponse data = new ApiResponse();
            data.setCode(ErrorCode.NETWORK_ERROR.getCode());
            LiveDataCall.postNetworkError(liveData,data);
        }else{
            LiveDataCall.postError(liveData,null);
        }
    }
}
