/*
 * A LiveData observer that restarts the user search with refresh true on every keyword change,
 * including a change to null.
 */
package app.search.moments

import androidx.lifecycle.Observer

class SearchUsersKeywordObserver(private val fragment: SearchUsersResultFragment
) : Observer<String?> {

    override fun onChanged(v: String?) {
        fragment.presenter.searchUsers(v, true)
    }

}
