/*
 * Switches the main video pager and the record button to match the chosen record mode.
 */
package app.moment.publish

import com.rentedex.app.R
import com.rentedex.app.video.custom.activity.VideoMainActivity
import com.rentedex.app.video.custom.view.NoScrollViewPager
import com.tencent.qcloud.ugckit.module.record.RecordModeView

class VideoModeSelectListener(private val activity: VideoMainActivity) : RecordModeView.OnRecordModeListener {
    override fun onRecordModeSelect(index: Int) {
        if (index < 3) {
            // Indexes below 3 map to page index - 1, so index 2 shows page 1 and index 1 shows
            // page 0; index 2 also calls setRecordButton(2).
            activity.findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = index - 1
            if (index == 2) {
                if (activity.shootVideoFragment != null) {
                    activity.shootVideoFragment?.setRecordButton(2)
                }
            }
        } else {
            // Index 3 or higher always shows page 2 and calls setRecordButton(1).
            activity.findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 2
            if (activity.shootVideoFragment != null) {
                activity.shootVideoFragment?.setRecordButton(1)
            }
        }
    }
}
