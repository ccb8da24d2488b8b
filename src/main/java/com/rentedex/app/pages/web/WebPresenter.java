/*
 * Presenter for WebActivity with no logic of its own; its base cancels its requests when it is
 * detached.
 */
package com.rentedex.app.pages.web;

import com.rentedex.app.pages.mvp.MyPresenterImpl;

import app.web.client.WebContract;

public class WebPresenter
        extends MyPresenterImpl<WebContract.WebPageView>
        implements WebContract.WebPresenter {

}
