package app.picture

import android.app.Activity
import androidx.fragment.app.Fragment
import com.huantansheng.easyphotos.Builder.AlbumBuilder
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * Builds an album pick with EasyPhotos; the picked photos come back to the activity's
 * onActivityResult under EasyPhotos.RESULT_PHOTOS.
 */
class PictureSelector private constructor(private val builder: AlbumBuilder) {

    /** Images already chosen; the album opens without them marked. */
    var selected: List<*> = emptyList<Any>()
        private set

    fun setFileProviderAuthority(authority: String) = apply { builder.setFileProviderAuthority(authority) }

    fun authority(authority: String) = setFileProviderAuthority(authority)

    fun setAuthority(authority: String) = setFileProviderAuthority(authority)

    fun setMaxSelectNum(count: Int) = apply { builder.setCount(count) }

    fun maxSelectNum(count: Int) = setMaxSelectNum(count)

    fun setSelectedList(list: List<*>?) = apply { selected = list ?: emptyList<Any>() }

    fun selectedList(list: List<*>?) = setSelectedList(list)

    fun selectionList(list: List<*>?) = setSelectedList(list)

    fun forResult(requestCode: Int) {
        builder.start(requestCode)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, showCamera: Boolean, imageEngine: ImageEngine): PictureSelector {
            return PictureSelector(EasyPhotos.createAlbum(activity, showCamera, imageEngine))
        }

        @JvmStatic
        fun create(fragment: Fragment, showCamera: Boolean, imageEngine: ImageEngine): PictureSelector {
            return PictureSelector(EasyPhotos.createAlbum(fragment, showCamera, imageEngine))
        }
    }
}
