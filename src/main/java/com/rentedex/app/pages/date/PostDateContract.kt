/*
 * MVP contract for posting a date: the view opens pickers for theme, date type, time and city, and
 * the presenter loads city data for the city picker and sends the theme, type, city, day and
 * chosen images.
 */
package com.rentedex.app.pages.date

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.District
import com.rentedex.app.pages.image.PostImage

class PostDateContract {
    interface View: BaseView {
        fun showThemePicker()

        fun showDateTypePicker()

        fun showTimePickerView()

        fun showCityPicker(cityData: List<District>)
    }

    interface Presenter: BasePresenter<View> {
        fun fetchCityInfo()

        fun postDate(
            theme: String,
            dateType: String,
            city: String,
            dateDay: String,
            images: List<PostImage>
        )
    }
}
