/*
 * Defines the presenter and view roles for the real-info step of an invite: loading prices by sn
 * and id, submitting form fields as a string map, and uploading or removing images.
 */
package app.invite.contract

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.InvitePrice

class RealContract {

    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 加载任务报价
         *
         * @param sn
         * @param id
         */
        fun loadPrices(sn: String, id: String)

        /**
         * 提交第一个页面的真实信息
         *
         * @param params
         */
        fun submitRealInfo(params: Map<String, String>)

        /**
         * 上传图片
         *
         * @param uri
         */
        fun uploadImage(uri: Uri)

        /**
         * 移除上传的图片
         *
         * @param img
         */
        fun removeImage(img: String)
    }

    /**
     * View callbacks pair with presenter actions: prices go with loadPrices, submit success with
     * submitRealInfo, and an uploaded image's string with uploadImage, while showSaveSuccess is
     * driven by InviteRealSaveObserver.
     */
    interface View : LoadingView {

        /**
         * 展示任务报价
         *
         * @param prices
         */
        fun showPrices(prices: List<InvitePrice>)

        /**
         * 提交成功
         *
         */
        fun showSubmitSuccess()

        /**
         * 保存成功
         *
         */
        fun showSaveSuccess()

        /**
         * 显示上传的图片
         *
         * @param img
         */
        fun showUploadedImage(img: String)
    }
}
