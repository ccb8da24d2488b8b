package com.rentedex.app.pages.search

import app.search.moments.SearchResultContract
import com.evvator.android.radui.mvp.BasePresenterImpl

/**
 * The results screen loads nothing itself; each tab's fragment has its own presenter.
 */
class SearchResultPresenter : BasePresenterImpl<SearchResultContract.View>(), SearchResultContract.Presenter
