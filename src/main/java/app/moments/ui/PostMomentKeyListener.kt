/*
 * Watches key events on the content input. On a delete key-down, the topic span at the cursor can
 * be removed, and the linked topic is then deselected through PostMomentTopicCallback. On a pound
 * key-down, topic selection opens instead of a "#" being typed.
 */
package app.moments.ui

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.moments.render.TopicLogSpan
import app.moments.render.TopicSpanDeleteHelper
import com.rentedex.app.pages.moments.PostMomentActivity

/**
 * 发表动态内容输入框按键监听
 *
 */
class PostMomentKeyListener(val activity: PostMomentActivity) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (KeyEvent.ACTION_DOWN == event.action) {
                // Assumes the listener is attached to an EditText; any other view throws
                // ClassCastException here.
                val editable = (v as EditText).text
                // Returns the helper's result. When it is true, the key is consumed, so the
                // default one-character delete does not also run.
                return TopicSpanDeleteHelper.removeTopicSpanAtSelection(editable, TopicLogSpan::class, PostMomentTopicCallback(this))
            }
        }
        // 按下#键时打开话题选择
        else if (keyCode == KeyEvent.KEYCODE_POUND) {
            if (KeyEvent.ACTION_DOWN == event.action) {
                activity.navToSelectTopic()

                // Consuming the key-down stops "#" from being inserted into the text.
                return true
            }
        }

        // Key-up events and all other keys return false, so the EditText handles them as usual.
        return false
    }
}
