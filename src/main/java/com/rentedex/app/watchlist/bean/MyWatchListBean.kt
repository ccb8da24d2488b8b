package com.rentedex.app.watchlist.bean

/**
 * One guardian of the current user, as listed by appointment/game/my/guard/list.
 */
class MyWatchListBean {
    var userId: Long = 0
    var gender: Int = 0
    var headUrl: String? = null
    var nickName: String? = null
    var showUserId: String? = null
    var price: Int = 0
}
