/*
 * Defers loadData to the first onResume in which the fragment is not hidden, and allows one more
 * load after each new view.
 */
package app.invite.home

import app.ui.base.fragment.BaseMvpFragment
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

abstract class LazyLoadFragment<V : LoadingView, T : BoundPresenterHolder<V>> : BaseMvpFragment<V, T>() {

    var loaded = false
    var lazyEnabled = true

    override fun onDestroyView() {
        // Resetting loaded lets a recreated view load its data again.
        loaded = false
        lazyEnabled = true
        super.onDestroyView()
    }

    abstract fun loadData()

    override fun onResume() {
        super.onResume()

        // load only once, on the first resume while shown
        if (!loaded && !isHidden) {
            // A fragment that is hidden at resume stays unloaded until a later onResume finds it
            // shown.
            loadData()
            loaded = true
        }
    }
}
