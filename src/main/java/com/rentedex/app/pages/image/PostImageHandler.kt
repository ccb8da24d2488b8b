/*
 * Opens the EasyPhotos album picker with the Glide-based image loader and the app's file provider
 * authority, always under request code 1. It then turns the returned Intent into PostImage entries
 * for PostImageAdapter. The host activity's result handler must match request code 1 and pass its
 * data to addImages or getPhotos.
 */
package com.rentedex.app.pages.image

import android.app.Activity
import android.content.Intent

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import app.image.ImageLoader as GlideEngine

/**
 * 选择图片
 */
object PostImageHandler {

    /**
     * 选择单张图片
     */
    @JvmOverloads
    fun pickPostImage(activity: Activity, camera: Boolean = true) {
        EasyPhotos.createAlbum(activity, camera, GlideEngine.getInstance())
            .setFileProviderAuthority("com.rentedex.app.fileprovider")
            .start(1)
    }

    /**
     * 选择图片
     */
    @JvmOverloads
    fun pickPostImages(activity: Activity, count: Int, camera: Boolean = true) {
        EasyPhotos.createAlbum(activity, camera, GlideEngine.getInstance())
            .setFileProviderAuthority("com.rentedex.app.fileprovider")
            .setCount(count)
            .start(1)
    }

    /**
     * Reads the picked photos from the picker's result extra; null data gives null.
     */
    fun getPhotos(data: Intent?): ArrayList<Photo>? {
        return data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
    }

    fun addImages(adapter: PostImageAdapter, data: Intent?) {
        getPhotos(data)?.let { photos ->
            photos.forEach {
                adapter.add(PostImage(it.uri))
            }
        }
        // Runs even when nothing was picked, so a null Intent only rebinds the grid.
        adapter.notifyDataSetChanged()
    }
}
