/*
 * Handles the keyboard's search action on the search box by publishing the typed text to the
 * activity's keyword LiveData and hiding the keyboard.
 */
package app.search.moments

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.rentedex.app.R
import com.rentedex.app.pages.search.SearchResultActivity

/** 监听搜索框的键盘搜索动作 */
class SearchEditorActionListener(private val activity:SearchResultActivity):TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the search action; false leaves other editor actions to their
        // default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // The text is read from the edtTopSearch view by id rather than from v, and setting
            // value notifies every keyword observer.
            activity.keyword.value = activity.findViewById<AppCompatEditText>(R.id.edtTopSearch)
                .text.toString()
            activity.hideSoftKeyboard()
            return true
        }
        return false
    }
}
