/*
 * Stores fetched message counts in UserInfoManager's shared msgCountInfo holder. A null body keeps
 * the previous value, and errors go to the common showError helper.
 */
package app.msg.ui

import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.msg.MsgCountInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class MsgCountResponseObserver() : ApiResponseObserver<MsgCountInfo?>() {

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {

    }

    override fun onResponse(info: MsgCountInfo?) {
        info?.let {
            UserInfoManager.get().msgCountInfo.value = info
        }
    }
}
