/*
 * Shows a pull-to-refresh, paged list of comments of one type, built on a shared load/refresh
 * fragment base. The fragment asks the presenter for comments, passing a flag and the type taken
 * from its arguments. The presenter answers through showComments, showEmptyView or onError, which
 * update the shared datas list and the swipe indicator. GoCommentListAdapter binds each row
 * straight from datas, and each row holds a nested image grid whose taps open a gallery at the
 * chosen picture. The hasMore flag set before every load decides whether the next result replaces
 * datas or is added to it.
 */
package app.invite.comment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.bean.PlaintListBean
import com.rentedex.app.invite.fragment.offlinedating.LoadRefreshFragment
import app.invite.contract.ExamineContract
import com.rentedex.app.invite.mvp.ExaminePresenter
import app.launch.Navigator
import app.launch.VipViewBinder
import app.date.comment.DateImageAdapter
import com.rentedex.app.pages.gallery.ImageGalleryActivity
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.ImageLoader
import app.common.util.InputValidator
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import kotlinx.android.synthetic.main.fragment_load_refresh.*

class GoCommentListFragment : LoadRefreshFragment<ExamineContract.View, ExamineContract.Presenter>(), ExamineContract.View {
    // Backing list for the row adapter. The same instance is handed to GoCommentListAdapter, so
    // every clear or addAll here shows up once notifyDataSetChanged is called.
    var datas: ArrayList<CommentListBean> = ArrayList()
    // Comment category sent with every load. It stays 1 unless the arguments carry ARG_TYPE.
    private var type = 1
    // A new ExaminePresenter serves this fragment's loadCommentsByType calls.
    override fun createPresenter(): ExamineContract.Presenter {
        return ExaminePresenter()
    }

    // Only comment results matter to this list, so the cause and complaint callbacks of the shared
    // view contract do nothing.
    override fun showCause(causeBean: CauseBean) {}
    override fun showComments(data: List<CommentListBean>) {
        // hasMore true marks a fresh first load (a pull-down or a short list), so old rows are
        // dropped before the new page is added. false means loadMore, so the page is added after
        // the existing rows.
        if (hasMore) {
            datas.clear()
        }
        datas.addAll(data)
        // Ends both the load-more state and the swipe spinner, whichever path started the request.
        loadMoreListener?.finishLoading()
        recyClerData!!.adapter?.notifyDataSetChanged()
        swipe_refresh_layout.setRefreshing(false)
    }

    override fun showPlaints(data: List<PlaintListBean>) {}
    // Clears the rows before the base shows its empty view, so no old comments stay beneath it.
    override fun showEmptyView() {
        setEmptyState(false)
        datas.clear()
        recyClerData!!.adapter?.notifyDataSetChanged()
        super.showEmptyView()
    }

    override fun onContentRefresh(view: View?) {
        super.onContentRefresh(view)
        // Chooses between reload and append from the current size. With 5 rows hasMore is true and
        // the result replaces them. With 20 or more rows it is false and the result is appended.
        hasMore = datas.size < 20
        presenter.loadCommentsByType(hasMore, type)
    }

    override fun pullDownRefresh() {
        // A pull-down always starts again from the first page, so showComments replaces datas.
        hasMore = true
        presenter.loadCommentsByType(hasMore, type)
    }

    override fun loadMore() {
        // Asks for the next page. Because hasMore is false, showComments keeps the existing rows.
        hasMore = false
        presenter.loadCommentsByType(hasMore, type)
    }

    override fun isReloading(): Boolean {
        // True only when no comments are held and the base's lazy loading is enabled.
        return datas!!.size <= 0 && isLazyEnabled
    }

    // Width of one image cell: the screen width minus the dp_60 padding and the gaps between
    // columns, split evenly. For example, a 1080 px screen with 180 px padding, 3 columns and 30
    // px gaps gives (1080 - 180 - 60) / 3 = 280 px. Integer division drops any remainder.
    private fun calculateImageSize(column: Int, space: Int): Int {
        val screenWidth = DisplayUtils.getScreenWidth(MyApp.getAppContext())
        val padding = resources.getDimensionPixelSize(R.dimen.dp_60)
        return (screenWidth - padding - space * (column - 1)) / column
    }

    override fun isSizeZero(): Boolean {
        return datas!!.size <= 0
    }

    // On a failed load the spinner is stopped, but datas is left as it was.
    override fun onError() {
        setEmptyState(false)
        swipe_refresh_layout.setRefreshing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The type is read before super.onViewCreated, so it already holds the passed value when
        // the base setup runs.
        val arg = arguments
        if (arg != null) {
            type = arg.getInt(ARG_TYPE)
        }
        super.onViewCreated(view, savedInstanceState)
        val adapter = GoCommentListAdapter(requireContext(), R.layout.item_gocomment_list, datas)
        recyClerData!!.adapter = adapter
        // A transparent divider that serves only as spacing: dp_10 gaps, including above the first
        // row and below the last.
        val mDividerItemDecoration = com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.color.transparent)
        // Row taps do nothing, and long taps return false.
        adapter.setOnItemClickListener(object : com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean = false
        })
        mDividerItemDecoration.setShowFirstDivider(true)
        mDividerItemDecoration.setShowLastDivider(true)
        mDividerItemDecoration.setDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp_10))
        recyClerData!!.addItemDecoration(mDividerItemDecoration)
    }

    inner class GoCommentListAdapter(context: Context, layoutResId: Int,
                                     datas: List<CommentListBean>) : CommonAdapter<CommentListBean>(context, layoutResId, datas) {
        /**
         * Binds one comment row. The badges (real-name icon, age background, profession and VIP
         * text) are shown for comments that are not anonymous. For anonymous ones they are shown
         * only when the commenter is the current user or the description equals the fixed text
         * checked below; otherwise they are hidden. Every branch sets each badge view, because
         * recycled rows would otherwise keep the previous row's state.
         */
        override fun convert(holder: ViewHolder, data: CommentListBean, i: Int) {
            val vipView = holder.getView<TextView>(R.id.vip_text)
            // A UserInfo is built from the row's fields only so it can be passed to VipViewBinder,
            // which fills the real-name icon and the VIP text.
            var userInfo = UserInfo()
            userInfo.vipLevel = data.vipLevel
            userInfo.isVip = data.isVip
            userInfo.gender = data.gender
            userInfo.isReal = data.isReal
            userInfo.isVerify = data.certification
            var comment = data.comment
            if (comment.isAnonymous == 1) {
                if (InputValidator.isCurrentUser(comment.userId.toString())) {
                    holder.setVisible(R.id.real_name_icon, true)
                    holder.setVisible(R.id.age_bg, true)
                    val profession: String? = data.profession
                    // The profession is shown only when present. If setText yields null, the view
                    // is hidden again.
                    if (profession != null) {
                        holder.setVisible(R.id.profession_name, true)
                        val updatedHolder = holder.setText(R.id.profession_name, profession)
                        if (updatedHolder == null) {
                            holder.setVisible(R.id.profession_name, false)
                        }
                    } else {
                        holder.setVisible(R.id.profession_name, false)
                    }
                    holder.setVisible(R.id.vip_text, true)
                    var real_v = holder.getView<ImageView>(R.id.real_name_icon)!!
                    VipViewBinder.bindRealNameAndVip(real_v, vipView!!, userInfo)
                } else if (data.description == "我的评价") {
                    holder.setVisible(R.id.real_name_icon, true)
                    holder.setVisible(R.id.age_bg, true)
                    val profession: String? = data.profession
                    if (profession != null) {
                        holder.setVisible(R.id.profession_name, true)
                        val updatedHolder = holder.setText(R.id.profession_name, profession)
                        if (updatedHolder == null) {
                            holder.setVisible(R.id.profession_name, false)
                        }
                    } else {
                        holder.setVisible(R.id.profession_name, false)
                    }
                    holder.setVisible(R.id.vip_text, true)
                    var real_v = holder.getView<ImageView>(R.id.real_name_icon)!!
                    VipViewBinder.bindRealNameAndVip(real_v, vipView!!, userInfo)
                } else {
                    holder.setVisible(R.id.real_name_icon, false)
                    holder.setVisible(R.id.age_bg, false)
                    holder.setVisible(R.id.profession_name, false)
                    holder.setVisible(R.id.vip_text, false)
                }
            } else {
                holder.setVisible(R.id.real_name_icon, true)
                holder.setVisible(R.id.age_bg, true)
                val profession: String? = data.profession
                if (profession != null) {
                    holder.setVisible(R.id.profession_name, true)
                    val updatedHolder = holder.setText(R.id.profession_name, profession)
                    if (updatedHolder == null) {
                        holder.setVisible(R.id.profession_name, false)
                    }
                } else {
                    holder.setVisible(R.id.profession_name, false)
                }
                holder.setVisible(R.id.vip_text, true)
                var real_v = holder.getView<ImageView>(R.id.real_name_icon)!!
                VipViewBinder.bindRealNameAndVip(real_v, vipView!!, userInfo)
            }
            // Name, date and description are set on every bind, whatever the anonymity setting.
            holder.setText(R.id.name, data.nickName)
            holder.setText(R.id.date, comment.createTime)
            holder.setText(R.id.from, data.description)
            // Status 1 and status 3 each show a review-state icon, and status 2 hides it. Any
            // other value leaves the image as the recycled view last had it.
            when (comment.status) {
                1 -> {
                    holder.setVisible(R.id.image, true)
                    holder.setImageResource(R.id.image, R.drawable.to_audit)
                }
                2 -> {
                    holder.setVisible(R.id.image, false)
                }
                3 -> {
                    holder.setVisible(R.id.image, true)
                    holder.setImageResource(R.id.image, R.drawable.not_pass)
                }
            }

            val videoPrice: Int = data.amount
            // The amount is shown as a number followed by a fixed text suffix.
            holder.setText(R.id.offline_price, videoPrice.toString() + "云朵币")
            holder.setText(R.id.dataOfflineContent, data.title)
            //设置性别
            if (data.gender == 0) {
                // Gender 0 selects the female icon and background. Any other value falls through
                // to the male pair.
                holder.setImageResource(R.id.gender, R.mipmap.ic_gender_female)
                holder.setBackgroundRes(R.id.age_bg, R.drawable.bg_gender_female)
            } else {
                holder.setImageResource(R.id.gender, R.mipmap.ic_gender_male)
                holder.setBackgroundRes(R.id.age_bg, R.drawable.bg_gender_male)
            }
            // The age is derived from birthDay through DateUtils and shown as a plain number.
            holder.setText(R.id.age, DateUtils.getAge(DateUtils.parseOrNow(data.birthDay)).toString()) // 设置年龄
            val mImgAvatar = holder.getView<ImageView>(R.id.avatar) as ImageView
            ImageLoader.loadGenderAvatar(mContext, mImgAvatar, data.headUrl, data.gender)
            // The avatar opens the profile of toUser only when isAnonymous is 2, when toUser is
            // the current user, or when the description equals the fixed text; otherwise the tap
            // does nothing. This anonymity test uses 2, whereas the badge logic above uses 1.
            holder.setOnClickListener(R.id.avatar, View.OnClickListener {
                if (comment.isAnonymous == 2) {
                    Navigator.openUserProfile(mContext, data.toUser.toString(), data.gender);
                } else if (InputValidator.isCurrentUser(data.toUser.toString())) {
                    Navigator.openUserProfile(mContext, data.toUser.toString(), data.gender);
                } else if (data.description == "我的评价") {
                    Navigator.openUserProfile(mContext, data.toUser.toString(), data.gender);
                }
            })
            var mRecyclerView: RecyclerView? = holder.getView<RecyclerView>(R.id.images)
            holder.setText(R.id.ping_fentxt, data.scoreDesp)
            holder.setText(R.id.startxt, comment.score.toInt().toString() + "星")
            // A null or empty comment gets a fixed placeholder text instead of a blank field.
            if (comment.content.isNullOrEmpty()) {
                holder.setText(R.id.commenttxt, "无")
            } else {
                holder.setText(R.id.commenttxt, comment.content)
            }
            val images = comment.imgUrl
            var imageList: ArrayList<ImageInfo> = ArrayList()
            if (images != null) {
                // imgUrl is a comma-separated list: "a,b" yields two entries, and a trailing comma
                // yields an extra empty one. Text without a comma becomes a single entry.
                if (images.contains(",")) {
                    for (url in images.split(",").toTypedArray()) {
                        val info = ImageInfo()
                        info.img = url
                        imageList.add(info)
                    }
                } else {
                    imageList.clear()
                    val info = ImageInfo()
                    info.img = images
                    imageList.add(info)
                }
                // A recycled row keeps its nested adapter, so it is reused and refilled. The click
                // listener is replaced on each bind, so taps read this row's images.
                val imageAdapter: DateImageAdapter? = mRecyclerView?.adapter as DateImageAdapter?
                if (imageAdapter != null) {
                    imageAdapter.setOnItemClickListener(DateImageClickListener(imageAdapter, mRecyclerView, imageList, this, mRecyclerView))
                    imageAdapter.clear()
                    imageAdapter.addAll(imageList)
                    imageAdapter.notifyDataSetChanged()
                } else {
                    // First bind of this grid: the image adapter is created with cells sized for
                    // three columns and dp_10 gaps.
                    mRecyclerView?.setAdapter(DateImageAdapter(calculateImageSize(3, resources.getDimensionPixelSize(R.dimen.dp_10)), false))
                    val imageAdapters = mRecyclerView?.adapter as DateImageAdapter
                    imageAdapters.setOnItemClickListener(DateItemClickHolder(imageAdapters, mRecyclerView, imageList, this, mRecyclerView))
                    imageAdapters.clear()
                    imageAdapters.addAll(imageList)
                    imageAdapters.notifyDataSetChanged()
                }
            } else {
                // With no images, any adapter left over from a previous row is emptied so its
                // pictures do not appear again.
                val imageAdapter: DateImageAdapter? = mRecyclerView?.adapter as DateImageAdapter?
                imageAdapter?.clear()
                imageAdapter?.notifyDataSetChanged()
            }
        }
    }

    // Tap handler for the nested image grid. On a tap, the URLs are collected from imageAdapter's
    // current dataSet rather than from imageList, so the gallery matches what the grid shows.
    private inner class DateImageClickListener(private val imageAdapter: DateImageAdapter, view: RecyclerView?, imageList: ArrayList<ImageInfo>, commentAdapter: GoCommentListAdapter, recyclerView: RecyclerView?) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(view) {
        private val imageList: ArrayList<ImageInfo>
        private val commentAdapter: GoCommentListAdapter
        private val imagesView: RecyclerView?
        override fun onItemClick(view: View?, position: Int) {
            // Ignores taps that no longer map to an adapter position.
            if (position == RecyclerView.NO_POSITION) return
            val list = ArrayList<String?>()
            for (info in imageAdapter.dataSet) {
                list.add(info.img)
            }
            // Opens the gallery at the tapped index within the full URL list.
            ImageGalleryActivity.launchAt(activity, position, list)
        }

        /**
         * construct a DateImageClickListener
         *
         * @param imageAdapter DateImageAdapter, use get current adapter data
         * @param recyclerView RecyclerView, recyclerView holder load to
         */
        init {
            this.imageList = imageList
            this.commentAdapter = commentAdapter
            this.imagesView = recyclerView
        }
    }

    // Has the same tap behaviour as DateImageClickListener. It is attached when the grid's adapter
    // is first created, while reused adapters get DateImageClickListener.
    private inner class DateItemClickHolder(private val imageAdapter: DateImageAdapter, view: RecyclerView?, imageList: ArrayList<ImageInfo>, commentAdapter: GoCommentListAdapter, recyclerView: RecyclerView?) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(view) {
        private val imageList: ArrayList<ImageInfo>
        private val commentAdapter: GoCommentListAdapter
        private val imagesView: RecyclerView?
        override fun onItemClick(view: View?, position: Int) {
            if (position == RecyclerView.NO_POSITION) return
            val list = ArrayList<String?>()
            for (info in imageAdapter.dataSet) {
                list.add(info.img)
            }
            ImageGalleryActivity.launchAt(activity, position, list)
        }

        /**
         * construct a DateItemClickHolder
         *
         * @param imageAdapter DateImageAdapter, use get current adapter data
         * @param recyclerView RecyclerView, recyclerView holder load to
         */
        init {
            this.imageList = imageList
            this.commentAdapter = commentAdapter
            this.imagesView = recyclerView
        }
    }

    // ARG_TYPE is read in onViewCreated and stored in type.
    companion object {
        /**
         * The key for the value handed to `loadCommentsByType` as its second argument.
         */
        const val ARG_TYPE = "type"
    }
}
