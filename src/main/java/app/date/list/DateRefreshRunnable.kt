/*
 * A Runnable that calls onLoadResumed on its scroll-load listener when run.
 */
package app.date.list

class DateRefreshRunnable(private val target: HomeRecommendFragment.OnScrollLoadListener) : Runnable {

    override fun run() {
        target.onLoadResumed()
    }

}
