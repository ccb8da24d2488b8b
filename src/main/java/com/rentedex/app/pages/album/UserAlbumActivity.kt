/*
 * Activity showing another user's album as a three-column photo grid. onCreate sizes the adapter
 * and spacing, and each onResume asks the presenter for the album. The presenter's reply arrives
 * through updateAlbumView, which replaces the grid contents. userId, tempPrice and photoType are
 * kept across recreation by the @State saver.
 */
package com.rentedex.app.pages.album

import android.os.Bundle
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumInfo
import app.common.util.DisplayUtils
import app.album.largeimage.AlbumPhotoClickListener
import app.album.largeimage.ImageAdapter
import app.widget.decoration.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_user_album.*

class UserAlbumActivity : MvpTitleBarActivity<UserAlbumContract.View, UserAlbumContract.Presenter>(), UserAlbumContract.View {

    lateinit var imageAdapter: ImageAdapter

    @State
    lateinit var userId: String
    @State
    var tempPrice = 0
    @State
    var photoType: Int = 0

    override fun getLayout(): Int {
        return R.layout.activity_user_album
    }


    // Each cell width is the screen width minus two horizontal margins and two 12dp gaps, split
    // three ways. For example, (1080 − 96 − 72) / 3 = 304 px.
    private fun getImageSize(): Int {
        val padding = resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_12) * 2
        return (DisplayUtils.getScreenWidth(this) - padding - spacing) / 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent is read only on a fresh start. On recreation, userId is left to the @State
        // restore. Without an id the activity closes before any view setup.
        if (savedInstanceState == null) {

            val userId = intent.getStringExtra("userId")
            if (userId == null) {
                finish()
                return
            }
            this.userId = userId
        }
        setTitle("TA的相册")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        imageAdapter = ImageAdapter(getImageSize())
        imageAdapter.setOnItemClickListener(AlbumPhotoClickListener(this, rcvAlbum))
        rcvAlbum.adapter = imageAdapter

        // Column count and spacing match the 3 and dp_12 used in getImageSize, so cells fill the
        // width.
        val itemDecoration = GridSpacingItemDecoration(3, resources.getDimensionPixelSize(R.dimen.dp_12), false)
        rcvAlbum.addItemDecoration(itemDecoration)
    }

    override fun createPresenter(): UserAlbumPresenter {
        return UserAlbumPresenter()
    }


    // Runs on every resume, so the album is fetched again after returning from another screen.
    override fun onResume() {
        super.onResume()
        presenter.fetchAlbumInfo(userId)
    }

    // Clears first so a refetch replaces items instead of appending. A null album leaves the grid
    // empty.
    override fun updateAlbumView(album: AlbumInfo) {
        imageAdapter.clear()
        album.album?.let { imageAdapter.addAll(it) }
        imageAdapter.notifyDataSetChanged()
    }

}
