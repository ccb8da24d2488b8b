/*
 * Applies the first uploaded image as the avatar through the presenter, then, if a current user
 * exists, updates the IM user cache with their id, nickname and that image as a Uri. An error
 * hides loading and shows an upload-failed toast.
 */
package app.date.list

import android.net.Uri
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.im.IMManager
import com.rentedex.app.pages.main.MePresenter
import com.hjq.toast.ToastUtils
import io.reactivex.observers.DisposableObserver

class AvatarUploadSubscriber(val presenter: MePresenter) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(images: List<ImageInfo>) {
        // Only the first image is read, so the list must not be empty.
        presenter.updateAvatar(images[0].img)

        UserInfoManager.get().userInfo?.let {
            val uri = Uri.parse(images[0].img)
            IMManager.get().updateUserInfoCache(it.id, it.nickName, uri)
        }
    }

    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        ToastUtils.show("上传图片失败")
    }

    override fun onComplete() {
    }

}
