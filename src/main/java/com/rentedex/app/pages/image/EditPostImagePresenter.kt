package com.rentedex.app.pages.image

import app.post.image.EditPostImageContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The preview screen makes no requests; the presenter only binds to its view.
 */
class EditPostImagePresenter : MyPresenterImpl<EditPostImageContract.View>(), EditPostImageContract.Presenter
