/*
 * On every layout pass, sends the extension bar's height to the fragment's extension listener, if
 * one is set.
 */
package app.conversation.gift

import android.view.ViewTreeObserver

/**
 * <pre>
 *     desc   : 布局变化监听类，将扩展栏高度回调给扩展内容变化监听
 * </pre>
 */
class BannerLayoutListener(private val host: ConversationFragmentEx) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        host.extensionChangeListener?.onStateChanged(host.rongExtension.height)
    }
}
