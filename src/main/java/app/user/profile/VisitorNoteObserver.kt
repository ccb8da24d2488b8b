/*
 * Listener for the visitor-trace call. It only writes a success or failure log line under the
 * UserProfilePresenter tag and ignores the response body.
 */
package app.user.profile

import android.util.Log
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

/**
 * 访客留痕调用监听
 */
class VisitorNoteObserver : ApiResponseObserver<JsonElement>() {

    public override fun onResponse(response: JsonElement?) {
        Log.e("UserProfilePresenter", "访客留痕调用成功")
    }

    override fun onError(e: ResponseException) {
        Log.e("UserProfilePresenter", "访客留痕调用失败")
    }

    override fun onComplete() {
    }
}
