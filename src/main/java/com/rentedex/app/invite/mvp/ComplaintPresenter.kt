/*
 * Submits two kinds of report that carry pictures. Each shows loading and compresses and uploads
 * the given Uris through ImageUploader. Each then passes the upload result to a submitter object
 * that holds the text fields. The subscriptions end when the view's lifecycle reaches ON_DESTROY.
 */
package com.rentedex.app.invite.mvp

import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.http.autoDisposeSubscribe
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.common.util.ImageUploader
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.invite.contract.ComplaintContract
import app.invite.contract.ComplaintReportSubmitter
import app.invite.contract.ComplaintSubmitter

class ComplaintPresenter : BasePresenterImpl<ComplaintContract.View>(),
    ComplaintContract.Presenter {
    override fun submitReport(
        content: String?,
        imgUrls: List<Uri>?,
        orderNo: String?,
        reason: String?,
        type: Int
    ) {
        view?.showLoading()
        // The !! operators throw NullPointerException if the view or imgUrls is null. Null text
        // fields become empty strings, so ComplaintSubmitter always gets non-null values, and type
        // is passed unchanged.
        autoDisposeSubscribe(
            ImageUploader.compressAndUploadAll(view!!.context, imgUrls!!),
            AndroidLifecycleScopeProvider.from(view!!.viewLifecycle, Lifecycle.Event.ON_DESTROY),
            ComplaintSubmitter(this, content ?: "", orderNo ?: "", reason ?: "", type)
        )
    }

    override fun submitComplaint(
        appointId: String?,
        content: String?,
        imgs: List<Uri>?,
        score: String?,
        userId: String?,
        type: Int
    ) {
        view?.showLoading()
        // This follows the same flow as submitReport, but appointId, content and userId go to
        // ComplaintReportSubmitter.
        autoDisposeSubscribe(
            ImageUploader.compressAndUploadAll(view!!.context, imgs!!),
            AndroidLifecycleScopeProvider.from(view!!.viewLifecycle, Lifecycle.Event.ON_DESTROY),
            ComplaintReportSubmitter(this, appointId ?: "", content ?: "", userId ?: "", type)
        )
    }
}
