/*
 * Toggles following for a gift ranking user. A click picks the follow type from the entry's
 * current state and sends a follow request for that user. It hands the result to a
 * FollowResultObserver, which updates the entry and its row.
 */
package app.gift.giftlist

import android.view.View
import app.http.api.UserApi
import app.http.submitRequest
import app.http.RetrofitClient
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import com.rentedex.app.pages.moments.bean.GiftRankingListBean

/**
 * 关注点击
 */
class FollowClickListener(
    val host: GiftListActivity.GiftRankingAdapter,
    val bean: GiftRankingListBean,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // "0" requests a follow (1); any other value,
        // including null, requests an unfollow (0).
        val followType = when (bean.isFollowed) {
            "0" -> 1
            else -> 0
        }
        RetrofitClient.create(UserApi::class.java)
            .followUser(bean.userId.toString(), followType)
            .submitRequest(host, FollowResultObserver(this, followType))
    }

}
