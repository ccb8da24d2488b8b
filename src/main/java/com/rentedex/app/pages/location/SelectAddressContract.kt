/*
 * Declares the address selection contract on LoadingView and BoundPresenterHolder rather than the
 * base MVP types, with view steps for location permission, system location settings and the
 * address list.
 */
package com.rentedex.app.pages.location

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SelectAddressContract {
    interface View : LoadingView {

        /**
         * 打开定位权限
         */
        fun openLocation()

        /**
         * 打开系统定位权限设置界面
         */
        fun openLocationView()

        /**
         * 显示地址列表界面
         */
        fun showAddressListView()
    }

    interface Presenter : BoundPresenterHolder<View> {

    }
}
