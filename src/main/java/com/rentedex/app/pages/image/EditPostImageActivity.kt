/*
 * Pages through a post's picked images and deletes the one in view. The images list is the single
 * store: the pager adapter reads it, deleteCurrent removes from it, and onBackPressed returns it.
 * A caller therefore gets the remaining list whether the user backs out or deletes the last image.
 * position holds the page shown and feeds the title written by refreshPreview.
 */
package com.rentedex.app.pages.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.post.image.EditPostImageContract
import app.post.image.PagerChangeListener
import app.post.image.PreviewTarget
import com.bumptech.glide.Glide
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R

/**
 * Previews the images picked for a post (extras "images" and "position") and deletes the one shown.
 * The remaining list goes back to the caller under "images" (request code 1007).
 */
class EditPostImageActivity : MvpTitleBarActivity<EditPostImageContract.View, EditPostImageContract.Presenter>(),
    EditPostImageContract.View {

    companion object launcher {
        fun launch(activity: Activity, position: Int, images: List<PostImage>) {
            val intent = Intent(activity, EditPostImageActivity::class.java)
            intent.putExtra("position", position)
            intent.putParcelableArrayListExtra("images", ArrayList(images))
            // The caller reads the "images" extra in its onActivityResult for this request code.
            activity.startActivityForResult(intent, 1007)
        }
    }

    /** Holds the view of one preview page. */
    class PreviewViewHolder(val imageView: ImageView)

    val images = ArrayList<PostImage>()

    var position = 0

    private lateinit var viewPager: ViewPager

    override fun createPresenter(): EditPostImageContract.Presenter = EditPostImagePresenter()

    override fun getLayout(): Int = R.layout.activity_edit_post_image

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableArrayListExtra<PostImage>("images")?.let { images.addAll(it) }
        // Clamps the requested page to the list. For example, position 5 with 3 images becomes 2,
        // and an empty list gives 0.
        position = intent.getIntExtra("position", 0).coerceIn(0, maxOf(images.size - 1, 0))

        titleBarHelper.rightBarButton.text = "删除"
        // The title's right button is routed to deleteCurrent through onClick.
        titleBarHelper.rightBarButton.visibility = View.VISIBLE

        viewPager = findViewById(R.id.vpImages)
        viewPager.adapter = PreviewPagerAdapter()
        viewPager.addOnPageChangeListener(PagerChangeListener(this))
        // Set after the adapter so the page exists; refreshPreview then titles it.
        viewPager.currentItem = position
        refreshPreview()
    }

    /** The title shows the position of the image shown. */
    fun refreshPreview() {
        // For example, position 0 of 3 images shows "1/3".
        title = if (images.isEmpty()) "" else "${position + 1}/${images.size}"
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rightBarButton) {
            deleteCurrent()
            return
        }
        super.onClick(v)
    }

    private fun deleteCurrent() {
        // Guards against a position with no image behind it, such as 0 in an empty list.
        if (position !in images.indices) {
            return
        }
        images.removeAt(position)
        if (images.isEmpty()) {
            // Deleting the last image leaves through onBackPressed, so the empty list still comes
            // back as RESULT_OK.
            onBackPressed()
            return
        }
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the shortened
        // list.
        viewPager.adapter?.notifyDataSetChanged()
        // The pager's item is read back after the rebuild and kept within the new last index. For
        // example, deleting index 2 of 3 leaves indices 0 and 1, so position becomes at most 1.
        position = viewPager.currentItem.coerceAtMost(images.size - 1)
        refreshPreview()
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("images", images))
        super.onBackPressed()
    }

    private inner class PreviewPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = images.size

        /**
         * Each page's key object is the ImageView returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // Pages are rebuilt after a delete.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page gets a fresh ImageView; Glide decodes the uri as a bitmap into
            // PreviewTarget, which holds the view.
            val holder = PreviewViewHolder(ImageView(container.context))
            Glide.with(this@EditPostImageActivity)
                .asBitmap()
                .load(images[position].uri)
                .into(PreviewTarget(holder))
            container.addView(holder.imageView)
            return holder.imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // obj is the ImageView that instantiateItem added and returned.
            container.removeView(obj as View)
        }
    }
}
