/*
 * Couples a presenter that unlocks an album remotely by user id and tip type, or locally by target
 * id, with a view that shows errors, moves on and supplies a Context.
 */
package com.rentedex.app.dialog

import android.content.Context

class VipUnlockAlbumContract constructor() {
    interface Presenter {
        /**
         * 解锁相册
         */
        fun unlockAlbum(userId: String, tipType: Int)

        /**
         * 本地解锁相册
         */
        fun unlockAlbumLocal(targetId: String)
    }

    interface View {

        fun showErrorView()

        fun navToNext()


        fun getViewContext(): Context?

    }
}
