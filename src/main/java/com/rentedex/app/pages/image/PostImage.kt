package com.rentedex.app.pages.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.post.image.PostImageCreator
import java.io.File

/**
 * One image picked for a post: where it is on the device, the address it got once uploaded, its kind and size.
 */
class PostImage : Parcelable {

    var uri: Uri? = null
    var url: String? = null
    var type: Int = TYPE_IMAGE
    var width: Int = 0
    var height: Int = 0

    constructor(uri: Uri?) {
        this.uri = uri
    }

    /**
     * path is a content/file uri in text or a plain file path.
     */
    constructor(path: String?, url: String?, type: Int) {
        this.uri = when {
            path == null -> null
            path.startsWith("/") -> Uri.fromFile(File(path))
            else -> Uri.parse(path)
        }
        this.url = url
        this.type = type
    }

    constructor(source: Parcel) {
        uri = source.readParcelable(Uri::class.java.classLoader)
        url = source.readString()
        type = source.readInt()
        width = source.readInt()
        height = source.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(url)
        dest.writeInt(type)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val TYPE_IMAGE = 0

        @JvmField
        val CREATOR: Parcelable.Creator<PostImage> = PostImageCreator()
    }
}
