/*
 * Updates the main activity's message count view from each observed value, treating null as zero.
 */
package app.launch

import com.rentedex.app.pages.MainActivity

class MainTabIndexObserver(val activity : MainActivity) : androidx.lifecycle.Observer<Int?> {
    override fun onChanged(value: Int?) {
        activity.updateMsgCountView(value ?: 0)
    }
}
