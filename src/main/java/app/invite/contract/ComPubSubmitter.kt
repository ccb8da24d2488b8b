/*
 * Joins the image list from an upstream Single into a comma-separated string, stores it on the
 * submit bean and sends publishOrder, handing the reply to ComPubSubmitObserver. presenter is a
 * public val, which lets that observer reach the view.
 */
package app.invite.contract

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.common.util.JsonRequestBody
import app.invite.api.InviteApi
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.invite.bean.CommonSubmitBean
import io.reactivex.observers.DisposableSingleObserver
import com.rentedex.app.invite.mvp.ComPubPresenter

class ComPubSubmitter(
    val presenter: ComPubPresenter,
    private val submitBean: CommonSubmitBean
) : DisposableSingleObserver<List<ImageInfo>>() {
    override fun onSuccess(t: List<ImageInfo>) {
        if (presenter.view == null) {
            //如果已经销毁，则不处理回调
            return
        }
        val stringBuilder = StringBuilder()
        // Commas go only between items, so images a, b and c give a,b,c.
        t.forEachIndexed { index, imageInfo ->
            stringBuilder.append(imageInfo.img)
            if (index < t.size - 1) {
                stringBuilder.append(",")
            }
        }
        // This must be set before toJsonBody serializes submitBean, so that the joined string is
        // part of the JSON body.
        submitBean.imageUrls = stringBuilder.toString()
        //网络请求提交
        val single = RetrofitClient.service(InviteApi::class.java).publishOrder(JsonRequestBody.toJsonBody(submitBean))
        single.autoDisposeSubscribe(presenter.viewScopeProvider, ComPubSubmitObserver(this))

    }

    override fun onError(e: Throwable) {
        presenter.view?.hideProgress()
        com.hjq.toast.ToastUtils.show("发布失败，请重新发布")
    }
}
