/*
 * Shows the photos passed in the images extra in a ViewPager, starting at the index extra. The
 * title shows the position over the count, and a label shows the current photo's privacy type.
 * current tracks the shown page and is read by the delete button; calculatePrivacy updates it
 * together with the label. When the presenter reports a deletion, the photo is dropped and
 * RESULT_OK is set. The pager is then rebuilt, or the screen closes after the last photo.
 */
package com.rentedex.app.pages.user.album

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.util.ImageLoader
import app.pages.user.album.AlbumImageDialog
import app.pages.user.album.EditAlbumPageListener
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto

/**
 * Pages through my album photos (extras "images" and "index") and deletes the one shown.
 * RESULT_OK tells the album that photos were deleted.
 */
class EditAlbumActivity : MvpTitleBarActivity<EditAlbumContract.View, EditAlbumContract.Presenter>(), EditAlbumContract.View {

    private val photos = ArrayList<AlbumPhoto>()

    private var current = 0

    override fun createPresenter(): EditAlbumPresenter = EditAlbumPresenter()

    override fun getLayout(): Int = R.layout.activity_edit_album

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("images") as? ArrayList<AlbumPhoto>)?.let { photos.addAll(it) }
        // Clamps the start page into the list: with 3 photos an index of 5 becomes 2, and with no
        // photos the range is 0..0, so current is 0.
        current = intent.getIntExtra("index", 0).coerceIn(0, maxOf(photos.size - 1, 0))

        val pager = findViewById<ViewPager>(R.id.vpgPhotos)
        pager.adapter = PhotoPagerAdapter()
        pager.addOnPageChangeListener(EditAlbumPageListener(this))
        pager.currentItem = current
        calculatePrivacy(current)
        setRightTitle()

        findViewById<View>(R.id.btnDelete).setOnClickListener {
            // getOrNull makes the button do nothing once the list is empty or current is out of
            // range.
            photos.getOrNull(current)?.let { presenter.deletePhoto(it.id.toString()) }
        }
    }

    /** Shows the privacy type of the photo at position and makes it the current one. */
    fun calculatePrivacy(position: Int) {
        current = position
        findViewById<TextView>(R.id.tvPrivacy).text = when (photos.getOrNull(position)?.type) {
            AlbumImageDialog.TYPE_PAID -> "红包照片"
            AlbumImageDialog.TYPE_BURN -> "阅后即焚照片"
            else -> "普通照片"
        }
    }

    /** The title shows the position of the current photo. */
    fun setRightTitle() {
        setTitle(if (photos.isEmpty()) "" else "${current + 1}/${photos.size}")
    }

    override fun deletePhotoView(photoId: String) {
        // Matches by the id's string form, the same form sent to deletePhoto, and drops every
        // photo carrying that id.
        photos.removeAll { it.id.toString() == photoId }
        setResult(Activity.RESULT_OK)
        if (photos.isEmpty()) {
            finish()
            return
        }
        val pager = findViewById<ViewPager>(R.id.vpgPhotos)
        pager.adapter?.notifyDataSetChanged()
        // Keeps the position valid after removal: deleting the third of three photos while on it
        // leaves 2, so position 2 becomes 1.
        calculatePrivacy(pager.currentItem.coerceAtMost(photos.size - 1))
        setRightTitle()
    }

    /**
     * Each page is a bare ImageView that also serves as the page key, which isViewFromObject
     * compares by identity.
     */
    private inner class PhotoPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = photos.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // Pages are rebuilt after a delete.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            ImageLoader.loadImage(image, photos[position].imgUrl)
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
