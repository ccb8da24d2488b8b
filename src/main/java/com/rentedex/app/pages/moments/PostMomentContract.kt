/*
 * Pairs a plain view with a presenter that posts a moment built from a title, content, a list of
 * images and an optional map point, which may be null.
 */
package com.rentedex.app.pages.moments

import com.amap.api.services.core.PoiItem
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.pages.image.PostImage

class PostMomentContract {
    interface View: BaseView

    interface Presenter: BasePresenter<View>{
        fun postMoment(title: String, content: String, images: List<PostImage>, poiItem: PoiItem?)
    }
}
