package com.rentedex.app.invite.mvp

import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.http.autoDisposeSubscribe
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.common.util.ImageUploader
import app.invite.contract.CommentPublishContract
import app.invite.contract.CommentPublishSubmitter

/**
 * Uploads the comment's images, then publishes the comment on the invitation.
 * The parameters come in the order of the comment endpoint: userId is the appointment id, topicId
 * the text, content the score and category the id of the user commented on.
 */
class CommentPublishPresenter : BasePresenterImpl<CommentPublishContract.View>(), CommentPublishContract.Presenter {

    override fun publish(
        userId: String?,
        topicId: String?,
        images: List<Uri>?,
        content: String?,
        category: String?,
        checked: Int,
        anonymous: Boolean
    ) {
        val context = view?.context ?: return
        view?.showLoading()
        // Released when the screen is destroyed.
        autoDisposeSubscribe(
            ImageUploader.compressAndUploadAll(context, images ?: emptyList()),
            AndroidLifecycleScopeProvider.from(view!!.viewLifecycle, Lifecycle.Event.ON_DESTROY),
            CommentPublishSubmitter(this, userId ?: "", topicId ?: "", content ?: "", category ?: "", if (anonymous) 1 else 0)
        )
    }
}
