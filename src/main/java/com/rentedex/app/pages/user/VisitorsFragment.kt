/*
 * Shows up to five recent visitor avatars in a fixed grid, a line with visitor counts, and a
 * button. The button's text and the page it opens depend on the signed-in user's gender. On view
 * creation the fragment asks the presenter for the visitor list and the summary. The presenter's
 * results come back through updateVisitorsView, which replaces the avatars, and
 * updateVisitorsSummaryView, which fills in the counts.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import app.ui.base.fragment.BaseMvpFragment
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.bean.VisitorsSummary
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.util.GlideUtil

import kotlinx.android.synthetic.main.fragment_visitors.*

class VisitorsFragment : BaseMvpFragment<VisitorsContract.View, VisitorsContract.Presenter>(), VisitorsContract.View {

    private lateinit var visitorViews: ArrayList<ImageView>
    // Created together with the fragment, so it already exists when onViewCreated attaches it.
    private var visitorAdapter = VisitorAdapter()

    companion object {
        fun newInstance(): VisitorsFragment {
            return VisitorsFragment()
        }
    }

    override fun createPresenter(): VisitorsPresenter {
        return VisitorsPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnVip.setOnClickListener(this)

        visitorViews = ArrayList()
        visitorViews.add(ivUser1)
        visitorViews.add(ivUser2)
        visitorViews.add(ivUser3)
        visitorViews.add(ivUser4)
        visitorViews.add(ivUser5)

        // Rows are horizontal and centred, with at most three avatars each and no scrolling. The
        // five-item cap therefore fits in a small, fixed area.
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(5)
                .setMaxViewsInRow(3)
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(false)
                .build()
        rcvVisitors.layoutManager = chipsLayoutManager
        rcvVisitors.adapter = visitorAdapter

        // A gender other than 0 gets the join-VIP text, and 0 gets the real-person text. If no
        // user info is loaded, the button keeps its layout text.
        UserInfoManager.get().userInfo?.also {
            if (it.gender != 0) {
                btnVip.setText(R.string.male_visitors_join_vip)
            } else {
                btnVip.setText(R.string.female_visitors_real)
            }
        }

        // The list is requested as a pull-down, so whatever the adapter already holds is replaced.
        presenter.fetchVisitors(true)
        presenter.fetchVisitorsSummary()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnVip -> {
                UserInfoManager.get().userInfo?.also {
                    // Uses the same gender rule as the button text set in onViewCreated. If no
                    // user info is loaded, the tap does nothing.
                    if (it.gender != 0) {
                        PageNavUtils.navToVip(requireActivity())
                    } else {
                        PageNavUtils.navToReal(requireActivity())
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    // Each result fully replaces the previous avatars, and a null list leaves the grid empty.
    override fun updateVisitorsView(list: List<VisitorRecord>?) {
        visitorAdapter.clear()
        list?.let {
            visitorAdapter.addCollection(it)
        }
        visitorAdapter.notifyDataSetChanged()
    }

    override fun updateVisitorsSummaryView(summary: VisitorsSummary?) {
        // Both counts fall back to 0 when there is no summary or a field is null.
        tvSummary.text = resources.getString(R.string.visitors_desc, summary?.allCount ?: 0, summary?.nearyCount ?: 0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_visitors
    }

    class VisitorAdapter : RecyclerAdapter<VisitorRecord>() {
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return UserAvatarHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as UserAvatarHolder
            val item = getItem(position)
            GlideUtil.loadAvatar(holder.avatar, item.user.headUrl)
        }

        /**
         * Records beyond the fifth are kept in the adapter but never shown. For example, eight
         * records display as five avatars.
         */
        override fun getItemCount(): Int {
            return super.getItemCount().coerceAtMost(5)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_visitor_avatar
        }
    }

    class UserAvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar = itemView.findViewById<ImageView>(R.id.avatar)
    }
}
