/*
 * Handles editor actions on the result screen's search box. Only IME_ACTION_SEARCH searches the
 * SearchBar text through the activity itself, then hides the keyboard and returns true; other
 * actions return false and leave the keyboard as it is.
 */
package app.invite.search.ui

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.serch.SearchInviteResultActivity
import com.rentedex.app.view.SearchBar

/**
 * Function: 搜索动态编辑框输入监听
 */
class SearchResultEditorListener(private val activity: SearchInviteResultActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            activity.search((activity.findViewById<View>(R.id.edtTopSearch) as SearchBar).text.toString())
            // Hiding comes after search is called, so the keyboard closes only once the search has
            // been started.
            activity.hideKeyboard()
            handled = true
        }
        return handled
    }
}
