/*
 * Defines the album screen's view, which shows album info and a loading state, and its presenter,
 * which is bound to that view and deletes photos by id.
 */
package app.album.largeimage

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.AlbumInfo

class UserAlbumContract {

    /**
     * 查看相册的 Activity 需要处理的交互
     */
    interface View : LoadingView {

        /**
         * 显示相册信息
         *
         */
        fun showAlbumInfo(albumInfo: AlbumInfo)
    }

    /**
     * 查看相册的 Activity 拥有的业务能力
     */
    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 删除相册中的指定相片
         *
         */
        fun deletePhoto(photoId: String)
    }
}
