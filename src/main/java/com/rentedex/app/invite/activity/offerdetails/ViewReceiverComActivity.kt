/*
 * Shows the applicants for one appointment as a list fed by the presenter's loadReceivers, which
 * takes only the appointment id. Rows arrive through showApplies as ApplyBean items, and
 * showReceivers is left empty. Every request is wrapped in appointmentId?.let, so when the intent
 * carries no id nothing is requested and the list stays empty. isPullFresh is set before each call
 * and read in showApplies to replace or append listData, which the adapter shares.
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
import app.common.util.ImageLoader

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.invite.offer.listener.ApplyChatClickListener
import app.invite.offer.listener.ApplyUserClickListener

/**
 * 查看接单人详情界面
 *
 */
class ViewReceiverComActivity : LoadRefreshActivity<ViewReceiverContract.View, ViewReceiverContract.Presenter>(), ViewReceiverContract.View {
    //订单id
    private var appointmentId: String ?= null

    /**
     * Intent extra key read in onCreate.
     */
    companion object {
        //订单id
        const val appointmentIdKey = "appointmentId"
    }


    override fun createPresenter(): ViewReceiverContract.Presenter = ViewReceiverPresenter()



    /**
     * Shared by reference with the adapter and only mutated in place, so notifyDataSetChanged
     * shows its current contents.
     */
    var listData = ArrayList<ApplyBean>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        setTitle("接单人详情")

        appointmentId = intent.getStringExtra(appointmentIdKey)
        findViewById<RecyclerView>(R.id.recyClerData)?.adapter = ViewReceiverAdapter(this, R.layout.item_view_receiver, listData)
        // The first page is requested only when the extra was supplied.
        appointmentId?.let {
            isPullFresh = true
            presenter.loadReceivers(isPullFresh, it)
        }

    }

    override fun onError() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
    }

    class ViewReceiverAdapter(context: Context, layoutId: Int,
                              datas: List<ApplyBean>): CommonAdapter<ApplyBean>(context, layoutId, datas) {
        /**
         * The adapter's context, for its click listeners.
         */
        val context: Context get() = mContext

        /**
         * Rows are recycled, so fuzhu is set visible or hidden on every bind, shown only at
         * position 0.
         */
        override fun convert(holder: ViewHolder?, bean: ApplyBean?, position: Int) {
            if (position == 0) {
                holder?.setVisible(R.id.fuzhu,true)
            } else {
                holder?.setVisible(R.id.fuzhu,false)
            }
            val nameTextView: TextView? = holder?.getView(R.id.nameTextView)
            val userInfo = UserInfo();
            userInfo.vipLevel = bean!!.vipLevel
            userInfo.gender = bean.gender
            userInfo.isVerify = bean.isVerify
            userInfo.isReal = bean.isReal
            userInfo.isVip = bean.isVip
            VipViewBinder.bindRealNameAndVip(holder?.getView<ImageView>(R.id.iv_vip)!!, nameTextView!!, userInfo)
            holder.setText(R.id.userName,bean.nickName)
            holder.setOnClickListener(R.id.im, ApplyChatClickListener(this, bean))
            // gender 0 selects the female icon and background; any other value gets the male set.
            if (bean.gender == 0) {
                holder.setImageResource(R.id.genderIcon, R.mipmap.ic_gender_female)
                holder.setBackgroundRes(R.id.genderIco, R.drawable.bg_gender_female)
            } else {
                holder.setImageResource(R.id.genderIcon, R.mipmap.ic_gender_male)
                holder.setBackgroundRes(R.id.genderIco, R.drawable.bg_gender_male)
            }
            // The order count is always the literal 1 here, appended after the apply time.
            holder.setText(R.id.userInfo,bean.applyTime+"下了1个订单")
            // Age comes straight from the bean, with no birthday parsing.
            holder.setText(R.id.age_text, bean.age.toString())
            ImageLoader.loadMediumThumbnail(mContext, holder.getView<View>(R.id.avatar) as ImageView, bean.headUrl, bean.gender)
            holder.setOnClickListener(R.id.avatar, ApplyUserClickListener(this, bean))
        }
    }

    /**
     * On a refresh the list is replaced and the spinner stopped; otherwise the page is appended.
     * In both cases the adapter is notified and the loader released.
     */
    override fun showApplies(commonReception: List<ApplyBean>) {
        if(isPullFresh){
            listData.clear()
            listData.addAll(commonReception)
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
        }else{
            listData.addAll(commonReception)
        }
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        loadListener?.finishLoading()
    }

    /**
     * false means the result is appended; the request is skipped when there is no appointment id.
     */
    override fun loadMore() {
        isPullFresh = false
        appointmentId?.let {
            presenter.loadReceivers(isPullFresh, it)
        }
    }

    /**
     * true means the result replaces the list.
     */
    override fun pullDownRefresh() {
        isPullFresh = true
        appointmentId?.let {
            presenter.loadReceivers(isPullFresh, it)
        }
    }

    /**
     * Empties the rows before the base empty view is shown.
     */
    override fun showEmptyView() {
        listData.clear()
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    /**
     * Below 20 loaded rows the reload replaces the list, for example 5 rows gives true; at 20 or
     * more rows it appends.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        isPullFresh = listData.size < 20
        appointmentId?.let {
            presenter.loadReceivers(isPullFresh, it)
        }
    }


    override fun showReceivers(gameList: List<ViewReceiverBean>) {

    }

}
