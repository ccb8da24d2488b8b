/*
 * Debounces the topic search box: each text change reposts the activity's shared searchRunnable
 * 350 ms later, so a search runs only once typing pauses.
 */
package app.topic.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.rentedex.app.R
import com.rentedex.app.pages.topic.SelectMomentTopicActivity

class SelectMomentTopicSearchWatcher(val activity: SelectMomentTopicActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Cancel first, or every keystroke would queue its own search.
        activity.findViewById<EditText>(R.id.edtTopSearch).removeCallbacks(activity.searchRunnable)
        activity.findViewById<EditText>(R.id.edtTopSearch).postDelayed(activity.searchRunnable, 350)
    }
}
