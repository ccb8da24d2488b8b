/*
 * Runnable form of the home feed's pull-down refresh, calling pullDownRefresh each time it runs.
 */
package app.date.list

class RefreshDataRunnable(private val fragment: HomeRecommendFragment) : Runnable {

    override fun run() {
        fragment.pullDownRefresh()
    }
}
