package app.invite.contract

import com.rentedex.app.http.api.ApiResponse
import com.rentedex.app.invite.bean.SeleteAreaBean
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter
import app.http.RetrofitClient
import app.invite.api.InviteApi
import i.b.C
import i.b.f.o_2

class InviteTravelingAddressMapper(private val presenter: InviteTravelingSeleteAddressPresenter) : o_2<ApiResponse<List<SeleteAreaBean>>, C<ApiResponse<List<SeleteAreaItemBean>>>> {
    override fun apply(data: ApiResponse<List<SeleteAreaBean>>): C<ApiResponse<List<SeleteAreaItemBean>>> {
        // Top areas reach the view before the city request is built, so the top list fills first.
        presenter.view?.showAreas(data.data)
        val api = RetrofitClient.create(InviteApi::class.java)
        // The city request always uses the first top area's code.
        return api.getCityAreas(data.data[0].code.toString())
    }
}
