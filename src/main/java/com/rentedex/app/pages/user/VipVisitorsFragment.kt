/*
 * Shows a paged list of the user's visitors with pull-to-refresh and load-on-scroll, and opens a
 * visitor's profile when a row is tapped. The fragment asks the presenter for pages: a refresh
 * passes true and a scroll-triggered load passes false. The presenter answers through
 * updateVisitorsView, which replaces or extends the adapter's list, and then through
 * completeRefresh, which stops both loading indicators. VisitorAdapter binds each record into a
 * VisitorViewHolder, which looks up its child views once.
 */
package com.rentedex.app.pages.user

import com.rentedex.app.im.IMManager
import android.net.Uri
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.base.fragment.BaseMvpFragment
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.VipViewHandler
import com.rentedex.app.util.DateUtil
import com.rentedex.app.util.GlideUtil
import com.rentedex.app.view.load.OnScrollLoadListener

import kotlinx.android.synthetic.main.fragment_vip_visitors.*

class VipVisitorsFragment : BaseMvpFragment<VipVisitorsContract.View, VipVisitorsContract.Presenter>(), VipVisitorsContract.View {

    // Assigned in onViewCreated, so calling hasVisitors before the view exists throws
    // UninitializedPropertyAccessException.
    lateinit var visitorAdapter: VisitorAdapter

    private lateinit var loadListener: OnScrollLoadListener

    companion object {
        fun newInstance(): VipVisitorsFragment {
            return VipVisitorsFragment()
        }
    }

    override fun createPresenter(): VipVisitorsPresenter {
        return VipVisitorsPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A pull-down reloads from the start, so updateVisitorsView clears the old rows before
        // adding the new ones.
        srlContent.setOnRefreshListener { presenter.fetchVisitors(true) }

        loadListener = object : OnScrollLoadListener() {
            override fun onScrollLoad() {
                // Loads the next page, which is appended to the rows already shown.
                presenter.fetchVisitors(false)
            }

            override fun onCompleteScrollLoad() {}

            override fun onNoMoreData() {}
        }

        visitorAdapter = VisitorAdapter()
        visitorAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvRecords) {
            override fun onItemClick(v: View, position: Int) {
                // NO_POSITION means the clicked view has no adapter position, for example while it is being
                // removed. getItem would be asked for an invalid index.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val item = visitorAdapter.getItem(position)
                // Opens the profile of the visitor in the tapped row.
                PageNavUtils.navToProfile(requireContext(), item.user)
            }
        })
        rcvRecords.addOnScrollListener(loadListener)
        rcvRecords.adapter = visitorAdapter

        // The first load counts as a pull-down, so the list starts empty before the first page is
        // added.
        presenter.fetchVisitors(true)
    }

    // Called once a fetch ends, whether it came from a refresh or a scroll load, so both
    // indicators are reset here. When noMore is true, the scroll listener is told that no more
    // data remains.
    override fun completeRefresh(noMore: Boolean) {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
        loadListener.setNoMoreData(noMore)
    }

    override fun hasVisitors() = visitorAdapter.itemCount > 0

    // With pullDown the list is replaced, otherwise the page is appended. For example, 20 rows
    // plus a 20-row page give 40, while a refresh returning 20 rows leaves 20.
    override fun updateVisitorsView(list: List<VisitorRecord>, pullDown: Boolean) {
        if (pullDown) {
            visitorAdapter.clear()
        }
        visitorAdapter.addCollection(list)
        visitorAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip_visitors
    }

    /**
     * Keeps the visitors' names and avatars in the IM user cache, so chats with them show who
     * they are.
     */
    class InfoHolder(private val context: Context) {
        fun process(record: VisitorRecord) {
            val user = record.user
            // A missing avatar URL is passed as an empty string, not as null.
            IMManager.get().updateUserInfoCache(user.id, user.nickName, Uri.parse(user.headUrl ?: ""))
        }
    }

    class VisitorAdapter : RecyclerAdapter<VisitorRecord>() {
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return VisitorViewHolder(itemView)
        }

        /**
         * Views are recycled, so every field is set on each bind and none keeps a previous row's
         * value.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as VisitorViewHolder
            val item = getItem(position)

            GlideUtil.loadAvatar(holder.avatar, item.user.headUrl)
            holder.nickname.text = item.user.nickName

            // Only gender 1 gets the male style; any other value gets the female style.
            setGenderView(holder, item.user.gender == 1)

            val date = DateUtil.parseOptDate(item.user.birthday)
            // The age shown is worked out from the stored birthday string each time the row is
            // bound.
            holder.age.text = DateUtil.getAge(date).toString()
            // A missing profession clears the text, so a recycled row never keeps an old value.
            holder.profession.text = item.user.profession ?: ""

            VipViewHandler.setUpTagView(holder.real, holder.svip, item.user)

            holder.time.text = item.createTime

            // Every row shares the same listener, which gets the position from the view it is
            // given.
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        private fun setGenderView(holder: VisitorViewHolder, male: Boolean) {
            if (male) {
                holder.genderAge.setBackgroundResource(R.drawable.bg_gender_male)
                holder.gender.setImageResource(R.mipmap.ic_gender_male)
            } else {
                holder.genderAge.setBackgroundResource(R.drawable.bg_gender_female)
                holder.gender.setImageResource(R.mipmap.ic_gender_female)
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_visitor_record
        }
    }

    // Each child view is looked up once, when the holder is created, and reused on every later
    // bind.
    class VisitorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nickname: TextView = itemView.findViewById(R.id.nickname)
        val time: TextView = itemView.findViewById(R.id.time)

        val real: ImageView = itemView.findViewById(R.id.real)
        val svip: TextView = itemView.findViewById(R.id.svip)

        val genderAge: FrameLayout = itemView.findViewById(R.id.genderAge)
        val gender: ImageView = itemView.findViewById(R.id.gender)
        val age: TextView = itemView.findViewById(R.id.age)
        val profession: TextView = itemView.findViewById(R.id.profession)
    }
}
