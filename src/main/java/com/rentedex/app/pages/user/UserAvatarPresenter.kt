package com.rentedex.app.pages.user

import app.user.profile.UserAvatarContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The avatar viewer loads nothing itself, so its presenter adds nothing to the base.
 */
class UserAvatarPresenter : MyPresenterImpl<UserAvatarContract.View>(), UserAvatarContract.Presenter
