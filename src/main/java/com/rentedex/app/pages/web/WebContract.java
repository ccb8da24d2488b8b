/*
 * Pairs a presenter with a web view that can show, hide and update progress and load a URL.
 */
package com.rentedex.app.pages.web;

import com.evvator.android.radui.mvp.BasePresenter;
import com.evvator.android.radui.mvp.BaseView;

class WebContract {

    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {

        void showProgress();

        void hideProgress();

        void updateProgressView(int value);

        void loadUrl(String url);
    }
}
