/*
 * Shows the people who took an appointment as a scrolling list, with a presenter supplying the
 * rows. onCreate reads the appointment id and an optional appointed-user id from the intent, binds
 * an adapter to listData and asks for the first page. The first load, pull-down, load-more and
 * content refresh all call loadApplies with those same two ids, and results come back through
 * showReceivers, showEmptyView or onError. Before each request the code sets isPullFresh, and the
 * callback reads it to choose between replacing and appending rows.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.ApplyBean
import com.rentedex.app.invite.bean.ViewReceiverBean
import app.invite.contract.ViewReceiverContract
import com.rentedex.app.invite.mvp.ViewReceiverPresenter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.launch.VipViewBinder
import app.common.util.DateUtils
import app.common.util.ImageLoader

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.invite.offer.listener.ReceiverChatClickListener
import app.invite.offer.listener.ReceiverUserClickListener
import app.invite.offer.listener.NoOpClickListener

/**
 * 查看接单人详情界面
 *
 */
class ViewReceiverActivity : LoadRefreshActivity<ViewReceiverContract.View, ViewReceiverContract.Presenter>(), ViewReceiverContract.View {
    //发单id
    private var appointmentId = ""
    //指定接单人id
    private var appointUserId: String? = null
    /**
     * Intent extra keys that the launching screen fills in and onCreate reads back.
     */
    companion object {
        //订单id
        const val APPOINTMENTID = "appointmentId"
        //指定接单人id
        const val appointUserIdKey = "APPOINTUSERID"
    }

    override fun createPresenter(): ViewReceiverContract.Presenter = ViewReceiverPresenter()

    /**
     * false makes showReceivers append the next page instead of replacing the list.
     */
    override fun loadMore() {
        isPullFresh = false
        presenter.loadApplies(isPullFresh, appointmentId,  appointUserId)
    }

    override fun pullDownRefresh() {
        isPullFresh = true
        presenter.loadApplies(isPullFresh, appointmentId,  appointUserId)
    }

    /**
     * The adapter holds this same list object, so the list is only changed in place and never
     * reassigned; notifyDataSetChanged then redraws the new contents.
     */
    var listData = ArrayList<ViewReceiverBean>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        setTitle("接单人详情")

        appointmentId = intent.getStringExtra(APPOINTMENTID)
        // The appointed-user id may be absent, in which case null is passed on to every load.
        appointUserId = intent.getStringExtra(appointUserIdKey)
        titleBarHelper.rightBarButton.setOnClickListener(NoOpClickListener)
        // The safe call means no adapter is attached if the layout has no such RecyclerView.
        findViewById<RecyclerView>(R.id.recyClerData)?.adapter = ViewReceiverAdapter(this, R.layout.item_view_receiver, listData)
        isPullFresh = true
        presenter.loadApplies(isPullFresh, appointmentId,  appointUserId)
    }

    /**
     * Only stops the refresh spinner; rows already shown are kept.
     */
    override fun onError() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
    }

    class ViewReceiverAdapter(context: Context, layoutId: Int,
                              datas: List<ViewReceiverBean>): CommonAdapter<ViewReceiverBean>(context, layoutId, datas) {
        /**
         * The adapter's context, for its click listeners.
         */
        val context: Context get() = mContext

        /**
         * Rows are recycled, so the first-row-only view fuzhu must be hidden explicitly on every
         * other position, or a reused holder would keep it visible.
         */
        override fun convert(holder: ViewHolder?, bean: ViewReceiverBean?, position: Int) {
            if (position == 0) {
                holder?.setVisible(R.id.fuzhu,true)
            } else {
                holder?.setVisible(R.id.fuzhu,false)
            }
            val nameTextView: TextView? = holder?.getView(R.id.nameTextView)
            // A UserInfo is filled from the bean only so VipViewBinder can draw the VIP badge and
            // name styling.
            val userInfo = UserInfo();
            userInfo.vipLevel = bean!!.vipLevel
            userInfo.gender = bean.gender
            userInfo.isVerify = bean.isVerify
            userInfo.isReal = bean.isReal
            userInfo.isVip = bean.isVip
            VipViewBinder.bindRealNameAndVip(holder?.getView<ImageView>(R.id.iv_vip)!!, nameTextView!!, userInfo)
            holder.setText(R.id.userName,bean.nickName)
            holder.setOnClickListener(R.id.im, ReceiverChatClickListener(this, bean))
            // gender 0 selects the female icon and background; any other value, including unknown
            // ones, gets the male set.
            if (bean.gender == 0) {
                holder.setImageResource(R.id.genderIcon, R.mipmap.ic_gender_female)
                holder.setBackgroundRes(R.id.genderIco, R.drawable.bg_gender_female)
            } else {
                holder.setImageResource(R.id.genderIcon, R.mipmap.ic_gender_male)
                holder.setBackgroundRes(R.id.genderIco, R.drawable.bg_gender_male)
            }
            // Joins creation time and amount, e.g. amount 3 gives "<createTime>下了3个订单".
            holder.setText(R.id.userInfo,bean.createTime+"下了"+bean.amount+"个订单")
            // Age is computed from the birthday string through DateUtils rather than read from the
            // bean.
            holder.setText(R.id.age_text, DateUtils.getAge(DateUtils.parseOrNow(bean.birthday)).toString())
            ImageLoader.loadMediumThumbnail(mContext, holder.getView<View>(R.id.avatar) as ImageView, bean.headUrl, bean.gender)
            holder.setOnClickListener(R.id.avatar, ReceiverUserClickListener(this, bean))
        }
    }

    /**
     * With fewer than 20 rows loaded the reload replaces the list: 12 rows gives true. With 20 or
     * more rows it is treated as a next page and appended: 25 rows gives false.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        isPullFresh = listData.size < 20
        presenter.loadApplies(isPullFresh, appointmentId,  appointUserId)
    }


    /**
     * The spinner is stopped only on a refresh. finishLoading is called in both branches so
     * load-more can trigger again.
     */
    override fun showReceivers(gameList: List<ViewReceiverBean>) {
        if(isPullFresh){
           listData.clear()
           listData.addAll(gameList)
           findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
        }else{
           listData.addAll(gameList)
        }
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        loadListener?.finishLoading()
    }

    /**
     * Clears the rows before the base empty view appears so stale entries are not left behind it.
     */
    override fun showEmptyView() {
        listData.clear()
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    override fun showApplies(commonReception: List<ApplyBean>) {

    }
}
