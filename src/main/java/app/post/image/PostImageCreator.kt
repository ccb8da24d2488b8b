/*
 * Rebuilds PostImage objects from a Parcel through PostImage's Parcel constructor, and supplies
 * empty typed arrays when lists are unparceled.
 */
package app.post.image

import android.os.Parcel
import android.os.Parcelable
import com.rentedex.app.pages.image.PostImage

internal class PostImageCreator : Parcelable.Creator<PostImage> {
    override fun newArray(size: Int): Array<PostImage?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): PostImage {
        return PostImage(source)
    }
}
