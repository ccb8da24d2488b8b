/*
 * Shows one date entry as a header row above its comment list, and lets the viewer like it,
 * comment on it, delete it if they own it, or report its owner otherwise. onCreate reads the date
 * id, builds the adapter and asks the presenter to load the date. The presenter then calls back
 * through the contract's View methods: showDate, showComments, addComment and setRefreshing. Those
 * methods change the DateItem held by the adapter and redraw the header holder when it is
 * attached. Changes to counts or like state are posted as UpdateDateItemEvent, and a deletion is
 * posted as DeleteDateEvent before the activity finishes.
 */
package com.rentedex.app.pages.date

import app.date.comment.DateDetailContract
import app.date.comment.ActionClickListener
import app.date.comment.CommentClickListener
import app.date.comment.CommentSubmitListener
import app.date.comment.DeleteDateListener
import app.date.comment.DismissDialogListener
import app.date.comment.LikeActionCallback
import app.date.comment.PhotoClickHandler
import app.date.comment.DateDetailViewHolder
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetAction
import com.evvator.android.radwidget.cupertino.CupertinoActionSheetDialog
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.Comment
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent

import app.launch.Navigator
import app.launch.VipViewBinder
import app.moments.ui.CommentAdapter
import app.moments.ui.CommentHolder
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import app.util.ToastUtil2
import kotlinx.android.synthetic.main.activity_date_detail.*
import org.greenrobot.eventbus.EventBus

class DateDetailActivity : MvpTitleBarActivity<DateDetailContract.View, DateDetailContract.Presenter>(), DateDetailContract.View, CupertinoActionSheetDialog.OnActionClickListener {

    /**
     * Saved and restored by the generated StateSaver; it is assigned from the intent only on a
     * fresh start.
     */
    @State lateinit var dateId: String

    /**
     * Holds the current DateItem as dateDetail, and every View callback reads and changes it
     * there.
     */
    lateinit var commentAdapter: DetailCommentAdapter

    /**
     * Kept so that a sheet already on screen can be dismissed before a new one is shown.
     */
    var actionDialog: CupertinoActionSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate, which runs before the title bar and
        // layout are set up.
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)

        title = ""
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        titleBarHelper.rightBarButton.text = ""
        titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_menu_more, 0, 0, 0)

        // On recreation the id comes from saved state, so the intent is read only when there is no
        // saved bundle.
        if (savedInstanceState == null) {
            dateId = intent.getStringExtra(EXTRA_DATE_ID)
        }

        // Nothing can be loaded without an id, so the screen closes at once instead of calling the
        // presenter.
        if (!::dateId.isInitialized) {
            finish()
            return
        }
        initViews()
        presenter.loadDate(dateId)

        presenter.setLike(dateId, true)
    }

    private fun initViews() {
        // The header's click targets all route to a single ActionClickListener bound to this
        // activity.
        commentAdapter = DetailCommentAdapter(calcImageSize(), ActionClickListener(this))
        // Whatever DateItem the caller passed lets the header draw right away, before the
        // presenter's load returns.
        commentAdapter.dateDetail = intent.getSerializableExtra(EXTRA_DATE) as DateItem?
        commentAdapter.setOnItemClickListener(CommentClickListener(this, rcvComments))
        rcvComments.adapter = commentAdapter
        btnComment.setOnClickListener(CommentSubmitListener(this))
        // Assigned here, so finishLoadingComments relies on onCreate having reached initViews.
        onLoadListener = LikeActionCallback(this)
        rcvComments.setNestedScrollingEnabled(false)
        rcvComments.addOnScrollListener(onLoadListener)
    }

    private fun calcImageSize(): Int {
        // Splits the width left after fixed margins into three equal sizes, with two dp_6 gaps
        // between them. For example, with a 1080 px screen and dimensions of 222, 150 and 6 px,
        // the result is (1080-222-150-12)/3 = 232.
        return (DisplayUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.dp_74) - resources.getDimensionPixelSize(R.dimen.dp_50) - resources.getDimensionPixelSize(R.dimen.dp_6) * 2) / 3
    }

    override fun getLayout(): Int {
        return R.layout.activity_date_detail
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rightBarButton -> showActionDialog()
            else -> super.onClick(v)
        }
    }

    /**
     * Offers exactly one action plus cancel: the first choice for the date's owner and the second
     * for anyone else, decided by comparing user ids.
     */
    private fun showActionDialog() {
        dismissActionDialog()
        val actions = ArrayList<CupertinoActionSheetAction>()
        val myId = UserInfoManager.get().getUserInfo()?.id
        val uid = commentAdapter.dateDetail?.user?.id
        if (myId == uid) {
            actions.add(CupertinoActionSheetAction.create("删除"))
        } else {
            actions.add(CupertinoActionSheetAction.create("举报"))
        }
        val cancelAction = CupertinoActionSheetAction("取消")
        cancelAction.setDestructive(false)
        actionDialog = CupertinoActionSheetDialog.newInstance(null, null, actions, cancelAction)
        actionDialog?.show(supportFragmentManager, "action")
    }


    private fun dismissActionDialog() {
        actionDialog?.dismissAllowingStateLoss()
    }

    /**
     * The position is ignored because the sheet holds one action, and the same ownership check as
     * showActionDialog picks what it means. The owner gets a confirm dialog whose positive button
     * deletes the date; others go to the report screen for the owner.
     */
    override fun onActionClick(dialog: CupertinoActionSheetDialog?, position: Int) {
        dialog?.dismissAllowingStateLoss()

        val myId = UserInfoManager.get().getUserInfo()?.id
        val uid = commentAdapter.dateDetail?.user?.id
        if (myId == uid) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("要删除这条约会吗？")
                .setNegativeButton("取消", DismissDialogListener())
                .setPositiveButton("确定", DeleteDateListener(this))
                .show()
        } else {
            commentAdapter.dateDetail?.user?.let {
                Navigator.startReportUser(this, it.id)
            }
        }
    }

    override fun createPresenter(): DateDetailPresenter {
        return DateDetailPresenter()
    }

    override fun showDate(dateInfo: DateItem) {
        // A date that is already deleted is not drawn: the user sees a toast and the screen
        // follows the normal deletion path.
        if (dateInfo.isDeleted) {
            ToastUtil2.show("约会已删除")
            onDateDeleted(dateInfo.id)
            return
        }
        commentAdapter.dateDetail = dateInfo
        // Only the header at adapter position 0 is rebound; the comment rows stay untouched.
        commentAdapter.notifyItemChanged(0, dateInfo)
    }

    override fun showComments(data: List<DateComment>?, pullDown: Boolean) {
        // A pull-down load replaces the list, while other loads append to it. Null data adds
        // nothing, so a null pull-down leaves the list empty.
        if (pullDown) {
            commentAdapter.clear()
        }
        if (data != null) {
            commentAdapter.addAll(data)
        }

        commentAdapter.notifyDataSetChanged()
    }

    fun updateLikeView() {

    }

    override fun onDateDeleted(id: String) {
        EventBus.getDefault().post(DeleteDateEvent(id))
        finish()
    }

    override fun addComment(comment: DateComment) {
        // The newest comment goes first in the data set, which is adapter position 1 because the
        // header occupies position 0.
        commentAdapter.dataSet.add(0, comment)
        commentAdapter.notifyItemInserted(1)

        val date = commentAdapter.dateDetail
        // The count changes on the model even when the header is off screen, so the next bind
        // shows it. The visible view and event update only when the holder is attached.
        if (date != null) {
            date.commentCount += 1
            val dateHolder = rcvComments.findViewHolderForAdapterPosition(0) as? DateDetailViewHolder
            if (dateHolder != null) {
                updateCommentCountView(dateHolder, date)
            }
        }
    }

    override fun clearCommentInput() {
        edtComment.text.clear()
    }

    override fun onCommentSubmitted() {
        // 隐藏键盘
        window?.currentFocus?.windowToken?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun updateCommentCountView(dateHolder: DateDetailViewHolder, dateInfo: DateItem) {
        // Redraws just the count text and broadcasts the new totals so other screens showing this
        // date can sync.
        dateHolder.commentCountText.text = dateInfo.commentCount.toString()
        EventBus.getDefault().post(UpdateDateItemEvent(dateInfo.id, dateInfo.commentCount, dateInfo.isLike, dateInfo.likeCount))
    }

    override fun showEmpty() {
        showEmptyView()
    }

    override fun finishLoadingComments() {
        onLoadListener.completeScrollLoad()
    }

    /**
     * Flips the like state and moves likeCount one step to match. For example, liking at 5 gives
     * 6, and unliking at 6 gives 5.
     */
    override fun setRefreshing(like: Boolean) {
        val date = commentAdapter.dateDetail
        if (date != null) {
            date.isLike = like
            if (like) {
                date.likeCount++
            } else {
                date.likeCount--
            }
            val dateHolder = rcvComments.findViewHolderForAdapterPosition(0) as? DateDetailViewHolder
            if (dateHolder != null) {
                DetailCommentAdapter.updateLikeView(dateHolder, date)
            }
        }
    }

    lateinit var onLoadListener: OnScrollLoadListener

    /**
     * Shows the date header at position 0 and the comments after it. Position n maps to data index
     * n-1.
     */
    class DetailCommentAdapter(val imageSize: Int, val dateClickListener: View.OnClickListener) : RecyclerAdapter<DateComment>() {
        companion object {
            const val VIEW_TYPE_HEADER = 1
            /**
             * Sets the liked or unliked colour and icon and the count, then posts the totals.
             * Every header bind therefore posts an event as well.
             */
            fun updateLikeView(dateHolder: DateDetailViewHolder, info: DateItem) {
                if (info.isLike) {
                    dateHolder.likeCountText.setTextColor(0xFF333333.toInt())
                    dateHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_liked)
                } else {
                    dateHolder.likeCountText.setTextColor(0xFF848484.toInt())
                    dateHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_like)
                }
                dateHolder.likeCountText.text = info.likeCount.toString()
                EventBus.getDefault().post(UpdateDateItemEvent(info.id, info.commentCount, info.isLike, info.likeCount))
            }
        }

        var dateDetail: DateItem? = null

        override fun getItemCount(): Int {
            // Counts one extra row for the header, so an empty comment list still shows one item.
            return super.getItemCount() + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) VIEW_TYPE_HEADER else 0
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == VIEW_TYPE_HEADER) {
                val holder = DateDetailViewHolder(itemView, imageSize, true)
                // The detail icon is hidden in this header but still gets the shared listener.
                holder.detailIcon.visibility = View.GONE
                holder.userLayout.setOnClickListener(dateClickListener)
                holder.detailIcon.setOnClickListener(dateClickListener)
                holder.msgButton.setOnClickListener(dateClickListener)
                holder.likeIcon.setOnClickListener(dateClickListener)
                holder.likeCountText.setOnClickListener(dateClickListener)
                return holder
            } else {
                return CommentHolder(itemView)
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return if (viewType == VIEW_TYPE_HEADER) R.layout.header_date_detail else R.layout.item_date_comment
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DateDetailViewHolder) {
                val dateItem = dateDetail
                if (dateItem != null) {
                    updateDateView(holder, dateItem)
                }
            } else if (holder is CommentHolder) {
                // The header offset is removed here, so adapter position 1 reads data index 0.
                val item = getItem(position - 1) as Comment
                CommentAdapter.bind(holder, item, onItemClickListener)
            }
        }

        private fun updateDateView(dateHolder: DateDetailViewHolder, dateInfo: DateItem) {
            ImageLoader.loadMediumThumbnail(dateHolder.avatar, dateInfo.user.headUrl, dateInfo.user.gender)

            dateHolder.nicknameText.text = dateInfo.user.nickName
            // Gender 0 selects the female icon and background; any other value selects the male
            // ones.
            if (dateInfo.user.gender == 0) {
                dateHolder.genderIcon.setImageResource(R.mipmap.ic_gender_female)
                dateHolder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_female)
            } else {
                dateHolder.genderIcon.setImageResource(R.mipmap.ic_gender_male)
                dateHolder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_male)
            }
            VipViewBinder.bindRealNameAndVip(dateHolder.realIcon, dateHolder.svipText, dateInfo.user)

            // A missing birthday shows an age of "0" instead of a computed value.
            dateInfo.user.birthday?.let {
                val stamp = DateUtils.parseDateTime(it)
                dateHolder.ageText.text = DateUtils.getAge(stamp).toString()
            } ?: let {
                dateHolder.ageText.text = "0"
            }

            // This visibility is set after VipViewBinder has handled the same icon, so it decides
            // the final state.
            if (dateInfo.user.isReal == 1) {
                dateHolder.realIcon.visibility = View.VISIBLE
            } else {
                dateHolder.realIcon.visibility = View.GONE
            }

            if (TextUtils.isEmpty(dateInfo.user.profession)) {
                dateHolder.jobText.text = ""
                dateHolder.jobText.visibility = View.GONE
            } else {
                dateHolder.jobText.text = dateInfo.user.profession
                dateHolder.jobText.visibility = View.VISIBLE
            }

            if (dateInfo.isLike) {
                dateHolder.likeCountText.setTextColor(0xFF333333.toInt())
                dateHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_liked)
            } else {
                dateHolder.likeCountText.setTextColor(0xFF848484.toInt())
                dateHolder.likeIcon.setImageResource(R.mipmap.ic_home_moment_like)
            }

            updateLikeView(dateHolder, dateInfo)

            // The location appears both in this combined line and in addressText below.
            val infoText = "${dateInfo.location}/${dateInfo.user.height}cm/${dateInfo.user.weight}kg"
            dateHolder.userInfoText.text = infoText
            dateHolder.themeText.text = dateInfo.theme
            dateHolder.datetimeText.text = DateUtils.formatExpireTime(dateInfo.dateDay)
            dateHolder.addressText.text = dateInfo.location
            // A comma-separated type list is shown space-separated, so "a,b" becomes "a b".
            dateHolder.dateTypeText.text = "期望对象：${dateInfo.dateType.replace(",", " ")}"

            dateHolder.likeCountText.text = dateInfo.likeCount.toString()
            dateHolder.commentCountText.text = dateInfo.commentCount.toString()

            val imageInfoList = ImageListParser.parse(dateInfo.imgUrl)
            dateHolder.imageAdapter.clear()
            dateHolder.imageAdapter.addAll(imageInfoList)
            dateHolder.imageAdapter.notifyDataSetChanged()
            // A new click handler is attached on every bind, so it always refers to the DateItem
            // just drawn.
            dateHolder.imageAdapter.setOnItemClickListener(PhotoClickHandler(dateInfo, dateHolder, dateHolder.imageList))

            if (imageInfoList.isEmpty()) {
                dateHolder.imageList.visibility = View.GONE
            } else {
                dateHolder.imageList.visibility = View.VISIBLE
            }

            val uid = dateInfo.user.id
            val myId = UserInfoManager.get().getUserInfo()?.id
            // Users cannot message themselves, so the button is hidden on their own date.
            // TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(uid, myId)) {
                dateHolder.msgButton.visibility = View.GONE
            } else {
                dateHolder.msgButton.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * These are the intent extra keys read in onCreate and initViews; EXTRA_DATE must carry a
         * serializable DateItem or be absent.
         */
        const val EXTRA_DATE_ID = "dateId"
        const val EXTRA_DATE = "date"
    }
}
