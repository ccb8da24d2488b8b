/*
 * Fills the conversation's game banner from the offer-game response, showing up to five entries
 * and attaching OfferGameClickListener. An error hides the banner, while an empty or null list
 * leaves it as it was.
 */
package app.chat.message

import android.view.View
import com.rentedex.app.R
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.ConversationActivity
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.OfferGameBean
import com.rentedex.app.invite.view.GameRecyclerBanner
import java.util.ArrayList

class OfferGameObserver(val activity: ConversationActivity, cancelable: Boolean) :
    ApiResponseObserver<GameDetailBean?>(cancelable) {
    override fun onResponse(gameDetails: GameDetailBean?) {
        //直接通过list来判断是否为空
        val list = gameDetails?.list
        // listSize is 0 for a null response, a null list or an empty list, so all three cases skip
        // the banner update.
        val listSize = list?.takeIf { gameDetails != null }?.count() ?: 0
        if (listSize > 0) {
            // 最多取前5个游戏展示
            val offerGameBeans = ArrayList<OfferGameBean>()
            for ((index, gameDetail) in gameDetails!!.list.withIndex()) {
                // Keeps indices 0 to 4: a list of 8 gives 5 beans, and a list of 3 gives all 3.
                if (index <= 4) {
                    offerGameBeans.add(gameDetail)
                }
            }
            activity.findViewById<GameRecyclerBanner>(R.id.game_lieB).setDatas(offerGameBeans)
            val game_lieB = activity.findViewById<GameRecyclerBanner>(R.id.game_lieB)
            game_lieB.visibility = View.VISIBLE
            val banner = activity.findViewById<GameRecyclerBanner>(R.id.game_lieB)
            // The click listener gets the full response rather than the trimmed list, and it reads
            // gameDetails.list by position.
            val adapter = banner.adapter as GameRecyclerBanner.ComAdapter
            adapter.setOnItemClickListener(
                OfferGameClickListener(
                    this,
                    gameDetails
                )
            )
        }
    }

    override fun onError(e: ResponseException) {
        val game_lieB = activity.findViewById<GameRecyclerBanner>(R.id.game_lieB)
        game_lieB.visibility = View.GONE
    }

    override fun onComplete() {}

}
