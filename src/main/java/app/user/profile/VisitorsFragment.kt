/*
 * Shows a visitor summary line, up to five visitor avatars, and a button whose label and action
 * depend on the user's gender. onViewCreated wires the button, list and adapter, sets the label,
 * and only then asks the presenter for visitors and the summary. Results come back through
 * showVisitors and showSummary. The label and the click handler apply the same gender test,
 * reading from UserInfoManager, so they stay in step.
 */
package app.user.profile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.launch.Navigator
import app.ui.base.fragment.BaseMvpFragment
import app.ui.adapter.BaseRecyclerAdapter
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.bean.VisitorsSummary
import com.rentedex.app.pages.user.VisitorsPresenter

class VisitorsFragment : BaseMvpFragment<VisitorsContract.View, VisitorsContract.Presenter>(), VisitorsContract.View {

    companion object {

        fun newInstance(): VisitorsFragment {
            return VisitorsFragment()
        }

    }

    /**
     * Filled with the five ivUser image views in onViewCreated. Because it is lateinit, reading it
     * before then throws.
     */
    private lateinit var visitorViews: ArrayList<ImageView>
    /**
     * Created with the fragment, so presenter results can be added to it before or after it is
     * attached to the list.
     */
    private var visitorAdapter = VisitorAdapter()

    override fun createPresenter(): VisitorsPresenter {
        return VisitorsPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_visitors
    }

    /**
     * Must only run while the fragment's view exists. A null summary or a null count falls back to
     * 0, so a missing summary renders as 0 and 0.
     */
    override fun showSummary(summary: VisitorsSummary?) {
        view!!.findViewById<TextView>(R.id.tvSummary).text = resources.getString(
                R.string.visitors_desc,
                summary?.allCount ?: 0,
                summary?.nearyCount ?: 0)
    }

    /**
     * Replaces the list rather than appending: clear, add all, then do a full refresh. A null list
     * leaves the adapter empty.
     */
    override fun showVisitors(list: List<VisitorRecord>?) {
        visitorAdapter.clear()
        list?.let { visitorAdapter.addAll(it) }
        visitorAdapter.notifyDataSetChanged()
    }

    /**
     * With no user info the button click does nothing. Any other id goes to the base class
     * handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnVip -> {
                val userInfo = UserInfoManager.get().userInfo
                userInfo?.let {
                    // gender 0 takes the female path
                    if (it.gender != 0) {
                        Navigator.startVipJoinForResult(requireActivity())
                    } else {
                        Navigator.startRealPersonVerification(requireActivity())
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnVip).setOnClickListener(this)
        visitorViews = ArrayList()
        visitorViews.add(view.findViewById(R.id.ivUser1))
        visitorViews.add(view.findViewById(R.id.ivUser2))
        visitorViews.add(view.findViewById(R.id.ivUser3))
        visitorViews.add(view.findViewById(R.id.ivUser4))
        visitorViews.add(view.findViewById(R.id.ivUser5))
        val chipsLayoutManager = ChipsLayoutManager.a(context)
                .c(1)
                .d(5)
                .b(3)
                .a(Gravity.CENTER)
                .a(false)
                .a()
        // The same RecyclerView gets both the layout manager and the adapter before any load
        // starts.
        view.findViewById<RecyclerView>(R.id.rcvVisitors).layoutManager = chipsLayoutManager
        view.findViewById<RecyclerView>(R.id.rcvVisitors).adapter = visitorAdapter

        val uInfo = UserInfoManager.get().userInfo
        uInfo?.let {
            // Uses the same gender test as onClick, so the label matches the screen the button
            // opens. With no user info, the label keeps its layout default.
            if (it.gender == 0) {
                view.findViewById<Button>(R.id.btnVip).setText(R.string.female_visitors_real)
            } else {
                view.findViewById<Button>(R.id.btnVip).setText(R.string.male_visitors_join_vip)
            }
        }

        // Requests start last, once the button, list and adapter are in place.
        presenter.loadVisitors(true)
        presenter.loadSummary()
    }

    /**
     * Shows at most five avatars. The base count is capped, so a list of 8 records binds positions
     * 0 to 4 only.
     */
    class VisitorAdapter : BaseRecyclerAdapter<VisitorRecord>() {
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return UserAvatarHolder(itemView)
        }

        override fun getItemCount(): Int {
            return super.getItemCount().coerceAtMost(5)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates UserAvatarHolder.
            val holder1 = holder as UserAvatarHolder
            val visitorRecord = getItem(position)
            ImageLoader.loadUserAvatarCropped(holder1.avatarView, visitorRecord.user)
        }

        override fun getItemLayoutRes(viewType: Int): Int {
            return R.layout.item_visitor_avatar
        }
    }

    /**
     * Finds the avatar image view once per holder, so binding only has to load the picture.
     */
    class UserAvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(com.tencent.qcloud.ugckit.R.id.avatar)
    }

}
