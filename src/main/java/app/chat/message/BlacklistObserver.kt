/*
 * Handles the reply to a blacklist request: any response shows a success toast, and failures go to
 * the shared showError helper.
 */
package app.chat.message

import com.google.gson.JsonElement
import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.ConversationActivity
import app.http.showError

/**
 * <pre>
 *     desc   : 添加黑名单观察者
 * </pre>
 */
class BlacklistObserver(private val activity: ConversationActivity): ApiResponseObserver<JsonElement>() {
    /**
     * The response body is never read, so a null or empty JSON reply still counts as success.
     */
    override fun onResponse(response: JsonElement?){
        ToastUtil2.show("拉黑成功")
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {}
}
