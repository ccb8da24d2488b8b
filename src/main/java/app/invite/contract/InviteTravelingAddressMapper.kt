/*
 * Acts as an RxJava mapping step that chains two requests: it first shows the top-level areas on
 * the address picker's view, then requests the city areas of the first one.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponse
import com.rentedex.app.invite.bean.SeleteAreaBean
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter
import app.http.RetrofitClient
import app.invite.api.InviteApi
import io.reactivex.Observable
import io.reactivex.functions.Function

class InviteTravelingAddressMapper(private val presenter: InviteTravelingSeleteAddressPresenter) : Function<ApiResponse<List<SeleteAreaBean>>, Observable<ApiResponse<List<SeleteAreaItemBean>>>> {
    override fun apply(data: ApiResponse<List<SeleteAreaBean>>): Observable<ApiResponse<List<SeleteAreaItemBean>>> {
        presenter.view?.showAreas(data.data)
        val api = RetrofitClient.create(InviteApi::class.java)
        // Requires at least one top-level area; the first area's code, converted to a string,
        // selects the follow-up getCityAreas request.
        return api.getCityAreas(data.data[0].code.toString())
    }
}
