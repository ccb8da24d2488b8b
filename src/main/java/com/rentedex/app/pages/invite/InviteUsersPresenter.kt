/*
 * Turns a list request into one of two service calls chosen by type. Before each call it moves the
 * page memo according to pullDown, then hands the result to an observer bound to this presenter
 * and the same pullDown flag. pageMemo is created in setPresenter, so that call must come before
 * loadUsers. A type matching none of the three constants sends no request.
 */
package com.rentedex.app.pages.invite

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.pages.invite.InviteUsersContract

import app.http.RetrofitClient
import app.http.api.InviteService
import app.http.submitRequest
import com.rentedex.app.pages.invite.InviteUsersActivity.Companion.TYPE_DIRECT
import com.rentedex.app.pages.invite.InviteUsersActivity.Companion.TYPE_FEMALE
import com.rentedex.app.pages.invite.InviteUsersActivity.Companion.TYPE_INDIRECT
import app.pages.invite.InviteUserListObserver
import app.pages.invite.InviteUsersObserver

class InviteUsersPresenter : BasePresenterImpl<InviteUsersContract.View>(), InviteUsersContract.Presenter {

    /**
     * Created fresh on each setPresenter, so the paging position starts over for every view that
     * is attached.
     */
    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: InviteUsersContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun loadUsers(type: String, isVip: Boolean, pullDown: Boolean) {
        when(type) {
            TYPE_DIRECT, TYPE_INDIRECT -> {
                // Maps the type to the integer flag the service takes. For example, TYPE_INDIRECT
                // gives 1 and TYPE_DIRECT gives 0.
                val indirect = if (type != TYPE_DIRECT) 1 else 0
                // flipPage runs before pageMemo.page is read, so the request uses the page chosen
                // for this pull direction.
                pageMemo.flipPage(pullDown)
                RetrofitClient.service(InviteService::class.java)
                        .getInviteUsers(indirect, isVip, pageMemo.page)
                        .submitRequest(this, InviteUsersObserver(this, pullDown))
            }
            // This branch ignores isVip and requests only by page.
            TYPE_FEMALE -> {
                pageMemo.flipPage(pullDown)
                RetrofitClient.service(InviteService::class.java)
                        .getFemaleInvitees(pageMemo.page)
                        .submitRequest(this, InviteUserListObserver(this, pullDown))
            }
        }
    }
}
