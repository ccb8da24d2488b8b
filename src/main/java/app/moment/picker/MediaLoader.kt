/*
 * Gathers every picture and video from PickerManagerKit into one list with pictures added first,
 * sorts it newest first, then posts a MediaListUpdater to the main looper so the list view is
 * updated on that thread.
 */
package app.moment.picker

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.qcloud.ugckit.module.picker.data.PickerManagerKit
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo
import app.chat.message.TaskExecutor
import java.util.Collections

class MediaLoader(private val context: Context, val picker: PhotoPickerFragment) : Runnable {
    override fun run() {
        val pictures = PickerManagerKit.getInstance(context).allPictrue
        val videos = PickerManagerKit.getInstance(context).allVideo
        //数据汇总
        val mediaList = ArrayList<TCVideoFileInfo>()
        mediaList.addAll(pictures)
        mediaList.addAll(videos)

        // Lists of zero or one item are already ordered, so sorting is skipped.
        if (mediaList.size > 1) {
            Collections.sort(mediaList, VideoTimeComparator())
        }
        Handler(Looper.getMainLooper()).post(MediaListUpdater(this, mediaList))
    }
}
