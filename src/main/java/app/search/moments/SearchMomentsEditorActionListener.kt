/*
 * Handles keyboard actions on the search field. Every action hides the soft keyboard. Only
 * IME_ACTION_SEARCH reads the top search bar's text and passes it to the presenter's search.
 */
package app.search.moments

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.search.SearchMomentsActivity
import com.rentedex.app.view.SearchBar

class SearchMomentsEditorActionListener(private val activity: SearchMomentsActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard is hidden even for actions this listener does not handle.
        activity.hideSoftKeyboard()
        var handled = false
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            val searchBar: SearchBar =
                    activity.findViewById<View>(R.id.edtTopSearch) as SearchBar
            activity.presenter.search(searchBar.text.toString())
            handled = true
        }
        // Returning false for other actions lets the framework apply its default behaviour.
        return handled
    }

}
