package app.date.list

/**
 * Makes the fragment's presenter load moments with refresh true, unlike the scroll-load path.
 */
class RefreshRunnable(val fragment: FollowFragment) : Runnable {
    override fun run() {
        fragment.presenter.refreshMoments(null, true)
    }
}
