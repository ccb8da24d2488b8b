/*
 * Opens the album picker, optionally with a camera entry and a selection cap, and turns its result
 * intent into PostImage entries in a PostImageAdapter. The one-argument overloads default
 * showCamera to true, and every launch uses request code 1, so the caller's result handling must
 * check for that code before passing the intent here.
 */
package app.post.image

import android.app.Activity
import android.content.Intent
import app.image.ImageLoader
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.pages.image.PostImage
import com.huantansheng.easyphotos.EasyPhotos

object ImagePickerHelper {

    fun startAlbum(activity: Activity) {
        startAlbum(activity, true)
    }

    fun startAlbum(activity: Activity, showCamera: Boolean) {
        EasyPhotos.createAlbum(activity, showCamera, ImageLoader.getInstance())
            .setFileProviderAuthority("com.rentedex.app.fileprovider")
            .start(1)
    }

    fun startAlbumWithLimit(activity: Activity, maxSize: Int) {
        startAlbumWithLimit(activity, maxSize, true)
    }

    fun startAlbumWithLimit(activity: Activity, maxSize: Int, showCamera: Boolean) {
        EasyPhotos.createAlbum(activity, showCamera, ImageLoader.getInstance())
            .setFileProviderAuthority("com.rentedex.app.fileprovider")
            .setCount(maxSize)
            .start(1)
    }

    fun getSelectedPhotos(intent: Intent?): ArrayList<Photo>? {
        // A null intent or a missing extra yields null, not an empty list.
        return intent?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
    }

    fun addPhotosToAdapter(adapter: PostImageAdapter, intent: Intent?) {
        getSelectedPhotos(intent)?.forEach {
            adapter.add(PostImage(it.uri))
        }
        // add does not notify, so one full refresh follows the loop; it runs even when nothing was
        // picked.
        adapter.notifyDataSetChanged()
    }
}
