/*
 * Shows the cause record for the appointment passed in the intent as "ELSEPUBLISHBEAN". onCreate
 * reads that extra, attaches an inner adapter over the shared datas list and asks the presenter to
 * load the cause. The presenter answers through showCause, which puts the single record into datas
 * and refreshes the list. The pull-down and content-refresh callbacks repeat the same load, and
 * showPlaints and onError only stop the spinner. For each row, convert binds the user, status and
 * money fields, then builds an image grid from the comma-separated evidence string, reusing the
 * nested adapter when the row is recycled.
 */
package com.rentedex.app.invite.activity.retreat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.activity.offerdetails.LoadRefreshActivity
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.bean.ElsePublishBean
import com.rentedex.app.invite.bean.PlaintListBean
import app.invite.contract.ExamineContract
import com.rentedex.app.invite.mvp.ExaminePresenter
import app.launch.VipViewBinder
import app.date.comment.DateImageAdapter
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.ImageLoader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.invite.retreat.ui.CallUserClickListener
import app.invite.retreat.ui.CauseItemClickListener
import app.invite.retreat.ui.DateImageItemClickListener
import app.invite.retreat.ui.ImageItemClickListener

class RetreatListActivity : LoadRefreshActivity<ExamineContract.View, ExamineContract.Presenter>(),ExamineContract.View{

    /**
     * Backing list handed to GoCommentListAdapter; showCause edits it in place so the adapter
     * keeps seeing the same object, and after a load it holds exactly one record.
     */
    var datas: ArrayList<CauseBean> = ArrayList();
    /**
     * Set from the intent in onCreate; every load call dereferences it with !!, so a missing extra
     * throws NullPointerException at the first load.
     */
    var elsePublishBean: ElsePublishBean? = null

    /**
     * Comments are not shown on this screen, so this callback ignores its data.
     */
    override fun showComments(listData: List<CommentListBean>) {}

    // Width of one grid cell when [column] images share the row, separated by [space] pixels.
    private fun calculateImageSize(column: Int, space: Int): Int {
        // Worked example: with a 1080 px screen, dp_60 at 180 px and a space of 30 px for 3
        // columns, 1080 - 180 - 60 = 840 and 840 / 3 = 280 px per cell. Integer division drops any
        // remainder.
        val dp60 = resources.getDimensionPixelSize(com.rentedex.app.R.dimen.dp_60)
        val screenWidth: Int = DisplayUtils.getScreenWidth(MyApp.getAppContext()) - dp60 - (column - 1) * space
        return screenWidth / column
    }

    /**
     * Plaint data is not displayed here; the callback only ends the refresh indicator.
     */
    override fun showPlaints(data: List<PlaintListBean>) {
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipe.isRefreshing = false
    }

    /**
     * On failure the list keeps whatever was last shown; only the spinner is stopped.
     */
    override fun onError() {
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipe.isRefreshing = false
    }

    /**
     * The flag is set before the request, and this uses the same load call as onCreate and
     * onContentRefresh.
     */
    override fun pullDownRefresh() {
        this.isPullFresh = true
        this.presenter.loadCommentCause(elsePublishBean?.getAppointId(), elsePublishBean!!.getType());
    }
    override fun createPresenter(): ExamineContract.Presenter {
       return ExaminePresenter();
    }

    /**
     * The base handling runs first, then the cause is reloaded exactly as in pullDownRefresh.
     */
    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        this.isPullFresh = true
        this.presenter.loadCommentCause(elsePublishBean?.getAppointId(), elsePublishBean!!.getType());
    }

    /**
     * No paging: the screen only ever holds one record.
     */
    override fun loadMore() {
    }

    /**
     * Clearing before adding leaves exactly one item even after repeated refreshes. The adapter
     * lookup is null-safe because the adapter is attached only in onCreate.
     */
    override fun showCause(causeBean : CauseBean) {
        datas.clear()
        datas.add(causeBean)
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipe.isRefreshing = false
        val adapter = findViewById<RecyclerView>(R.id.recyClerData).adapter
        adapter?.notifyDataSetChanged()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.text=""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(com.rentedex.app.R.mipmap.login_icon_back, 0, 0, 0)
        setTitle("退邀约")

        // This must run before the load at the end of onCreate, which reads the bean with !!.
        this.elsePublishBean = intent.getParcelableExtra("ELSEPUBLISHBEAN");
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipe.setBackgroundColor(Color.parseColor("#F4F4F4"))

        // The adapter receives the datas reference itself, which is why showCause can update it
        // with notifyDataSetChanged.
        val retreatListAdapter = GoCommentListAdapter(this, R.layout.item_retreat_list, datas)
        findViewById<RecyclerView>(R.id.recyClerData).adapter = retreatListAdapter
        // Transparent dividers drawn before the first and after the last row, set to 10dp, act as
        // spacing around the card.
        val dividerItemDecoration = DividerItemDecoration(this, 1, R.color.transparent)
        dividerItemDecoration.setShowFirstDivider(true)
        dividerItemDecoration.setShowLastDivider(true)
        dividerItemDecoration.setDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp_10))
        findViewById<RecyclerView>(R.id.recyClerData).addItemDecoration(dividerItemDecoration)
        retreatListAdapter.setOnItemClickListener(CauseItemClickListener(this));
        // The load is started only after the adapter is attached, so the notifyDataSetChanged in
        // showCause has an adapter to refresh.
        this.presenter.loadCommentCause(elsePublishBean?.getAppointId(), elsePublishBean!!.getType());
    }

    inner class GoCommentListAdapter(
            context: Context,
            resLayoutId: Int,
            datas: List<CauseBean>
    ) : CommonAdapter<CauseBean>(context, resLayoutId, datas) {
        /**
         * The adapter's context, for its click listeners.
         */
        val context: Context get() = mContext

        override fun convert(holder: ViewHolder?, data: CauseBean?, position: Int) {

            val userCertifiedView = holder?.getView<TextView>(R.id.nickname)
            // Builds a UserInfo from the row so VipViewBinder can mark the head photo and
            // nickname. gender is a string parsed with toInt, which throws NumberFormatException
            // on non-numeric text.
            val userinfo = UserInfo()
            userinfo.vipLevel = data!!.vipLevel
            userinfo.isVip = data.isVip
            userinfo.gender = data.gender.toInt()
            userinfo.isReal = data.isReal
            userinfo.isVerify = data.certification
            VipViewBinder.bindRealNameAndVip(holder?.getView<ImageView>(R.id.head_photo)!!, userCertifiedView!!, userinfo)

            holder!!.setText(R.id.name, data.nickName)
            holder.setText(R.id.date, data!!.cancelTime)
            holder.setText(R.id.from, data.description)

            if (data.profession != null) {
                holder.setVisible(R.id.tou_su_zhiye,true)
                if (holder.setText(R.id.tou_su_zhiye, data!!.profession) == null) {
                    holder.setVisible(R.id.tou_su_zhiye,false)
                }
            } else {
                holder.setVisible(R.id.tou_su_zhiye,false)
            }

            // Status 1, 2 and 3 map to fixed labels. Any other value leaves the text unchanged, so
            // a recycled row keeps its earlier label.
            when (data.status) {
                1 -> holder.setText(R.id.tou_su_yanzhengtxt, "待审核")
                2 -> holder.setText(R.id.tou_su_yanzhengtxt, "已通过")
                3 -> holder.setText(R.id.tou_su_yanzhengtxt, "未通过")
            }

            holder.setText(R.id.invitation_title, data!!.title)
            // Gender 0 selects the female icon and background; every other value selects the male
            // ones.
            if (data!!.gender.toInt() == 0) {
                holder.setImageResource(R.id.age, R.mipmap.ic_gender_female)
                holder.setBackgroundRes(R.id.age_bg, R.drawable.bg_gender_female)
            } else {
                holder.setImageResource(R.id.age, R.mipmap.ic_gender_male)
                holder.setBackgroundRes(R.id.age_bg, R.drawable.bg_gender_male)
            }
            // The age is computed from the parsed birthday and written into the is_vip view.
            holder.setText(R.id.is_vip, DateUtils.getAge(DateUtils.parseOrNow(data!!.birthDay)).toString())
            ImageLoader.loadMediumThumbnail(mContext,
                    holder.getView<View>(R.id.avatar) as ImageView, data!!.headUrl, data!!.gender.toInt())

            holder.setOnClickListener(R.id.avatar, CallUserClickListener(this, data))

            // amount is shown as text with a fixed currency suffix appended.
            holder.setText(R.id.offline_price, data.amount.toString() + "星贝币")
            val recyclerView = holder.getView<RecyclerView>(R.id.images)
            holder.setText(R.id.tou_sutxt, data!!.reason)
            // Null or empty content shows a fixed placeholder instead.
            if (data!!.content.isNullOrEmpty()) {
                holder.setText(R.id.tou_su_shuomingtxt, "未填写")
            }else {
                holder.setText(R.id.tou_su_shuomingtxt, data!!.content)
            }
            val evidences = data!!.evidence

            // Null or empty evidence clears the grid a recycled row may still show.
            if (null != evidences && evidences.isNotEmpty()) {

                val dateImgList = ArrayList<ImageInfo>()
                // Each comma-separated piece becomes one image. For example, "a,b" gives two
                // items, and "a," gives "a" plus an empty-string item.
                if (evidences.contains(",")) {
                    val evidencesArray = evidences.split(",")

                    for (str in evidencesArray) {
                        val imageInfo = ImageInfo()
                        imageInfo.img = str
                        dateImgList.add(imageInfo)
                    }
                } else {
                    dateImgList.clear()
                    val imageInfo = ImageInfo()
                    imageInfo.img = evidences
                    dateImgList.add(imageInfo)
                }
                // A recycled row already has a DateImageAdapter, so it is refilled rather than
                // recreated. The click listener is set again so it refers to this row's list and
                // data.
                if (recyclerView != null && recyclerView.adapter != null) {
                    val adapter = recyclerView.adapter as DateImageAdapter
                    adapter.setOnItemClickListener(ImageItemClickListener(adapter,recyclerView,dateImgList, this, data,recyclerView))
                    adapter.clear()
                    adapter.addAll(dateImgList)
                    adapter.notifyDataSetChanged()
                } else {
                    // On the first bind the grid adapter is created with a cell width for 3
                    // columns and 10dp spacing. This branch attaches DateImageItemClickListener,
                    // while the reuse branch attaches ImageItemClickListener.
                    recyclerView?.adapter= DateImageAdapter(calculateImageSize(
                            3, resources.getDimensionPixelSize(R.dimen.dp_10)
                    ), false)

                    val adapPter = (recyclerView?.adapter as DateImageAdapter)
                    adapPter.setOnItemClickListener(DateImageItemClickListener(adapPter,recyclerView,dateImgList, this, data, recyclerView))
                    adapPter.clear()
                    adapPter.addAll(dateImgList)
                    adapPter.notifyDataSetChanged()
                }
            } else {
                (recyclerView?.adapter as? DateImageAdapter)?.let {
                    it.clear()
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}
