/*
 * Receives an image upload result and shows only the first returned image's img on the
 * RealPresenter's view; a failure shows a toast asking to check the network.
 */
package app.invite.contract

import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.invite.mvp.RealPresenter
import com.hjq.toast.ToastUtils
import io.reactivex.observers.DisposableObserver

/**
 * 图片上传观察者
 */

class InviteImageUploadObserver(private val presenter: RealPresenter) : DisposableObserver<MutableList<ImageInfo>>() {

    override fun onNext(t: MutableList<ImageInfo>) {

        presenter.view?.showUploadedImage(t[0].img)
    }

    override fun onComplete() {


    }

    override fun onError(e: Throwable) {
        ToastUtils.show("上传图片失败,请检查网络连接")

    }
}
