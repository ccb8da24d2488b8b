/*
 * Declares the view and presenter roles for binding an Alipay account. The view drives the SMS
 * countdown, the progress indicator and completion, while the presenter manages its attachment to
 * a view and issues the SMS-code and bind requests.
 */
package com.rentedex.app.dialog

class BindAlipayContract {
    interface View {
        // 开始倒计时
        fun countDown()

        // 取消倒计时
        fun cancelCountDown()

        // 显示倒计时视图
        fun showCountDownView(countDown: Boolean, mills: Long = 0L)

        // 取消提示框
        fun disProgressDialog()

        // 显示提示框
        fun showProgressDialog()

        // 完成绑定
        fun completeBindView(alipay: String)
    }

    /**
     * Because T is declared with in, a presenter typed for View can also be used where a presenter
     * for a subtype of View is expected.
     */
    interface Presenter<in T : View> {
        // 获取View
        fun getView(): View?

        // 关联View
        fun attachView(view: T)

        // 解除关联
        fun detachView()

        // 是否关联View
        fun isViewAttached(): Boolean

        // 是否解除关联
        fun isViewDetached(): Boolean

        // 获取短信验证码
        fun getSmsCode()

        // 绑定支付宝
        fun bindAlipay(account: String, name: String, code: String)
    }
}
