/*
 * Sends each OkHttp logging line to Logcat at info level under a fixed tag.
 */
package app.http

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class RetrofitLogger : HttpLoggingInterceptor.Logger
{
    override fun log(message: String) {
        Log.i("RetrofitLog", "retrofitBack ======================= $message")
    }
}
