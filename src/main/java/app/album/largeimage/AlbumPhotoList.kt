/*
 * Wraps a photo list and shows only the photos whose type is not TYPE_BURN, answering count and
 * per-index lookups against that filtered view.
 */
package app.album.largeimage

import com.rentedex.app.bean.AlbumPhoto
import app.album.largeimage.ImageAdapter.Companion.TYPE_BURN

class AlbumPhotoList(private val photos: List<AlbumPhoto>) {
    /**
     * Rebuilt on every access, so count and each index lookup filter the full list again; indexes
     * refer to this filtered list, not to photos.
     */
    val visiblePhotos: List<AlbumPhoto>
        get() {
            val result = ArrayList<AlbumPhoto>()
            for (photo in photos) {
                if (photo.type != TYPE_BURN) {
                    result.add(photo)
                }
            }
            return result
        }

    val count: Int
        get() = visiblePhotos.size

    fun getTypeAt(index: Int): Int = getPhotoAt(index).type

    fun getIdAt(index: Int): Long = getPhotoAt(index).id

    fun getPhotoAt(index: Int): AlbumPhoto = visiblePhotos[index]
}
