/*
 * Binds MyPresenterImpl to the MyMomentsContract view and adds no members.
 */
package com.rentedex.app.pages.user

import com.rentedex.app.pages.mvp.MyPresenterImpl

class MyMomentsPresenter : MyPresenterImpl<MyMomentsContract.View>(),
        MyMomentsContract.Presenter {
}
