/*
 * Backs an address picker with three separate InviteApi lookups: a city search by name, the
 * sub-areas of a city code, and the head city list. Each result goes to its own observer wrapping
 * this presenter, which reports back to the view. Only the head city list is first run through
 * InviteTravelingAddressMapper, and no lookup depends on another having run.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.InviteTravelingAddressMapper
import app.invite.contract.InviteTravelingSeleteAddressContract
import app.invite.contract.TravelingAreaItemObserver
import app.invite.contract.TravelingAreaItemsObserver
import app.invite.contract.TravelingAreaListObserver

class InviteTravelingSeleteAddressPresenter :
    BasePresenterImpl<InviteTravelingSeleteAddressContract.View>(),
    InviteTravelingSeleteAddressContract.Presenter {

    override fun loadAreaItems(city: String) {
        RetrofitClient.service(InviteApi::class.java).searchCity(city)
            .autoDisposeSubscribe(viewScopeProvider, TravelingAreaItemObserver(this))
    }

    override fun loadSubAreas(cityCode: String) {
        RetrofitClient.service(InviteApi::class.java).getCityAreas(cityCode)
            .autoDisposeSubscribe(viewScopeProvider, TravelingAreaItemsObserver(this))
    }

    /**
     * flatMap lets the mapper turn each head-city response into a further stream, so
     * TravelingAreaListObserver sees the mapped output rather than the raw response.
     */
    override fun loadTopAreas() {
        RetrofitClient.service(InviteApi::class.java).getHeadCities()
            .flatMap(InviteTravelingAddressMapper(this))
            .autoDisposeSubscribe(viewScopeProvider, TravelingAreaListObserver(this))
    }
}
