/*
 * Scroll-load hook for the home feed. It ignores load-more and pause, and on resume calls the
 * presenter's onError(null, false).
 */
package app.date.list

class InitialLoadTask(
    private val fragment: HomeRecommendFragment,
    val position: Int,
    threshold: Int
) : HomeRecommendFragment.OnScrollLoadListener(threshold) {

    override fun onLoadMore() {
    }

    override fun onLoadPaused() {
    }

    override fun onLoadResumed() {
        fragment.presenter.onError(null, false)
    }
}
