/*
 * Builds moment-posting requests for the post screen and sends them through RetrofitClient
 * services. publish compresses and uploads the picked images, and UploadImagesObserver receives
 * the result. callInternalPostMoment and internalPostMomentVideo fill the same kind of string form
 * map. Both send it to MomentService.postMoment and differ only in the image fields and the
 * observer. loadTopics, cancel and setLastSignTime fetch labels or a video signature, each bound
 * to viewScopeProvider and answered by its own observer built with this presenter.
 */
package com.rentedex.app.pages.moments

import app.moments.ui.PostMomentContract
import app.moments.ui.PostMomentTopicsObserver
import app.moments.ui.PublishMomentObserver
import app.moments.ui.PublishVideoObserver
import app.moments.ui.TopicsObserver
import app.moments.ui.UploadImagesObserver
import app.moments.ui.UploadUrlObserver
import android.net.Uri
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.topic.TopicInfo
import app.http.RetrofitClient
import com.rentedex.app.http.service.MomentService
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe
import app.http.submitRequest
import app.date.list.MomentItemContract
import com.rentedex.app.pages.image.PostImage
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.common.util.ImageListParser
import app.common.util.ImageUploader
import app.common.util.JsonRequestBody
import org.json.JSONObject

class PostMomentPresenter : MyPresenterImpl<PostMomentContract.View>(),
    PostMomentContract.Presenter {
    /**
     * Posts an image moment whose images already have URLs. imgUrls is the single string
     * ImageListParser builds from the whole list.
     */
    fun callInternalPostMoment(
        title: String,
        content: String?,
        topics: Array<TopicInfo>?,
        images: List<ImageInfo>,
        location: LocationInfo?
    ) {
        val params =
            ArrayMap<String, String>()
        params["title"] = title
        params["content"] = content ?: ""
        params["imgUrls"] = ImageListParser.toUrlString(images)
        val labelIds =
            MomentItemContract.MomentItemHelper.joinTopicIds(
                topics
            )
        // The labels key is omitted, not sent empty, whenever joinTopicIds yields null.
        if (labelIds != null) {
            params["labels"] = labelIds
        }

        if (location != null) {
            params["name"] = location.getName()
            params["address"] = location.getAddress()
            // Coordinates are written longitude first: longitude 116.4 and latitude 39.9 give
            // "116.4,39.9". The same string fills both location and actLocation, and city is added
            // only when present.
            params["location"] = "${location.longitude},${location.latitude}"
            params["actLocation"] = "${location.longitude},${location.latitude}"
            val city = location.city
            if (city != null) {
                params["city"] = city
            }
        }

        // The reply goes to PublishMomentObserver, which gets the same topics array that was sent.
        submitRequest(
            RetrofitClient.service(MomentService::class.java)
                .postMoment(params),
            this,
            PublishMomentObserver(
                this,
                topics
            )
        )
    }

    /**
     * Asks TopicApi.listLabels for page 1 and disposes the call through viewScopeProvider.
     */
    override fun loadTopics() {
        val service =
            RetrofitClient.service(TopicApi::class.java)
        autoDisposeSubscribe(
            service.listLabels(1),
            viewScopeProvider, PostMomentTopicsObserver(this)
        )
    }

    /**
     * Reads TopicApi.latestLabel and passes the result to TopicsObserver under viewScopeProvider.
     */
    override fun cancel() {
        autoDisposeSubscribe(
            RetrofitClient.service(TopicApi::class.java).latestLabel,
            viewScopeProvider, TopicsObserver(this)
        )
    }

    /**
     * Posts a video moment. images must hold at least one entry, because the cover's size is
     * copied from images[0] and an empty list throws IndexOutOfBoundsException.
     */
    fun internalPostMomentVideo(
        title: String,
        content: String?,
        topics: Array<TopicInfo>?,
        videoCoverUrl: String,
        videoUrl: String,
        location: LocationInfo?,
        images: List<ImageInfo>,
        videoId: String
    ) {
        val params =
            ArrayMap<String, String>()
        params["title"] = title
        params["content"] = content ?: ""
        params["videoUrl"] = videoUrl
        //封面地址
        params["videoCoverUrl"] = videoCoverUrl
        //添加一张封面
        val coverInfo = ImageInfo()
        coverInfo.img = videoCoverUrl
        coverInfo.h = images.get(0).h
        coverInfo.w = images.get(0).w
        // imgUrls carries only this one-entry cover list, while every entry of images goes into
        // videoGifUrl.
        val list = mutableListOf<ImageInfo>(coverInfo)
        //添加封面的gif格式
        params["imgUrls"] = ImageListParser.toUrlString(list)
        params["videoGifUrl"] = ImageListParser.toUrlString(images)
        params["fileId"] = videoId
        val labelIds =
            MomentItemContract.MomentItemHelper.joinTopicIds(
                topics
            )
        if (labelIds != null) {
            params["labels"] = labelIds
        }

        if (location != null) {
            params["name"] = location.getName()
            params["address"] = location.getAddress()
            params["location"] = "${location.longitude},${location.latitude}"
            params["actLocation"] = "${location.longitude},${location.latitude}"
            val city = location.city
            if (city != null) {
                params["city"] = city
            }
        }

        // This uses the same postMoment endpoint as image posts, but the reply goes to
        // PublishVideoObserver instead.
        submitRequest(
            RetrofitClient.service(MomentService::class.java)
                .postMoment(params),
            this,
            PublishVideoObserver(
                this, topics
            )
        )
    }

    /**
     * Returns without uploading when there is no view or context. Images whose uri is null are
     * skipped, so three images with one missing uri upload two.
     */
    override fun publish(
        title: String,
        content: String?,
        topics: Array<TopicInfo>?,
        images: List<PostImage>,
        location: LocationInfo?
    ) {
        val context = getView()?.getContext() ?: return

        val uris = mutableListOf<Uri>()
        images.forEach {
            val uri = it.uri
            if (uri != null) {
                uris.add(uri)
            }
        }
        // UploadImagesObserver is given the title, content, topics and location, so the post can
        // be built once the uploads report back.
        autoDisposeSubscribe(
            ImageUploader.compressAndUploadAll(
                context, uris
            ),
            // Released when the screen is destroyed, so leaving it for a while does not drop the post.
            AndroidLifecycleScopeProvider.from(getView()!!.viewLifecycle, Lifecycle.Event.ON_DESTROY),
            UploadImagesObserver(
                this,
                title,
                content,
                topics,
                location
            )
        )
        //hide loading
        getView()?.hideLoading()
    }

    // Requests the signature for a video upload, valid for signValidDuration.
    fun setLastSignTime(currentTime: Long, signValidDuration: Long) {
        // Both values are sent as one JSON body, for example
        // {"currentTime":…,"signValidDuration":…}, and the reply is handled by UploadUrlObserver.
        val json = JSONObject()
        json.put("currentTime", currentTime)
        json.put("signValidDuration", signValidDuration)

        autoDisposeSubscribe(
            RetrofitClient.service(TopicApi::class.java).getVideoSignature(
                JsonRequestBody.createJsonBody(
                    json.toString()
                )
            ),viewScopeProvider,
            UploadUrlObserver(this)
        )
    }
}
