/*
 * Maps the progress flag onto the fragment's loading dialog helper, scheduling it on true and
 * cancelling on false; the helper must already exist, which bindViewModel ensures before
 * subscribing.
 */
package app.ui.base2

import androidx.lifecycle.Observer

/**
 * Fragment - 数据加载进度对话框显示
 */
class FragmentLoadingObserver(private val fragment: BaseContentFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            this.fragment.loadingDialogHelper.scheduleShow()
        } else {
            this.fragment.loadingDialogHelper.cancelPending()
        }
    }
}
