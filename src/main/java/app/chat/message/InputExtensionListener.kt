/*
 * Copies extension-board events from the conversation fragment into flags on ConversationActivity.
 */
package app.chat.message

import android.view.View
import android.view.ViewGroup
import app.conversation.gift.ConversationFragmentEx
import com.rentedex.app.im.ConversationActivity

/**
 * <pre>
 *     desc   : 扩展内容变化监听
 * </pre>
 */
class InputExtensionListener(private val activity: ConversationActivity) :
    ConversationFragmentEx.OnExtensionChangeListener {
    override fun onStateChanged(newHeight: Int) {
        // Only the first height report made while isExtensionExpanded is false is stored, and this
        // class never sets that flag back to false, so later layout passes leave
        // extensionCollapsedHeight untouched.
        if (!activity.isExtensionExpanded) {
            activity.isExtensionExpanded = true
            activity.extensionCollapsedHeight = newHeight
        }
    }

    override fun onExtensionCollapsed() {
        // A collapse that follows a plugin toggle keeps isSoftKeyOpened as it is, while any other
        // collapse sets it to false; both cases clear isExtensionHeightInit.
        if (!activity.isExtensionHeightInit) {
            activity.isSoftKeyOpened = false
        }
        activity.isExtensionHeightInit = false
    }

    override fun onExtensionExpanded(extensionBoardHeight: Int) {
        activity.isSoftKeyOpened = true
    }

    override fun onPluginToggleClick(v: View?, onShow: ViewGroup?) {
        activity.isExtensionHeightInit = true
    }
}
