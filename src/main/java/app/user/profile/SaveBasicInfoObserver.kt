/*
 * Completes a save of basic profile info. On error it only hides loading. On success it copies the
 * submitted nickname, avatar URL, birthday and area into the cached user info, syncs and updates
 * that info, and then navigates to the main screen.
 */
package app.user.profile

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.SetBasicInfoPresenter

/**
 * The four strings are the values sent with the request. They are kept here because the response
 * body itself is never read.
 */
class SaveBasicInfoObserver(
    private val presenter: SetBasicInfoPresenter,
    private val nickName: String,
    private val headUrl: String,
    private val birthday: String,
    private val address: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {

    override fun onError(exception: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        // Each setter is skipped when no user info is cached, but the sync, update and navigation
        // still run.
        UserInfoManager.get().getUserInfo()?.setNickName(nickName)
        UserInfoManager.get().getUserInfo()?.setHeadUrl(headUrl)
        UserInfoManager.get().getUserInfo()?.setBirthday(birthday)
        UserInfoManager.get().getUserInfo()?.setRegistArea(address)
        // 同步个人信息
        UserInfoManager.get().syncUserInfo()
        //更新个人信息
        UserInfoManager.get().updateUserInfo()
        presenter.view?.navToMain()
    }

    override fun onComplete() {
    }
}
