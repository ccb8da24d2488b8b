package com.rentedex.app.pages.mvp;

import com.evvator.android.radui.mvp.BasePresenterImpl;

import app.http.RequestManager;
import app.ui.base.fragment.LoadingView;

public class MyPresenterImpl<T extends LoadingView>
        extends BasePresenterImpl<T> {

    @Override
    public void detachPresenter() {
        // Requests registered under this presenter are cancelled before the base detachPresenter() runs.
        RequestManager.getInstance().cancel(this);

        super.detachPresenter();
    }
}
