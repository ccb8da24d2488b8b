/*
 * Shows a ranked watch list for the user ID passed in the launching intent, with the first entry
 * in a header and the rest in a RecyclerView. onCreate reads the ID, wires the adapter and click
 * listeners, picks the owner or visitor layout with InputValidator.isCurrentUser, and asks the
 * presenter for the list. The presenter answers through showWatchList, onError or showOpenSuccess;
 * showOpenSuccess triggers a fresh load. onGuardBarAmountEntered passes an amount from
 * GuardBarDialog to rushGuard. The inner adapter numbers its rows from two because the header has
 * already taken the first entry.
 */
package com.rentedex.app.watchlist.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.watchlist.bean.WatchListBean
import com.rentedex.app.watchlist.mvp.WatchListPresenter
import app.dialog.GuardBarDialog
import app.common.util.ImageLoader
import app.common.util.InputValidator
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.evvator.android.radwidget.util.StatusBarUtil
import app.watchlist.mvp.WatchListContract
import app.watchlist.listener.WatchListBackListener
import app.watchlist.listener.WatchListBeanChatListener
import app.watchlist.listener.WatchListChatListener
import app.watchlist.listener.WatchListEmptyRetryListener
import app.watchlist.listener.WatchListErrorRetryListener
import app.watchlist.listener.WatchListGuardBarListener
import app.watchlist.listener.WatchListProtectLinkListener
import app.watchlist.listener.WatchListProtectPageListener
import app.watchlist.listener.WatchListSettingClickListener

class WatchListActivity : MvpActivity<WatchListContract.View, WatchListContract.Presenter>(), WatchListContract.View ,  GuardBarDialog.OnExchangeEnterListener{
    /**
     * Stays null when the intent lacks USER_ID_EXTRA; then onCreate, showOpenSuccess and
     * onGuardBarAmountEntered make no presenter call.
     */
    var userID: String? = null
    /**
     * Created in onCreate before it is set on the RecyclerView; showWatchList clears and refills
     * it on each load.
     */
    var watchListAdapter: WatchListAdapter? = null


     /**
      * Asks the presenter to load the list again for the same user, so the header and rows are
      * rebuilt through showWatchList.
      */
     override fun showOpenSuccess() {
        userID?.let {
            presenter?.loadWatchList(it)
        }
    }

    companion object {
        /**
         * Key of the intent extra that onCreate reads to learn whose list is shown.
         */
        const val USER_ID_EXTRA = "USERID"
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is set to light mode and translucent before super.onCreate runs.
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        userID = intent.getStringExtra(USER_ID_EXTRA)
        watchListAdapter = WatchListAdapter()

        val giftListView = findViewById<RecyclerView>(R.id.gift_list)
        giftListView.adapter = watchListAdapter
        findViewById<ImageButton>(R.id.btnNavBack).setOnClickListener(WatchListBackListener(this));
        findViewById<View>(R.id.empty).setOnClickListener(WatchListEmptyRetryListener(this));
        findViewById<View>(R.id.error).setOnClickListener(WatchListErrorRetryListener(this));
        // Three outcomes: the current user's own ID shows the settings icon and the link image
        // with the bottom bar hidden; another user's ID shows the explain icon and the bottom
        // guard bar; a null ID hides the bottom bar and sets no click listener on the icon.
        userID?.apply {
            //自己的榜单显示设置入口，别人的榜单显示说明和守护入口
            if (InputValidator.isCurrentUser(this)) {
                findViewById<RelativeLayout>(R.id.bottom).visibility =View.GONE
                findViewById<ImageView>(R.id.goWatch_Url).visibility =View.VISIBLE
                findViewById<ImageView>(R.id.imge_setting).setImageResource(R.drawable.white_settingicon);
                findViewById<ImageView>(R.id.imge_setting).visibility=View.VISIBLE;
                findViewById<ImageView>(R.id.imge_setting).setOnClickListener(WatchListSettingClickListener(this@WatchListActivity))
            } else {
                findViewById<ImageView>(R.id.goWatch_Url).visibility =View.GONE
                findViewById<ImageView>(R.id.imge_setting).setImageResource(R.drawable.go_explain);
                findViewById<ImageView>(R.id.imge_setting).visibility=View.VISIBLE;
                findViewById<ImageView>(R.id.imge_setting).setOnClickListener(WatchListProtectPageListener(this@WatchListActivity))
                findViewById<RelativeLayout>(R.id.bottom).visibility =View.VISIBLE
                findViewById<TextView>(R.id.send_watch).setOnClickListener(WatchListGuardBarListener(this@WatchListActivity))
            }
        }?: kotlin.run {
            findViewById<RelativeLayout>(R.id.bottom).visibility =View.GONE
            findViewById<ImageView>(R.id.imge_setting).visibility=View.VISIBLE;
        }
        // Only the first load happens here, and only when an ID exists.
        userID?.let {
            presenter.loadWatchList(it)
        }
        // This listener is set in every case, even when goWatch_Url was hidden above.
        findViewById<ImageView>(R.id.goWatch_Url).setOnClickListener(WatchListProtectLinkListener(this))
    }


    /**
     * Resets the header to the placeholder name with a zero amount, shows the error view and hides
     * the list; the error view's retry listener was set in onCreate.
     */
    override fun onError() {

        ImageLoader.loadWatchListImage(this, findViewById<ImageView>(R.id.watch_head_img), "");
        findViewById<TextView>(R.id.top_txt).text = "虚位";
        findViewById<TextView>(R.id.top_txt1).text = "0盼汐币";
        findViewById<View>(R.id.error).visibility = View.VISIBLE;
        findViewById<RecyclerView>(R.id.gift_list).visibility = View.GONE;

    }

     /**
      * The amount text is converted with toInt and sent to the presenter together with the ID of
      * the user whose list is shown.
      */
     override fun onGuardBarAmountEntered(amount: String) {
         userID?.let {
             presenter?.rushGuard(amount.toInt(), it)
         }
    }

    override fun createPresenter() = WatchListPresenter()
    /**
     * Shows the balance and rank, then splits the list: entry 0 fills the header and the rest go
     * to the adapter. A null list or an empty list falls back to the placeholder header, shows the
     * empty view and hides the list; for a null bean the same happens except that the header image
     * is not reloaded.
     */
    @SuppressLint("SetTextI18n")
    override fun showWatchList(watchListBean: WatchListBean?) {

        findViewById<RecyclerView>(R.id.gift_list).visibility = View.VISIBLE;
        if (watchListBean != null) {
            //当前用户的余额
            findViewById<TextView>(R.id.content).text = "余额:" + watchListBean.pxb.toString() + "盼汐币";
            //当前用户的名次
            if (watchListBean.rank > 0) {
                findViewById<TextView>(R.id.rankIng).text = watchListBean.rank.toString();
            } else {
                findViewById<TextView>(R.id.rankIng).text = "未上榜";
            }
            if (watchListBean.list != null) {
                val list = watchListBean.list;
                if (list.size > 0) {
                    //第一名单独显示在顶部，其余进入列表
                    val watchBean = list.removeAt(0);
                    ImageLoader.loadWatchListImage(this, findViewById<ImageView>(R.id.watch_head_img), watchBean.headUrl);
                    findViewById<TextView>(R.id.top_txt).text=watchBean.nickName;
                    findViewById<TextView>(R.id.top_txt1).text= watchBean.price.toString()+ "盼汐币";
                    // The header's chat listener receives the whole bean as well as the header
                    // entry.
                    findViewById<ImageView>(R.id.watch_head_img).setOnClickListener(WatchListBeanChatListener(watchBean,this,watchListBean))
                    findViewById<View>(R.id.empty).visibility = View.GONE;
                    // The adapter is cleared, then refilled when entries remain after the first is
                    // taken out.
                    watchListAdapter?.clear()
                    if (list.size > 0) {
                        watchListAdapter?.addAll(list)
                    }
                    watchListAdapter?.notifyDataSetChanged()
                } else {
                    ImageLoader.loadWatchListImage(this, findViewById<ImageView>(R.id.watch_head_img), "");
                    findViewById<TextView>(R.id.top_txt).text = "虚位";
                    findViewById<TextView>(R.id.top_txt1).text = "0盼汐币";
                    findViewById<View>(R.id.empty).visibility = View.VISIBLE;
                    findViewById<RecyclerView>(R.id.gift_list).visibility = View.GONE;
                }
            } else {
                ImageLoader.loadWatchListImage(this, findViewById<ImageView>(R.id.watch_head_img), "");
                findViewById<TextView>(R.id.top_txt).text = "虚位";
                findViewById<TextView>(R.id.top_txt1).text = "0盼汐币";
                findViewById<View>(R.id.empty).visibility = View.VISIBLE;
                findViewById<RecyclerView>(R.id.gift_list).visibility = View.GONE;
            }
        } else {
            findViewById<TextView>(R.id.top_txt).text = "虚位";
            findViewById<TextView>(R.id.top_txt1).text = "0盼汐币";
            findViewById<View>(R.id.empty).visibility = View.VISIBLE;
            findViewById<RecyclerView>(R.id.gift_list).visibility = View.GONE;
        }
    }

    override fun getLayout() = R.layout.activity_watch_list

    /**
     * Holds only the entries left after the header entry was removed; dataSet and getItem come
     * from RecyclerAdapter.
     */
    inner class WatchListAdapter : RecyclerAdapter<WatchListBean.ListBean>() {
        /**
         * Gives code that holds the adapter, such as WatchListChatListener, a way back to the
         * enclosing activity.
         */
        val activity: WatchListActivity
            get() = this@WatchListActivity

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return WatchListHolder(itemView)
        }

        override fun getItemCount() = dataSet.size

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as WatchListHolder
            val item = getItem(position)
            ImageLoader.loadMediumThumbnail(h.avatar, item.headUrl, item.gender)
            h.giftTxt.text = item.nickName
            h.giftDetails.text = "ID:" + item.showUserId
            h.priceTxt.text = "+" + item.price.toString()
            //第一名不在列表中，列表从第二名开始
            h.topTxt.text=(position+2).toString();
            h.avatar.setOnClickListener(WatchListChatListener(this,item))
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_watch_list
        }

        inner class WatchListHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {
            /**
             * The avatar is looked up with an ID from the com.tencent.qcloud.ugckit R class, while
             * the other row views use the app's own R.
             */
            val avatar = itemView.findViewById<ImageView>(com.tencent.qcloud.ugckit.R.id.avatar)
            val giftTxt = itemView.findViewById<TextView>(R.id.gift_txt)
            val topTxt=itemView.findViewById<TextView>(R.id.top_txt)
            val giftDetails =
                itemView.findViewById<TextView>(R.id.gift_details)
            val priceTxt = itemView.findViewById<TextView>(R.id.price_txt)
        }
    }
}
