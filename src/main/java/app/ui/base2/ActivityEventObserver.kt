/*
 * Translates page-state codes emitted by a BaseViewModel into changes on its activity: the loading
 * and error codes drive the activity's status view helper, the content code resets it, and -1
 * closes the activity after handing back any page result. Null and unrecognised codes do nothing.
 */
package app.ui.base2

import com.evvator.android.radui.mvvm.BaseViewModel
import androidx.lifecycle.Observer
import com.evvator.android.radui.mvvm.BaseMvvmActivity

/**
 * Activity - 内容展示交互事件
 *
 * 主要包含:
 * 数据加载时的加载框展示
 * 页面状态展示的刷新
 * Activity 的关闭等
 */
class ActivityEventObserver(
    private val activity: BaseMvvmActivity,
    private val viewModel: BaseViewModel
) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        when (value) {
            BaseViewModel.PAGE_STATE_LOADING -> {
                this.activity.contentStatusViewHelper.showLoading()
            }
            BaseViewModel.PAGE_STATE_CONTENT -> {
                this.activity.contentStatusViewHelper.reset()
            }
            BaseViewModel.PAGE_STATE_EXCEPTION -> {
                this.activity.contentStatusViewHelper.showError("", "")
            }
            -1 -> {
                // The page result is read when the close code arrives, so whatever the view model
                // last stored is returned; with none set, finish runs without setting a result.
                val pageResult = this.viewModel.pageResult
                if (pageResult != null) {
                    this.activity.setResult(pageResult.requestCode, pageResult.data)
                }
                this.activity.finish()
            }
        }
    }
}
