/*
 * Shows typing text for the observed auto-reply config in place of the title: non-empty text swaps
 * tvTitle for tvTypeInfo, and empty text brings the title back.
 */
package app.chat.message

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.rentedex.app.R
import com.rentedex.app.im.ConversationActivity
import app.publicservice.model.AutoReplyConfig

/**
 * <pre>
 *     desc   : 正在输入状态变更监听
 * </pre>
 */
class TypingStatusObserver(private val activity: ConversationActivity) : Observer<AutoReplyConfig?> {
    override fun onChanged(typingStatus: AutoReplyConfig?) {
        Log.e(ConversationActivity.TAG, "TypingStatus onChanged: " + typingStatus?.toString())
        // The text comes from ConversationActivity.getTypingText and is written to tvTypeInfo
        // before visibility is chosen, so empty text also clears the previous text.
        val charSequence = activity.getTypingText(typingStatus)
        activity.findViewById<TextView>(R.id.tvTypeInfo).text = charSequence

        if (charSequence.isEmpty()) {
            activity.findViewById<TextView>(R.id.tvTypeInfo).visibility = View.GONE
            activity.tvTitle.visibility = View.VISIBLE
        } else {
            activity.findViewById<TextView>(R.id.tvTypeInfo).visibility = View.VISIBLE
            activity.tvTitle.visibility = View.GONE
        }
    }
}
