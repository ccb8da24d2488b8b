/*
 * start packs the user id, a copy of the photo list and the starting index into the intent.
 * onCreate reads them back into a ViewPager2 and keeps the current page in position. Each page
 * change updates position before the index label is redrawn, and position is saved so a recreated
 * screen returns to the same photo.
 */
package com.rentedex.app.pages.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.album.largeimage.AlbumPagerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto

/**
 * A user's album photos one by one (LargeImageFragment per photo), opened at the tapped photo, with "n/total" on top.
 */
class UserAlbumGalleryActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_PHOTOS = "photos"
        const val EXTRA_POSITION = "position"

        /**
         * The photos go in as an ArrayList so they can travel as a Serializable extra, which
         * onCreate reads back with getSerializableExtra.
         */
        @JvmStatic
        fun start(context: Context, userId: String?, photos: List<AlbumPhoto>, position: Int) {
            val intent = Intent(context, UserAlbumGalleryActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PHOTOS, ArrayList(photos))
            intent.putExtra(EXTRA_POSITION, position)
            context.startActivity(intent)
        }

        /**
         * Same as start, under a second name.
         */
        @JvmStatic
        fun navTo(context: Context, userId: String?, photos: List<AlbumPhoto>, position: Int) {
            start(context, userId, photos, position)
        }
    }

    var userId: String? = null
    var images: ArrayList<AlbumPhoto> = ArrayList()
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_album_gallery)
        userId = intent.getStringExtra(EXTRA_USER_ID)
        @Suppress("UNCHECKED_CAST")
        images = intent.getSerializableExtra(EXTRA_PHOTOS) as? ArrayList<AlbumPhoto> ?: ArrayList()
        // After recreation the saved page wins over the intent. If the intent said 2 and the user
        // swiped to 4 before rotating, the screen reopens on 4.
        position = savedInstanceState?.getInt(EXTRA_POSITION) ?: intent.getIntExtra(EXTRA_POSITION, 0)

        val pager = findViewById<ViewPager2>(R.id.vpgAlbumGallery)
        pager.adapter = AlbumPagerAdapter(this, images)
        // false jumps straight to the page with no scroll animation.
        pager.setCurrentItem(position, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // position must be set first, because refreshViews reads it.
                setPhotoType(position)
                refreshViews()
            }
        })
        refreshViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_POSITION, position)
        super.onSaveInstanceState(outState)
    }

    /**
     * The photo with this id; the first one when it is not in the album any more.
     */
    fun getPhoto(id: Long): AlbumPhoto {
        return images.firstOrNull { it.id == id } ?: images[0]
    }

    /**
     * The page now shown.
     */
    fun setPhotoType(position: Int) {
        this.position = position
    }

    /**
     * The label is one-based: page 0 of 5 photos shows "1/5". An empty album shows nothing.
     */
    fun refreshViews() {
        findViewById<TextView>(R.id.tvAlbumGalleryIndex).text =
            if (images.isEmpty()) "" else "${position + 1}/${images.size}"
    }
}
