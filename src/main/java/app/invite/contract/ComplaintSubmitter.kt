package app.invite.contract

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.rentedex.app.bean.ImageInfo
import io.reactivex.observers.DisposableSingleObserver
import com.rentedex.app.invite.mvp.ComplaintPresenter

/**
 * Runs after the images are uploaded and sends backComment with the joined image string. Success
 * reaches onComplaintSubmitted.
 */
class ComplaintSubmitter (
    val presenter: ComplaintPresenter,
    private val orderId: String,
    private val reason: String,
    private val type: String,
    private val status : Int
) : DisposableSingleObserver<List<ImageInfo>>() {
    override fun onSuccess(t: List<ImageInfo>) {
        if (presenter.view == null) {
            //如果已经销毁，则不处理回调
            return
        }
        val stringBuilder = StringBuilder()
        // Commas go only between items, so images a and b give "a,b" and no images give "".
        t.forEachIndexed { index, imageInfo ->
            stringBuilder.append(imageInfo.img)
            if (index < t.size - 1) {
                stringBuilder.append(",")
            }
        }
        //网络请求提交
        val single =
            RetrofitClient.service(InviteApi::class.java).backComment(orderId, stringBuilder.toString(),reason,type,status)
        single.autoDisposeSubscribe(presenter.viewScopeProvider, ComplaintSubmitObserver(this))

    }

    /**
     * The upload failed, so backComment is never called and a retry message is shown.
     */
    override fun onError(e: Throwable) {
        presenter.view?.hideProgress()
        com.hjq.toast.ToastUtils.show("提交失败，请重新提交")
    }
}
