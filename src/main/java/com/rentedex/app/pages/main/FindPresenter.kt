/*
 * Handles the "find" screen: it stores the chosen gender, loads the user's own info and the city
 * list, and runs a paged search for users near a map point. Results never return directly. Each
 * network call goes through submitRequest with this presenter as the tag, and an observer that
 * holds the presenter delivers the outcome, which detachView can cancel as a group. The view is
 * held weakly and can disappear at any time, so every use of it is null-safe. pageMemo keeps the
 * paging state across findUser calls.
 */
package com.rentedex.app.pages.main

import android.util.ArrayMap

import com.amap.api.maps.model.LatLng
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.UserConfig

import app.common.util.DistrictInfoHelper
import app.http.RetrofitClient
import com.rentedex.app.http.service.FindService
import com.rentedex.app.http.service.UserService
import app.date.list.FindDistrictCallback
import app.date.list.FindUserInfoObserver
import app.date.list.FindUsersObserver
import app.date.list.LongValueObserver
import app.http.RequestManager
import app.http.submitRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class FindPresenter : FindContract.Presenter {

    /**
     * Weak, so the presenter never keeps a finished screen alive; getView() returns null once the
     * view is collected or detached.
     */
    private var viewRef: WeakReference<FindContract.View>? = null

    val pageMemo = PageLoader()

    override fun attachView(view: FindContract.View) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        // Requests are tagged with this presenter, so cancelling by tag stops their callbacks.
        RequestManager.getInstance().cancel(this)
        viewRef?.clear()
        viewRef = null
    }

    override fun getView(): FindContract.View? = viewRef?.get()

    override fun isViewAttached(): Boolean = viewRef?.get() != null

    override fun isViewDetached(): Boolean = viewRef?.get() == null

    override fun saveGender(gender: Int) {
        // A gender of -1 means nothing is stored, and without a logged-in user id the call also
        // returns silently.
        if (gender == -1) return
        val id = UserInfoManager.get().userInfo?.id ?: return
        // The insert runs on the io scheduler and its result is delivered on the main thread to
        // LongValueObserver.
        PanxiDbManager.get().userConfigDao
            .insertUserConfig(UserConfig(id, gender))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toMaybe()
            .subscribe(LongValueObserver())
    }

    override fun fetchUserInfo() {
        val call = RetrofitClient.service(UserService::class.java)
            .userInfo()
        submitRequest(call, this, FindUserInfoObserver(this))
    }

    override fun fetchCityInfo() {
        DistrictInfoHelper.fetchDistricts(FindDistrictCallback(this))
    }

    override fun findUser(
        cityName: String?, district: DistrictInfo?,
        gender: Int, pullDown: Boolean, latLng: LatLng
    ) {
        // With no gender chosen, the presenter asks for the user's info instead of searching and
        // shows the empty state; pageMemo is not flipped, so paging is left as it was.
        if (gender == -1) {
            fetchUserInfo()
            view?.showEmpty()
            return
        }
        pageMemo.flipPage(pullDown)
        // For example, latitude 30.5 and longitude 104.06 give "30.5,104.06".
        val center = "${latLng.latitude},${latLng.longitude}"
        val params = ArrayMap<String, String>().also {
            it.put("page", "${pageMemo.page}")
            it.put("gender", "$gender")
            // "city" comes from the district and "cityName" from the separate argument, so a
            // request can carry both, either or neither.
            district?.let { dist ->
                it.put("city", dist.city.name)

            }

            cityName?.let { name -> it.put("cityName", name) }
        }

        val call = RetrofitClient.service(FindService::class.java)
            .find(center, params)
        submitRequest(call, this, FindUsersObserver(this, pullDown))
    }

}
