/*
 * Turns a JSON object of name-to-count pairs into RatingItem entries for the view's showRatings.
 * Loading is hidden in onError and onComplete, not in onResponse.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.MePresenter
import com.google.gson.JsonObject

class RatingObserver(private val presenter: MePresenter) : ApiResponseObserver<JsonObject>() {

    override fun onResponse(ratingMap: JsonObject?) {
        // A null body returns without calling showRatings.
        ratingMap ?: return
        val ratings = java.util.ArrayList<RatingItem>()
        ratingMap.keySet()?.forEach { name ->
            val rating = RatingItem()
            rating.name = name
            // Each value must read as an int. For example, key good with value 3 gives an item
            // named good with count 3.
            rating.count = ratingMap[name].asInt
            ratings.add(rating)
        }
        presenter.view?.showRatings(ratings)
    }

    override fun onError(e: ResponseException) {
        showError(e)
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

}
