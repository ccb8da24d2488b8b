/*
 * Handles editor actions of the invite search box. The keyboard is hidden for any action, but only
 * IME_ACTION_SEARCH sends the SearchBar text to the activity's presenter and reports the event as
 * handled.
 */
package app.invite.search.ui

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.serch.SearchInviteActivity
import com.rentedex.app.view.SearchBar

/**
 * Function: 搜索动态编辑框输入监听
 */
class SearchInviteEditorListener(private val activity: SearchInviteActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Because this runs before the action check, non-search actions also close the keyboard.
        activity.hideSoftKeyboard()
        var handled = false
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            activity.presenter.search(
                    (activity.findViewById<View>(R.id.edtTopSearch) as SearchBar).text.toString()
            )
            handled = true
        }
        return handled
    }
}
