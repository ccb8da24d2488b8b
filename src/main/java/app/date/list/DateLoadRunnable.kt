/*
 * A Runnable that resumes loading on its scroll-load listener when run.
 */
package app.date.list

class DateLoadRunnable(private val target: HomeRecommendFragment.OnScrollLoadListener) : Runnable {

    override fun run() {
        target.onLoadResumed()
    }

}
