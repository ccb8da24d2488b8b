package app.album.largeimage

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.AlbumInfo

/**
 * Gallery counterpart of UserAlbumContract. Its View also handles the empty state and deletion
 * results, and its Presenter can favorite photos.
 */
class UserAlbumGalleryContract {

    /**
     * 查看相册的 Activity 需要处理的交互(有删除和点赞的功能)
     */
    interface View : LoadingView {

        /**
         * 显示相册信息
         *
         */
        fun showAlbumInfo(albumInfo: AlbumInfo)

        /**
         * 显示空状态时的界面
         */
        override fun showEmpty()

        /**
         * 处理删除相片后的逻辑
         *
         * @param photoId photo id
         */
        fun onPhotoDeleted(photoId: String)
    }

    /**
     * 查看相册的 Activity 拥有的业务能力
     */
    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 删除相册中的指定相片
         *
         * @param photoId photo id
         */
        fun deletePhoto(photoId: String)

        /**
         * 点赞相片
         *
         * @param photoId photo id
         */
        fun favoritePhoto(photoId: String)
    }
}
