/*
 * Pairs a view interface and a presenter interface: the presenter unlocks free chat with a target
 * id locally, then tells the view to move on or to show an error.
 */
package com.rentedex.app.dialog

import android.content.Context

class NormalUserUnlockChatContract {

    interface View {
        fun navToNext()
        fun showErrorView()
        fun getViewContext(): Context?
    }

    interface Presenter {
        /**
         * 解锁用户进行免费私信
         * @param targetId 对方的ID
         */
        fun unlockUserLocal(targetId: String)
    }
}
