package app.wallet.ui

import android.app.Activity
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.WalletInfo

/**
 * 钱包契约
 */
class WalletContract {

    /**
     * Implemented by the host activity; the click listeners reach onWithdraw and onRecharge by
     * casting the host activity.
     */
    interface WalletView : LoadingView {
        /**
         * 显示钱包信息
         * @param info 钱包信息
         */
        fun showWalletInfo(info: WalletInfo)

        /**
         * @param type 提现类型
         */
        fun onWithdraw(type: Int)

        /**
         * @param type 充值类型
         */
        fun onRecharge(type: Int)

        /**
         * @param message 消息
         */
        fun showMessage(message: String)

        /**
         * 活动
         */
        fun hostActivity(): Activity
    }

    /**
     * Bound to a WalletView, which it drives with wallet data, messages and loading states.
     */
    interface WalletPresenter : BoundPresenterHolder<WalletView> {
        /**
         * 创建兑换单
         * @param flowerCount 花瓣数目
         * @param type 兑换类型
         */
        fun createExchange(flowerCount: Int, type: Int)

        /**
         * 创建支付单
         * @param amount 支付金额
         * @param payWay 支付方式
         * @param productCode 产品代码
         */
        fun createPayOrder(amount: Int, payWay: Int, productCode: String)

        /**
         * 刷新钱包信息
         */
        fun refreshInfo()
    }

}
