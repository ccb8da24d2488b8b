/*
 * Shows a paged list of blocked users with pull-to-refresh and load-on-scroll, and lets each row
 * toggle the user's block state. onCreate sets up the adapter, the refresh and scroll listeners,
 * and then asks the presenter for the first page. The presenter answers through showBlacklist,
 * hideBlacklistLoading and onBlacklistChanged. Each row's action button is set by the user's
 * isUnblock flag. After a block change, updateBlockState flips that flag in place instead of
 * reloading the list.
 */
package com.rentedex.app.pages.user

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
import com.rentedex.app.bean.BlacklistUser
import app.launch.VipViewBinder
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_blacklist.*
import app.user.profile.BlacklistContract
import app.user.profile.BlacklistItemClickListener
import app.user.profile.BlacklistLoadCallback
import app.user.profile.BlacklistRefreshListener

class BlacklistActivity : MvpTitleBarActivity<BlacklistContract.View, BlacklistContract.Presenter>(), BlacklistContract.View {

    private lateinit var loadListener: OnScrollLoadListener
    lateinit var blacklistAdapter: BlacklistAdapter

    override fun getLayout(): Int {
        return R.layout.activity_blacklist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("黑名单")
        // Clears the button text so only the back icon shows.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.ic_title_nav_back, 0, 0, 0
                )
        blacklistAdapter = BlacklistAdapter()
        // The same listener instance goes on both the action button and the whole row in
        // onBindViewHolder.
        blacklistAdapter.onItemClickListener = BlacklistItemClickListener(this, rcvBlacklist)
        rcvBlacklist.adapter = blacklistAdapter
        srlContent.setOnRefreshListener(BlacklistRefreshListener(this))
        // Kept as a field because hideBlacklistLoading must call completeScrollLoad on this same
        // instance.
        loadListener = BlacklistLoadCallback(this)
        rcvBlacklist.addOnScrollListener(loadListener)
        // Passing true makes showBlacklist clear the adapter before the first page is added.
        presenter.loadBlacklist(true)
    }

    override fun createPresenter(): BlacklistPresenter {
        return BlacklistPresenter()
    }

    /**
     * With pullDown true the page replaces the rows; with false it is appended. For example, 20
     * rows plus a 10-item page with pullDown false gives 30 rows. A null list with pullDown true
     * leaves the list empty. Null entries are dropped.
     */
    override fun showBlacklist(list: List<BlacklistUser?>?, pullDown: Boolean) {
        if (pullDown) {
            blacklistAdapter.clear()
        }
        if (list != null) {
            blacklistAdapter.addAll(list.filterNotNull())
        }
        // One full notify covers both the clear and the append.
        blacklistAdapter.notifyDataSetChanged()
    }

    override fun onBlacklistChanged(userId: String, block: Boolean) {
        blacklistAdapter.updateBlockState(userId, block)
    }

    override fun hideBlacklistLoading() {
        // Stops both the refresh spinner and the scroll-load state, whichever one started the
        // request.
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }


    class BlacklistAdapter : BaseRecyclerAdapter<BlacklistUser>() {


        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_blacklist_user
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return BlacklistViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as BlacklistViewHolder
            val item = getItem(position)
            ImageLoader.loadUserAvatarCropped(holder.avatarView, item)
            holder.nameView.text = item.nickName
            // A null or empty description falls back to the default self-sign string.
            holder.selfSignView.text = item.description.let {
                if (it.isNullOrEmpty()) {
                    holder.itemView.resources.getString(R.string.user_default_self_sign)
                } else {
                    it
                }
            }

            VipViewBinder.bindRealNameAndVip(holder.realBadgeView, holder.svipBadgeView, item)

            // The button offers the opposite of the user's current state
            if (item.isUnblock) {
                holder.actionView.text = "拉黑"
                holder.actionView.setBackgroundResource(R.drawable.btn_item_follow_gray)
                holder.actionView.setTextColor(0xFF979797.toInt())
            } else {
                holder.actionView.text = "取消拉黑"
                holder.actionView.setBackgroundResource(R.drawable.btn_item_follow)
                holder.actionView.setTextColor(0xFF333333.toInt())
            }

            holder.actionView.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        /**
         * Checks every item, so all rows with a matching id are updated. isUnblock is stored as
         * the inverse of block: block true sets isUnblock false, so the rebound row offers
         * unblocking.
         */
        fun updateBlockState(userId: String, block: Boolean) {
            dataSet.forEachIndexed { index, item ->
                if (TextUtils.equals(item.id, userId)) {
                    item.isUnblock = !block
                    notifyItemChanged(index, item)
                }
            }
        }


    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    class BlacklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val selfSignView: TextView = itemView.findViewById(R.id.selfSign)
        val actionView: TextView = itemView.findViewById(R.id.action)
        val realBadgeView: ImageView = itemView.findViewById(R.id.real)
        val svipBadgeView: TextView = itemView.findViewById(R.id.svip)
    }

}
