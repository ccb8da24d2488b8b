/*
 * Pairs the album-unlock presenter with its view. The presenter loads a price and unlocks by album
 * id and price, while the view supplies its context, shows loading and closes the dialog.
 */
package app.dialog

import android.content.Context

/**
 * 解锁专辑
 *
 */
class VipUnlockAlbumContract {
    interface Presenter {

        /**
         * 加载专辑价格
         */
        fun loadAlbumPrice(albumId: String)

        /**
         * 解锁专辑
         */
        fun unlockAlbum(albumId: String, price: Int)

    }

    interface View {

        /**
         * 获取视图的 Context
         */
        fun getViewContext(): Context?

        /**
         * 显示加载中
         */
        fun showLoading()

        /**
         * 关闭解锁弹窗
         */
        fun dismissDialog()
    }

}
