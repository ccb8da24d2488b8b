/*
 * Handles the reply to ComPubSubmitter's publishOrder request, reaching the view through
 * submitter.presenter. Progress is hidden first; success then calls showPublishSuccess, and
 * failure shows the error.
 */
package app.invite.contract

import android.app.Activity
import android.content.Intent
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.google.gson.JsonElement

class ComPubSubmitObserver(private val submitter: ComPubSubmitter) : ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        submitter.presenter.view?.hideProgress()
        showError(e)
        // Server code 2004 also opens MyWalletActivity with extra index 1; this is skipped when
        // the view is null or is not an Activity.
        if (e.code == 2004) {
            //跳转我的钱包界面
            var activity = submitter.presenter.view as? Activity
            if (activity != null) {
                val intent = Intent(activity, MyWalletActivity::class.java)
                intent.putExtra("index",1)
                activity.startActivity(intent)
            }
        }
    }

    override fun onResponse(data: JsonElement?) {
        //隐藏等待View
        submitter.presenter.view?.hideProgress()
        //通知发布成功
        submitter.presenter.view?.showPublishSuccess()
    }

    override fun onComplete() {}
}
