/*
 * Declares the wallet records screen's view and presenter: the view shows a list of records and
 * hides loading, and the presenter loads pages by type with a flag for refreshing.
 */
package app.wallet.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.WalletRecord

/**
 * 钱包记录契约
 */
class WalletRecordsContract {

    interface RecordsView : LoadingView {
        /**
         * 显示钱包记录
         */
        fun showRecords(records: List<WalletRecord>?, refresh: Boolean)

        /**
         * 隐藏加载
         */
        override fun hideLoading()
    }

    interface RecordsPresenter : BoundPresenterHolder<RecordsView> {
        /**
         * 加载分页
         * @param type 类型
         * @param refresh 是否刷新
         */
        fun loadPage(type: Int, refresh: Boolean)
    }

}
