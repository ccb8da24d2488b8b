/*
 * Searches for the search box's current text: blank or whitespace-only text shows the default
 * topics, and any other text starts a fresh load with isInit true.
 */
package app.topic.ui

import android.widget.EditText
import com.rentedex.app.R
import com.rentedex.app.pages.topic.SelectMomentTopicActivity

class SelectMomentTopicSearchRunnable(val activity: SelectMomentTopicActivity) : Runnable {
    override fun run() {
        val word = activity.findViewById<EditText>(R.id.edtTopSearch).text.toString()
        if (word.isBlank())
            activity.showDefaultTopics()
        else
            activity.presenter.loadTopics(word, true)
    }

}
