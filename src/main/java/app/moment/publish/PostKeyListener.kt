/*
 * Key handler on the post content EditText: Delete on key-down may remove a whole topic span at
 * the cursor, and '#' on key-down opens the topic picker instead of typing the character; key-up
 * events and other keys return false.
 */
package app.moment.publish

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.moments.render.TopicLogSpan
import app.moments.render.TopicSpanDeleteHelper
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class PostKeyListener(val activity: PostMomentVideoActivity) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val content = (v as EditText).text
                // The helper's Boolean becomes the return value, so true consumes the key;
                // TopicSelectCallback then deselects the removed topic in the activity.
                return TopicSpanDeleteHelper.removeTopicSpanAtSelection(
                    content,
                    TopicLogSpan::class,
                    TopicSelectCallback(this)
                )
            }
        }
        if (keyCode == KeyEvent.KEYCODE_POUND) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                activity.navToSelectTopic()
                return true
            }
        }
        return false
    }
}
