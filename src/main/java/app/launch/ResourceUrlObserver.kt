/*
 * Stores the given url as the open-notification task in AppPrefs once the request gets a response.
 */
package app.launch

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.prefs.AppPrefs

class ResourceUrlObserver(val url : String?, updateView: Boolean) : ApiResponseObserver<com.google.gson.JsonElement>(updateView) {
    override fun onComplete() {
    }

    override fun onResponse(data: com.google.gson.JsonElement?) {
        AppPrefs.setOpenNotificationTask(url)
    }

    override fun onError(e: ResponseException) {
        e.printStackTrace()
        // An error still stores the url when the base observer's response holds a code.
        if (response?.code != null) {
            AppPrefs.setOpenNotificationTask(url)
        }
    }

}
