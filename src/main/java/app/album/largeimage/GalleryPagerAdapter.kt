/*
 * Supplies one LargeImageFragment per photo to the gallery ViewPager, and keeps only the current
 * fragment resumed. Each lookup checks GlobalInfo readiness: when ready, it reads an
 * AlbumPhotoList built from the images, and otherwise the images list itself. Setting images
 * rebuilds that list, so the two never drift apart.
 */
package app.album.largeimage

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.core.GlobalInfo
import com.rentedex.app.bean.AlbumPhoto

class GalleryPagerAdapter(fm: FragmentManager, imgs: ArrayList<AlbumPhoto>) : FragmentStatePagerAdapter(fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var images: ArrayList<AlbumPhoto> = imgs
        set(value) {
            field = value
            idList = AlbumPhotoList(value)
        }
    private var idList: AlbumPhotoList = AlbumPhotoList(imgs)

    // Once global info is ready, paging goes through the id list instead of the raw images
    override fun getCount() = if (GlobalInfo.get().isReady) idList.count else images.size

    fun getItemId(position: Int) = if (GlobalInfo.get().isReady) idList.getIdAt(position) else images[position].id

    /**
     * Finds where an existing fragment now sits by matching its photo id against the current
     * visible list. Any other object, or an id no longer present, returns POSITION_NONE, so the
     * pager drops that page.
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object` !is LargeImageFragment) return PagerAdapter.POSITION_NONE

        val visiblePhotos = if (GlobalInfo.get().isReady) idList.visiblePhotos else images
        visiblePhotos.forEachIndexed { index, image ->
            if (`object`.image.id == image.id) return index
        }
        return PagerAdapter.POSITION_NONE
    }

    override fun getItem(position: Int): LargeImageFragment {
        return if (GlobalInfo.get().isReady) LargeImageFragment.newInstance(idList.getPhotoAt(position).id)
        else LargeImageFragment.newInstance(images[position].id)
    }

    /**
     * Scans the pages in order, comparing each page id as a string with photoId. It returns -1
     * when there is no match, which includes a null photoId.
     */
    fun indexOfPhotoId(photoId: String?): Int {
        for (i in 0 until count) {
            if (getItemId(i).toString() == photoId) return i
        }
        return -1
    }

    val photoCount: Int
        get() = count

}
