package com.rentedex.app.view.load

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list is scrolled to its end: one load at a time, none once there is no more data.
 */
abstract class OnScrollLoadListener : RecyclerView.OnScrollListener() {

    private var loading = false
    private var noMoreData = false

    abstract fun onScrollLoad()

    abstract fun onCompleteScrollLoad()

    abstract fun onNoMoreData()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loading || noMoreData || dy <= 0) return
        if (!recyclerView.canScrollVertically(1)) {
            loading = true
            onScrollLoad()
        }
    }

    fun completeScrollLoad() {
        loading = false
        onCompleteScrollLoad()
    }

    fun setNoMoreData(noMore: Boolean) {
        noMoreData = noMore
        if (noMore) onNoMoreData()
    }

    fun reset() {
        loading = false
        noMoreData = false
    }
}
