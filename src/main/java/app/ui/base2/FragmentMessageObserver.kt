/*
 * Passes every posted message, null included, to the fragment's showToast.
 */
package app.ui.base2

import androidx.lifecycle.Observer

/**
 * Fragment - 消息提示
 */
class FragmentMessageObserver(private val fragment: BaseContentFragment) : Observer<String?> {

    override fun onChanged(message: String?) {
        this.fragment.showToast(message)
    }
}
