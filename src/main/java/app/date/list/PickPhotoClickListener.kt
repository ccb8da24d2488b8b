/*
 * On click, builds an EasyPhotos album picker tied to the me fragment, using the app's file
 * provider authority and a limit of ten photos.
 */
package app.date.list

import com.rentedex.app.pages.main.MeFragment
import android.view.View
import app.image.ImageLoader
import com.huantansheng.easyphotos.EasyPhotos

class PickPhotoClickListener(private val picker: MeFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        EasyPhotos.createAlbum(picker, true, ImageLoader.getInstance())
                .setFileProviderAuthority("com.rentedex.app.fileprovider")
                .setCount(10)
    }

}
