/*
 * Orders files by time descending: times 100 and 200 sort as 200, then 100.
 */
package app.moment.picker

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo

class VideoTimeComparator<T : TCVideoFileInfo?> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2!!.time, o1!!.time)
    }
}
