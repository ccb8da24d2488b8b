/*
 * Shows the current user's followers in a RecyclerView, with pull-to-refresh and
 * load-more-on-scroll, and keeps each row's follow button in step with the user's follow state.
 * The presenter loads pages and reports back through showFans, stopRefreshing, showLoadMoreError
 * and showNoMoreData. The swipe layout, scroll listener and row clicks are wired to listener
 * objects that drive the presenter. Follow changes arrive through onFollowChanged and patch the
 * matching rows in place rather than reloading the list.
 */
package com.rentedex.app.pages.fans

import app.pages.fans.ui.MyFansContract
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import app.launch.VipViewBinder
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import kotlinx.android.synthetic.main.activity_my_fans.*
import app.pages.fans.ui.MyFansClickListener
import app.pages.fans.ui.MyFansLoadMoreListener
import app.pages.fans.ui.MyFansRefreshListener

class MyFansActivity : MvpTitleBarActivity<MyFansContract.View, MyFansContract.Presenter>(), MyFansContract.View {

    override fun createPresenter(): MyFansPresenter = MyFansPresenter()

    override fun getLayout(): Int = R.layout.activity_my_fans

    /**
     * Created in onCreate; callbacks that reach it before then would throw because it is lateinit.
     */
    lateinit var fanAdapter: FansAdapter
    private lateinit var loadListener: OnScrollLoadListener

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentInvisible(true) // 隐藏内容

        super.onCreate(savedInstanceState)

        setTitle("我的粉丝")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        fanAdapter = FansAdapter()
            .also {
                // 点击某一项
                it.setOnItemClickListener(MyFansClickListener(this, rcvFans))
            }
        rcvFans.adapter = fanAdapter
        srlContent.setOnRefreshListener(MyFansRefreshListener(this))
        // Must be assigned before presenter.loadFans runs, since stopRefreshing, showLoadMoreError
        // and showNoMoreData all use it.
        loadListener = MyFansLoadMoreListener(this)
        rcvFans.addOnScrollListener(loadListener)

        // 加载粉丝数据
        presenter.loadFans(true)
    }

    /**
     * When loadMore is false the list is replaced, and when it is true the items are appended. A
     * null list adds nothing but still triggers a redraw, so a refresh that returns null leaves
     * the list empty.
     */
    override fun showFans(list: List<UserInfo>?, loadMore: Boolean) {
        if (!loadMore) fanAdapter.clear()
        list?.let { fanAdapter.addAll(it) }

        fanAdapter.notifyDataSetChanged()
    }

    /**
     * Ends both the swipe spinner and any pending scroll load, because either one may have started
     * the request.
     */
    override fun stopRefreshing() {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun showLoadMoreError() {
        loadListener.completeScrollLoad()
    }

    /**
     * Only marks the end of the data. It does not complete the pending scroll load itself.
     */
    override fun showNoMoreData() {
        loadListener.setNoMoreData(true)
    }

    /**
     * Reloads from the first page, the same as the initial load.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)

        presenter.loadFans(true)
    }

    override fun onFollowChanged(userId: String, follow: Boolean) {
        fanAdapter.updateFollow(userId, follow)

    }

    class FansAdapter : BaseRecyclerAdapter<UserInfo>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_user_fan
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = FanViewHolder(itemView)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as FanViewHolder

            val item = getItem(position)

            ImageLoader.loadUserAvatar(holder.avatar, item)
            holder.name.text = item.nickName
            holder.selfSign.text = if (item.description.isNullOrEmpty()) holder.itemView.resources.getString(R.string.user_default_self_sign) else item.description
            VipViewBinder.bindRealNameAndVip(holder.realIcon, holder.svip, item)

            // isFollow chooses the label: a follower who is also followed back shows the mutual
            // label in grey, and otherwise the plain follow button is shown.
            if (item.isFollow) {
                holder.action.text = "互相关注"
                holder.action.setBackgroundResource(R.drawable.btn_item_follow_gray)
                holder.action.setTextColor(0xFF979797.toInt())
            } else {
                holder.action.text = "关注"
                holder.action.setBackgroundResource(R.drawable.btn_item_follow)
                holder.action.setTextColor(0xFF333333.toInt())
            }

            // The action button and the whole row share one listener, so row taps and button taps
            // reach the same handler.
            holder.action.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        /**
         * Scans every item and updates each one whose id matches, so duplicate entries are all
         * changed. Bit 0 of relation is set or cleared, and the other bits are kept. For example,
         * relation 0b10 with follow=true becomes 0b11, and 0b11 with follow=false becomes 0b10.
         * isFollow is kept in step, and the item is passed as a payload to notifyItemChanged.
         */
        fun updateFollow(userId: String, follow: Boolean) {
            dataSet.forEachIndexed { index, userInfo ->
                if (TextUtils.equals(userInfo.id, userId)) {
                    userInfo.relation = if(follow) {
                        userInfo.relation or 0b01
                    } else {
                        userInfo.relation and 0b01.inv()
                    }
                    userInfo.isFollow = follow
                    notifyItemChanged(index, userInfo)
                }
            }
        }
    }

    internal class FanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
        val selfSign: TextView = itemView.findViewById(R.id.selfSign)

        val realIcon: ImageView = itemView.findViewById(R.id.real)
        val svip: TextView = itemView.findViewById(R.id.svip)

        val action: TextView = itemView.findViewById(R.id.action)
    }
}
