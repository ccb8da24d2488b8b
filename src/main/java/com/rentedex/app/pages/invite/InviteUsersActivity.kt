/*
 * Shows a paged list of invited users for one invite type, taken from the launch intent and kept
 * in a @State field. onCreate wires a pull-to-refresh listener, a scroll listener for paging, the
 * list adapter and a tab listener, then asks the presenter for the first page using the checked
 * tab's VIP flag. The presenter calls back through showUsers, which replaces the list on pullDown
 * and appends otherwise. It also calls showInviteInfo, which fills the tab counts, and
 * finishLoading, which stops the refresh spinner and resets the scroll listener.
 */
package com.rentedex.app.pages.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.InviteInfo
import com.rentedex.app.bean.InviteUser

import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.util.loadMediumThumbnail
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_invite_users.*
import app.pages.invite.InviteTypeChangeListener
import app.pages.invite.InviteUsersPager
import app.pages.invite.InviteUsersRefreshListener
import app.pages.invite.InviteUsersContract

class InviteUsersActivity : MvpTitleBarActivity<InviteUsersContract.View, InviteUsersContract.Presenter>(),
        InviteUsersContract.View {

    /**
     * Lateinit, and assigned in onCreate, so finishLoading must not run before onCreate has done
     * so.
     */
    private lateinit var loadListener: OnScrollLoadListener
    private lateinit var userAdapter: InviteAdapter

    @State
    lateinit var type: String

    companion object {

        const val EXTRA_TYPE = "type"
        const val TYPE_INDIRECT = "INDIRECT"  //获取下级邀请人接口
        const val TYPE_DIRECT = "DIRECT"  //获取直接邀请人接口
        const val TYPE_FEMALE = "FEMALE"  //获取女性邀请人接口

        fun start(context: Context, type: String){
            val intent = Intent(context, InviteUsersActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.activity_invite_users

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent is read only on a fresh start; after recreation the @State field is left as
        // it is, so the original type stays in use.
        if (savedInstanceState == null){
            type = intent.getStringExtra(EXTRA_TYPE)
        }

        title = ""
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0,0,0)

        srlContent.setOnRefreshListener(InviteUsersRefreshListener(this))

        loadListener = InviteUsersPager(this)
        userAdapter = InviteAdapter()

        rcvUsers.adapter = userAdapter
        rcvUsers.addOnScrollListener(loadListener)

        // Hiding the tabs leaves their checked state readable, so checkVip still returns a value
        // for this type.
        if(type == TYPE_FEMALE) {//女性
            rgpTabs.visibility = View.GONE
        }
        rgpTabs.setOnCheckedChangeListener(InviteTypeChangeListener(this))

        // The first request is a pullDown load, so the first page replaces whatever the adapter
        // holds.
        presenter.loadUsers(type, checkVip(), true)
    }

    override fun createPresenter(): InviteUsersPresenter = InviteUsersPresenter()

    override fun showUsers(list: List<InviteUser>?, pullDown: Boolean) {
        if (pullDown){
            userAdapter.clear()
            if (list != null){
                userAdapter.addAll(list)
            }
            // Reassigning the adapter after clearing makes the list rebind from scratch instead of
            // relying on a change notification.
            rcvUsers.adapter = userAdapter
        }else{
            if (list != null){
                userAdapter.addAll(list)
            }
            userAdapter.notifyDataSetChanged()
        }
    }

    override fun showInviteInfo(info: InviteInfo?) {
        // A null info, or null counts, shows 0 on both tabs.
        rbVip.text = "会员(${info?.vipCount ?: 0})"
        rbGeneral.text = "非会员(${info?.userCount ?: 0})"
    }

    override fun finishLoading() {
        srlContent.isRefreshing = false
        loadListener.reset()
    }

    /**
     * True only while the rbVip tab is checked; any other checked tab, or none, gives false.
     */
    fun checkVip(): Boolean = rgpTabs.checkedRadioButtonId == R.id.rbVip

    class InviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
        val date: TextView = itemView.findViewById(R.id.date)

    }

    class InviteAdapter : BaseRecyclerAdapter<InviteUser>() {
        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_invite_record
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return InviteViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates InviteViewHolder instances.
            val vh = holder as InviteViewHolder
            val item = getItem(position)

            vh.avatar.loadMediumThumbnail(item.headUrl, item.gender)
            vh.name.text = item.nickName
            // A gender of 0 gets one name colour; any other value gets the second.
            if (item.gender == 0) {
                vh.name.setTextColor(0xFFFF5388.toInt())
            }else{
                vh.name.setTextColor(0xFF4B8FF7.toInt())
            }
            vh.date.text = item.createTime
        }

    }
}
