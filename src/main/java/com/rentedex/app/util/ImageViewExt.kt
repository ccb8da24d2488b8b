package com.rentedex.app.util

import android.widget.ImageView
import app.common.util.ImageLoader

/**
 * Loads a user's avatar thumbnail (medium size) into this view, with the gender's placeholder.
 */
fun ImageView.loadMediumThumbnail(url: String?, gender: Int?) {
    ImageLoader.loadMediumThumbnail(this, url, gender)
}
