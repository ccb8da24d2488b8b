/*
 * Fragment counterpart of the activity event observer: it maps page-state codes onto the
 * fragment's status helper and treats -1 as a request to go back.
 */
package app.ui.base2

import androidx.lifecycle.Observer
import com.evvator.android.radui.mvvm.BaseViewModel

/**
 * Fragment - 内容展示交互事件
 *
 * 主要包含:
 * 数据加载时的加载框展示
 * 页面状态展示的刷新
 * Activity 的关闭等
 */
class FragmentEventObserver(private val fragment: BaseContentFragment) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        when (value) {
            BaseViewModel.PAGE_STATE_LOADING -> {
                this.fragment.contentStatusViewHelper.showLoading()
            }
            BaseViewModel.PAGE_STATE_CONTENT -> {
                // Unlike the activity observer, which calls reset for this code, this one calls
                // showContent.
                this.fragment.contentStatusViewHelper.showContent()
            }
            BaseViewModel.PAGE_STATE_EXCEPTION -> {
                this.fragment.contentStatusViewHelper.showError("", "")
            }
            -1 -> {
                // No page result is passed back here; with the fragment detached, activity is null
                // and nothing happens.
                this.fragment.activity?.onBackPressed()
            }
        }
    }
}
