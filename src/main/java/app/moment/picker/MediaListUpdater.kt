/*
 * Hands a loaded, sorted media list to the fragment's picker list view; MediaLoader posts it to
 * the main looper once loading ends.
 */
package app.moment.picker

import com.rentedex.app.R
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo
import com.tencent.qcloud.ugckit.module.picker.view.PickerListLayout

class MediaListUpdater(
    private val loader: MediaLoader,
    private val mediaList: ArrayList<TCVideoFileInfo>
) : Runnable {
    override fun run() {
        // requireView throws IllegalStateException if the fragment's view no longer exists when
        // this runs.
        val show = loader.picker.requireView().findViewById<PickerListLayout>(R.id.pickerListLayout);
        show.updateItems(mediaList)
    }
}
