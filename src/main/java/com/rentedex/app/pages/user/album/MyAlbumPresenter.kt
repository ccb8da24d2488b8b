/*
 * Drives the user's album screen: each request is built as an RxJava source and passed to
 * submitRequest together with this presenter and an observer. The view only supplies a context and
 * shows loading. The Uri overloads upload local images, one through RxOssPutTask and several
 * through ImageUploader, and hand type and price to their observers. The two public helpers send
 * image URLs to the server with an observer the caller supplies.
 */
package com.rentedex.app.pages.user.album

import app.pages.user.album.MyAlbumContract
import android.net.Uri

import com.google.gson.JsonElement
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.common.util.ImageUploader
import com.rentedex.app.util.RxOssPutTask
import app.http.RetrofitClient
import com.rentedex.app.http.service.AlbumService
import app.http.api.PhotoService
import app.http.submitRequest

import io.reactivex.Observable

import org.apache.commons.lang3.StringUtils
import app.pages.user.album.AlbumInfoObserver
import app.pages.user.album.ImageListObserver
import app.pages.user.album.ImageListSingleObserver

class MyAlbumPresenter : MyPresenterImpl<MyAlbumContract.View>(), MyAlbumContract.Presenter {

    override fun uploadImage(uri: Uri, type: Int, price: Int) {
        // With no attached view or context, nothing is submitted and no loading is shown.
        getView()?.context
                ?.let {
                    submitRequest(Observable.create(RxOssPutTask(it, uri)),
                            this, ImageListObserver(this, type, price))

                    getView()?.showLoading()
                }
    }

    override fun fetchAlbumInfo() {
        // Skipped silently when no logged-in user id is known.
        UserInfoManager.get()
                .userInfo
                ?.id
                ?.let {
                    submitRequest(
                            RetrofitClient.service(AlbumService::class.java).album(it),
                            this, AlbumInfoObserver(this)
                    )
                }
    }

    override fun uploadImages(uri: List<Uri>, type: Int, price: Int) {
        getView()?.context?.let {
            // Subscribed directly here rather than through submitRequest like the other requests.
            ImageUploader.compressAndUploadAll(it, uri)
                    .subscribe(ImageListSingleObserver(this, type, price))
            getView()?.showLoading()
        }
    }

    /**
     * 上传图片
     */
    fun uploadImages(list: List<ImageInfo>, type: Int, price: Int, observer: ApiResponseObserver<JsonElement>) {
        val array = ArrayList<String>()
        list.forEach {
            array.add(it.img)
        }
        // URLs go to the server as one comma-joined string; for example, images a.jpg and b.jpg
        // give "a.jpg,b.jpg".
        val join = StringUtils.join(array, ",")
        submitRequest(
                RetrofitClient.service(PhotoService::class.java)
                        .uploadPhotoWithPrice(join, type, price),
                this, observer
        )
    }

    /**
     * 上传图片URL至服务端
     */
    fun uploadImageUrl(url: String, type: Int, price: Int, observer: ApiResponseObserver<JsonElement>) {
        submitRequest(
                RetrofitClient.service(AlbumService::class.java)
                        .uploadImage(url, type, price),
                this, observer
        )
    }

}
