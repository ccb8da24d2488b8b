package app.search.moments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.pages.search.SearchResultActivity
import com.rentedex.app.pages.search.SearchUsersResultPresenter
import com.rentedex.app.util.GlideUtil

/**
 * "用户" tab of the search results: users matching the keyword, with a follow button each.
 */
class SearchUsersResultFragment : BaseMvpFragment<SearchUsersResultContract.View, SearchUsersResultContract.Presenter>(),
    SearchUsersResultContract.View {

    lateinit var adapter: UserAdapter
    private lateinit var loadListener: SearchUsersLoadMoreTask
    private val keywordObserver = SearchUsersKeywordObserver(this)

    /**
     * The keyword of the hosting SearchResultActivity; null under any other host.
     */
    fun searchLiveDataOf(): MutableLiveData<String>? = (activity as? SearchResultActivity)?.keyword

    override fun getLayoutRes(): Int = R.layout.fragment_search_users_result

    override fun createPresenter(): SearchUsersResultPresenter = SearchUsersResultPresenter()

    override fun onAfterViewCreated() {
        super.onAfterViewCreated()
        val rcvUsers = requireView().findViewById<RecyclerView>(R.id.rcvUsers)
        adapter = UserAdapter()
        adapter.setOnItemClickListener(SearchUsersItemClickListener(this, rcvUsers))
        rcvUsers.adapter = adapter
        loadListener = SearchUsersLoadMoreTask(this)
        rcvUsers.addOnScrollListener(loadListener)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
            .setOnRefreshListener(SearchUsersRefreshListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onAfterViewCreated()
        searchLiveDataOf()?.observe(viewLifecycleOwner, keywordObserver)
    }

    override fun onDestroyView() {
        searchLiveDataOf()?.removeObserver(keywordObserver)
        super.onDestroyView()
    }

    override fun showUsers(userInfos: List<UserInfo>?, refresh: Boolean) {
        if (refresh) adapter.clear()
        userInfos?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun updateFollowState(userId: String, followState: Boolean) {
        adapter.dataSet.forEachIndexed { index, info ->
            if (TextUtils.equals(info.id, userId)) {
                info.isFollow = followState
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun finishRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        loadListener.completeScrollLoad()
    }

    class UserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nickname: TextView = itemView.findViewById(R.id.nickname)
        val action: TextView = itemView.findViewById(R.id.action)
    }

    class UserAdapter : BaseRecyclerAdapter<UserInfo>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_search_user

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = UserHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as UserHolder
            val user = getItem(position)
            GlideUtil.loadAvatar(holder.avatar, user.headUrl)
            holder.nickname.text = user.nickName
            holder.action.text = if (user.isFollow) "已关注" else "关注"
            holder.action.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }
}
