/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh list that loads further pages
 * on scroll, and lets each row be followed or unfollowed. onCreate wires the adapter, the refresh
 * listener and the scroll-load listener, then requests the first page. The presenter answers
 * through showFollows, stopRefreshing, showLoadMoreError and showNoMoreData. The loadMore flag
 * decides whether a page replaces the rows or extends them, and onFollowChanged patches matching
 * rows in place instead of reloading. The scroll listener is shared state that must be told when
 * each load ends.
 */
package com.rentedex.app.pages.fans

import app.pages.fans.ui.MyFollowsContract
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import app.launch.VipViewBinder
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import app.pages.fans.ui.MyFollowsClickListener
import app.pages.fans.ui.MyFollowsLoadMoreListener
import app.pages.fans.ui.MyFollowsRefreshListener

/**
 * 我的关注.
 */
class MyFollowsActivity : MvpTitleBarActivity<MyFollowsContract.View, MyFollowsContract.Presenter>(), MyFollowsContract.View {

    /**
     * Holds the shown rows, which showFollows and onFollowChanged both change; it is assigned in
     * onCreate before loadFollows, so it exists before any presenter callback can reach it.
     */
    lateinit var followerAdapter: FollowerAdapter

    /**
     * Released by completeScrollLoad after a finished or failed load, and stopped by setNoMoreData
     * once no further pages exist.
     */
    private lateinit var loadListener: OnScrollLoadListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place when the base class builds its
        // content.
        setContentInvisible(true)
        super.onCreate(savedInstanceState)

        setTitle("我的关注")
        val leftBarButton = titleBarHelper.leftBarButton
        leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        followerAdapter = FollowerAdapter()
        // The click listener gets both the activity and the list, so row and button taps can be
        // routed back to this screen.
        followerAdapter.setOnItemClickListener(MyFollowsClickListener(this, findViewById(R.id.rcvFollows)))

        val rcvFollows = findViewById<RecyclerView>(R.id.rcvFollows)
        rcvFollows.adapter = followerAdapter

        val srlRefresh = findViewById<SwipeRefreshLayout>(R.id.srlContent)
        srlRefresh.setOnRefreshListener(MyFollowsRefreshListener(this))

        loadListener = MyFollowsLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.rcvFollows).addOnScrollListener(loadListener)

        // true asks for the first page; onContentRefresh reuses the same call to reload from the
        // start.
        presenter!!.loadFollows(true)
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_follows
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        presenter!!.loadFollows(true)
    }

    override fun createPresenter(): MyFollowsPresenter {
        return MyFollowsPresenter()
    }

    override fun showFollows(list: List<UserInfo>?, loadMore: Boolean) {
        // A false loadMore means a fresh first page, so old rows are dropped first; a null list
        // then leaves the list empty.
        if (!loadMore) followerAdapter.clear()
        if (list != null) {
            followerAdapter.addAll(list)
        }
        followerAdapter.notifyDataSetChanged()
    }

    override fun onFollowChanged(userId: String, follow: Boolean) {
        // Updates the row in place, so the scroll position and the other loaded pages are kept.
        followerAdapter.updateFollowState(userId, follow)
    }

    override fun stopRefreshing() {
        // Ends both the pull-down spinner and any pending scroll load, since either gesture may
        // have started the request.
        findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun showLoadMoreError() {
        // Only releases the scroll listener, so the same scroll can trigger the load again; it
        // does not mark the end of the data.
        loadListener.completeScrollLoad()
    }

    override fun showNoMoreData() {
        loadListener.setNoMoreData(true)
    }

    class FollowerAdapter : BaseRecyclerAdapter<UserInfo>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_user_fan
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return FanViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            val fanHolder = holder as FanViewHolder
            val user = getItem(pos)

            ImageLoader.loadUserAvatarCropped(fanHolder.avatar, user)
            fanHolder.name.text = user.nickName

            var signature: CharSequence? = null
            // Null and empty descriptions both fall back to the default signature string.
            if (user.description.isNullOrEmpty()) {
                signature = holder.itemView.resources.getString(R.string.user_default_self_sign)
            } else {
                signature = user.description
            }
            fanHolder.selfSign.text = signature

            VipViewBinder.bindRealNameAndVip(fanHolder.realBadge, fanHolder.vipBadge, user)

            // If isFollow and isFollowed are both true, the label is "互相关注". If only isFollow is
            // true, it is "已关注". If isFollow is false, it is "关注" whatever isFollowed holds.
            // Background and text color depend on isFollow only.
            if (user.isFollow) {
                if (user.isFollowed) {
                    fanHolder.action.text = "互相关注"
                } else {
                    fanHolder.action.text = "已关注"
                }
                fanHolder.action.setBackgroundResource(R.drawable.btn_item_follow_gray)
                fanHolder.action.setTextColor(0xFF979797.toInt())
            } else {
                fanHolder.action.text = "关注"
                fanHolder.action.setBackgroundResource(R.drawable.btn_item_follow)
                fanHolder.action.setTextColor(0xFF333333.toInt())
            }
            // The button and the whole row share one listener, so that listener has to tell the
            // two apart by the clicked view.
            fanHolder.action.setOnClickListener(onItemClickListener)

            holder.itemView.setOnClickListener(onItemClickListener)
        }

        fun updateFollowState(userId: String, follow: Boolean) {
            // Does not stop at the first match, so every row with this id is updated and
            // duplicates stay in sync.
            for ((i, userInfo) in dataSet.withIndex()) {
                if (TextUtils.equals(userInfo.getId(), userId)) {
                    if (follow) {
                        // Bit 0 of relation tracks isFollow. For example, relation 2 becomes 3 on
                        // follow and 3 becomes 2 on unfollow, and the other bits are left as they
                        // were.
                        userInfo.relation = userInfo.relation or 1
                    } else {
                        userInfo.relation = userInfo.relation and 1.inv()
                    }
                    userInfo.isFollow = follow
                    // notify that follow state changed
                    notifyItemChanged(i, userInfo)
                }
            }
        }
    }

    class FanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView
        val name: TextView
        val realBadge: ImageView
        val vipBadge: TextView
        val selfSign: TextView
        val action: TextView

        init {
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            realBadge = itemView.findViewById(R.id.real)
            vipBadge = itemView.findViewById(R.id.svip)
            selfSign = itemView.findViewById(R.id.selfSign)
            action = itemView.findViewById(R.id.action)
        }
    }
}
