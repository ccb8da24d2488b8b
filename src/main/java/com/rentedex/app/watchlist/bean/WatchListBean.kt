package com.rentedex.app.watchlist.bean

/**
 * A user's guard ranking: the viewer's pxb balance and rank, and the ranked guards (first = top).
 */
class WatchListBean {
    var pxb: Int = 0
    var rank: Int = 0
    val list: MutableList<ListBean>? = null

    class ListBean {
        var userId: Long = 0
        var gender: Int = 0
        var headUrl: String? = null
        var nickName: String? = null
        var showUserId: String? = null
        var price: Int = 0
    }
}
