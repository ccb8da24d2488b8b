package app.date.list

import com.rentedex.app.pages.main.MeFragment
import android.view.View
import app.image.ImageLoader
import photo.picker.AlbumPicker

class PickPhotoClickListener(private val picker: MeFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        AlbumPicker.create(picker, true, ImageLoader.getInstance())
                .authority("com.rentedex.app.fileprovider")
                .maxSelectNum(10)
    }

}
