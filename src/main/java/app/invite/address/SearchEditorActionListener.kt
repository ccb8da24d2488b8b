/*
 * Runs a search from the top search bar when the keyboard's search action fires, passing the typed
 * text to the presenter's loadAreaItems.
 */
package app.invite.address

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress
import com.rentedex.app.view.SearchBar

/**
 * 搜索输入回车事件监听
 */
class SearchEditorActionListener(
    val activity: InviteTravelingSelectAddress
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard is hidden for every editor action, not just search.
        activity.hideSoftKeyboard()
        return if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            val edtTopSearch = activity.findViewById<SearchBar>(R.id.edtTopSearch)
            activity.presenter.loadAreaItems(edtTopSearch.text.toString())
            true
        } else {
            // Returning false leaves other actions unconsumed.
            false
        }
    }
}
