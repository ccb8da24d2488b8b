/*
 * Declares one streamed GET for an absolute URL, returning the raw response body without buffering
 * it.
 */
package app.remote.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;

public interface ResourceApi {

    @GET
    @Streaming
    Call<ResponseBody> fetchResource(@Url String url);
}
