/*
 * Sets the conversation screen's title from an observed string, falling back to a title chosen by
 * conversation type when the string is null or empty.
 */
package app.chat.message

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.rentedex.app.R
import com.rentedex.app.im.ConversationActivity
import io.rong.imlib.model.Conversation

/**
 * <pre>
 *     desc   : 标题更改监听
 * </pre>
 */
class TitleObserver(private val activity: ConversationActivity) : Observer<String?> {
    override fun onChanged(oldTitle: String?) {
        if (TextUtils.isEmpty(oldTitle)) {
            // When no title is given and the activity has no conversationType, the method returns
            // without changing the title.
            val conversationType = activity.conversationType ?: return
            // This is the default title for every type the when below does not match.
            var titleId = R.string.px_conversation_title_default
            when (conversationType) {
                Conversation.ConversationType.DISCUSSION -> titleId =
                    R.string.px_conversation_title_discussion_group
                Conversation.ConversationType.SYSTEM -> titleId =
                    R.string.px_conversation_title_system
                Conversation.ConversationType.CUSTOMER_SERVICE -> titleId =
                    R.string.px_conversation_title_feedback
                Conversation.ConversationType.APP_PUBLIC_SERVICE -> {
                    // An APP_PUBLIC_SERVICE conversation gets the assistant title only for the
                    // target id "panxi_prod"; other public-service targets keep the default.
                    if (TextUtils.equals(activity.targetId, "panxi_prod")) {
                        titleId = R.string.px_conversation_assistant_title
                    }
                }
                else -> {}
            }
            //更新标题
            activity.setTitle(titleId)
        } else {
            //更新标题
            activity.setTitle(oldTitle)
        }
    }
}
