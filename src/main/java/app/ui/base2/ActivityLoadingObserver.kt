/*
 * Maps the view model's progress flag onto the activity's loading dialog helper: true schedules
 * the dialog, false cancels any pending one.
 */
package app.ui.base2

import androidx.lifecycle.Observer
import com.evvator.android.radui.mvvm.BaseMvvmActivity

/**
 * Activity - 数据加载进度对话框显示
 */
class ActivityLoadingObserver(private val activity: BaseMvvmActivity) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            this.activity.loadingDialogHelper.scheduleShow()
        } else {
            this.activity.loadingDialogHelper.cancelPending()
        }
    }
}
