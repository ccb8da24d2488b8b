/*
 * Focuses the fragment's list, then selects position count, which is one past its last index.
 */
package app.conversation.gift

class FocusScrollRunnable(private val host: ConversationFragmentEx) : Runnable {
    override fun run() {
        host.listView.requestFocusFromTouch()
        host.listView.setSelection(
            host.listView.count
        )
    }
}
