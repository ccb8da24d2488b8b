package app.date.list

import com.evvator.android.radui.mvp.BasePresenterImpl

/**
 * The home tab loads nothing itself; its two pages have their own presenters.
 */
class HomePresenter : BasePresenterImpl<HomeContract.View>(), HomeContract.Presenter
