/*
 * Forwards each message the view model posts, null included, to the activity's toast without
 * filtering.
 */
package app.ui.base2

import androidx.lifecycle.Observer
import com.evvator.android.radui.mvvm.BaseMvvmActivity

/**
 * Activity - 消息提示
 */
class ActivityMessageObserver(private val activity: BaseMvvmActivity) : Observer<String?> {

    override fun onChanged(message: String?) {
        this.activity.showToast(message)
    }
}
