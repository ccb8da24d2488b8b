/*
 * After the image list arrives, joins the img values with commas and sends reportAppointment with
 * the order, user, reason and numeric type. ComplaintReportObserver handles the reply. Nothing is
 * sent if the view is already gone.
 */
package app.invite.contract

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.rentedex.app.bean.ImageInfo
import io.reactivex.observers.DisposableSingleObserver
import com.rentedex.app.invite.mvp.ComplaintPresenter

class ComplaintReportSubmitter (
    val presenter: ComplaintPresenter,
    private val orderId: String,
    private val userId: String,
    private val reason: String,
    private val type: Int
) : DisposableSingleObserver<List<ImageInfo>>() {
    override fun onSuccess(t: List<ImageInfo>) {
        if (presenter.view == null) {
            //如果已经销毁，则不处理回调
            return
        }
        val stringBuilder = StringBuilder()
        // The comma is skipped after the last index, so two images give a,b.
        t.forEachIndexed { index, imageInfo ->
            stringBuilder.append(imageInfo.img)
            if (index < t.size - 1) {
                stringBuilder.append(",")
            }
        }
        //网络请求提交
        val single =
            RetrofitClient.service(InviteApi::class.java).reportAppointment(orderId, userId,stringBuilder.toString(),reason,type)
        single.autoDisposeSubscribe(presenter.viewScopeProvider, ComplaintReportObserver(this))

    }

    /**
     * If the image Single fails, no report request is made; progress is hidden and a retry toast
     * is shown.
     */
    override fun onError(e: Throwable) {
        presenter.view?.hideProgress()
        com.hjq.toast.ToastUtils.show("提交失败，请重新提交")
    }
}
