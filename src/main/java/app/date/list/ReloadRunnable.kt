/*
 * A Runnable that reloads the city map fragment's data with loadData(true) when run.
 */
package app.date.list

class ReloadRunnable(private val fragment: CityMapFragment): Runnable {
    override fun run() {
        fragment.loadData(true)
    }
}
