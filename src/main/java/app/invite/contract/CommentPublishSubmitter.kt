/*
 * Waits for the image list, joins its img values with commas and sends publishComment with the
 * fields captured at construction. It passes itself to CommentPublishSubmitObserver for the reply.
 * Nothing is sent if the view is already gone.
 */
package app.invite.contract

import com.rentedex.app.invite.mvp.CommentPublishPresenter
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.rentedex.app.bean.ImageInfo
import io.reactivex.observers.DisposableSingleObserver

class CommentPublishSubmitter (
    val presenter: CommentPublishPresenter,
    private val userId: String,
    private val topicId: String,
    private val content: String,
    private val category: String,
    private val checked: Int
) : DisposableSingleObserver<List<ImageInfo>>() {
    override fun onSuccess(t: List<ImageInfo>) {
        if (presenter.view == null) {
            //如果已经销毁，则不处理回调
            return
        }
        val stringBuilder = StringBuilder()
        // A single image gives just its value with no comma; two give x,y.
        t.forEachIndexed { index, imageInfo ->
            stringBuilder.append(imageInfo.img)
            if (index < t.size - 1) {
                stringBuilder.append(",")
            }
        }
        //网络请求提交
        val single =
            RetrofitClient.service(InviteApi::class.java).publishComment(userId, topicId, stringBuilder.toString(),content,category,checked)
        single.autoDisposeSubscribe(presenter.viewScopeProvider, CommentPublishSubmitObserver(this))

    }

    /**
     * The image Single failed, so publishComment is never sent; progress is hidden and a retry
     * toast is shown.
     */
    override fun onError(e: Throwable) {
        presenter.view?.hideProgress()
        com.hjq.toast.ToastUtils.show("提交失败，请重新提交")
    }
}
