/*
 * Handles the second step of publishing a date with images. Once the uploads finish, the returned
 * image infos are joined into one string by ImageListParser. That string is sent with the date
 * fields to the publish endpoint, whose result goes to postObserver.
 */
package app.date.comment

import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.submitRequest
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.date.PostDatePresenter
import io.reactivex.observers.DisposableSingleObserver
import app.common.util.ImageListParser
import app.util.ToastUtil2

/**
 * 图片上传完成后，带上图片地址发布约会
 */
class ImageUploadObserver(
    private val presenter: PostDatePresenter, private val dateTheme: String,
    private val paidType: String, private val city: String?,
    private val dateDay: String, private val postObserver: PostDateObserver
) : DisposableSingleObserver<List<ImageInfo>>() {

    override fun onSuccess(uploadResultList: List<ImageInfo>) {
        // If the view is gone, the publish call is skipped entirely.
        presenter.view ?: return
        val images = ImageListParser.toUrlString(uploadResultList)
        val imagePublishSingle =
            RetrofitClient.service(PartyService::class.java)
                .publishPartyWithImage(dateTheme, paidType, city, dateDay, images)
        imagePublishSingle.submitRequest(
            this, postObserver
        )
    }

    /**
     * An upload failure ends the flow here, so publishing is never attempted.
     */
    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        ToastUtil2.show("上传图片失败")
    }
}
