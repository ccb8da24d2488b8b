/*
 * Runnable that makes the date list presenter reload from the start, loadList(true), when run.
 */
package app.date.list

import com.rentedex.app.pages.main.DateListFragment

class DateListLoadingRunnable(private val fragment: DateListFragment) : Runnable {

    override fun run() {
        fragment.presenter.loadList(true)
    }
}
