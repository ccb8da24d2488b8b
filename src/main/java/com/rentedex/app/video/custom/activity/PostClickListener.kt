package com.rentedex.app.video.custom.activity

import android.view.View

/**
 * The post button: posts the video moment.
 */
class PostClickListener(private val activity: PostMomentVideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.post()
    }
}
