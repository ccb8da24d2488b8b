/*
 * Sends a report in two stages. submitReport uploads the chosen images through RxOssPutTask and
 * hands the result to ReportUserUploadObserver, together with this presenter, the userId, the
 * reason and the description. reportEx then sends the report with the image list turned into a URL
 * string. Both stages go through submitRequest with this presenter.
 */
package com.rentedex.app.pages

import android.net.Uri
import androidx.collection.ArrayMap
import app.common.util.ImageListParser
import com.rentedex.app.util.RxOssPutTask
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.launch.ReportUserContract
import app.launch.ReportUserResultObserver
import app.launch.ReportUserUploadObserver
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.image.PostImage
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable

class ReportUserPresenter : MyPresenterImpl<ReportUserContract.View>(), ReportUserContract.Presenter {
    override fun submitReport(userId: String, reason: Int, images: List<PostImage>, desc: String?) {
        // Nothing is submitted while no view is attached.
        val context = view?.context ?: return
        val uris = ArrayList<Uri>()
        for (image in images) {
            // Images whose uri is null are left out of the upload.
            image.uri?.let {
                uris.add(it)
            }
        }
        val uploadImages = Observable.create(RxOssPutTask(context, uris))
        submitRequest(uploadImages, this, ReportUserUploadObserver(this, userId, reason, desc))
        view?.hideProgress()
    }

    //上传举报信息。
    internal fun reportEx(userId: String, reason: Int, images: List<ImageInfo>, desc: String?) {
        // The uploaded images are joined into one string for the "imgs" field.
        val imgStr = ImageListParser.toUrlString(images)
        val args = ArrayMap<String, String>()
        // The reason is sent as its index, 0 to 3, or 4 when no box was checked.
        args["type"] = reason.toString()
        args["imgs"] = imgStr
        // A null or empty description leaves out the "content" key. A description of only spaces
        // is still sent.
        if (!desc.isNullOrEmpty()) {
            args["content"] = desc
        }
        val report = RetrofitClient.service(UserApi::class.java).reportUser(userId, args)
        submitRequest(report, this, ReportUserResultObserver(this))
    }
}
