/*
 * Ties the topic header to the collapsing app bar: as the bar collapses, the info block fades out
 * and the collapsed title appears near the end.
 */
package app.topic.ui

import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.rentedex.app.R
import com.rentedex.app.pages.topic.TopicHomeActivity
import kotlin.math.abs

class TopicHomeOffsetListener(val activity: TopicHomeActivity) : AppBarLayout.OnOffsetChangedListener {

    /**
     * 实现 AppBarLayout 和 ConstraintLayout 同步渐进
     * @param appBar AppBarLayout
     * @param verticalOffset 偏移量
     */
    override fun onOffsetChanged(appBar: AppBarLayout?, verticalOffset: Int) {
        Log.d("Test", "offset: $verticalOffset")
        Log.d("Test", "totalRange: ${appBar?.totalScrollRange}")
        // 计算 ConstraintLayout 透明度
        val alpha: Float = abs(verticalOffset).toFloat() / (appBar?.totalScrollRange ?: 300)
        // 给 ConstraintLayout 设置透明度
        activity.findViewById<ConstraintLayout>(R.id.clTopicInfo).alpha = 1 - alpha
        // alpha is the collapsed fraction, from 0 to 1, with 300 as the range only when appBar is
        // null. For example, offset -150 over a range of 300 gives 0.5, so the info block is half
        // transparent. The title stays hidden until alpha exceeds 0.9.
        activity.findViewById<TextView>(R.id.tvCollapseTitle).alpha = if (alpha > 0.9) 1F else 0F
    }

}
