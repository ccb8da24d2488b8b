/*
 * Shows one comment with its replies in a list and lets the user post a new reply to it. onCreate
 * takes the parent comment from the intent or from saved state, seeds SubCommentAdapter with it as
 * row 0 and asks the presenter for the first page. The presenter later calls back
 * updateCommentListView, appendComment, clearCommentView and hideSoftKeyboard. Loading of further
 * pages is left to the scroll listener, which is attached only after a first-page result arrives.
 */
package com.rentedex.app.pages.moments

import app.moments.ui.MomentSubCommentClickListener
import app.moments.ui.MomentSubCommentLoadMoreTask
import app.moments.ui.CommentHolder
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.UserInfoManager
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import app.util.ToastUtil2
import app.ui.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_sub_comment.*

class MomentSubCommentActivity :
        MvpTitleBarActivity<MomentSubCommentContract.View, MomentSubCommentContract.Presenter>(), MomentSubCommentContract.View
{
    // Kept across recreation by the state saver together with parentId; both must be set before
    // the adapter and the fetch in onCreate use them.
    @State lateinit var parent: MomentComment
    @State lateinit var parentId: String

    lateinit var commentAdapter: SubCommentAdapter

    private lateinit var loadListener: OnScrollLoadListener

    override fun createPresenter(): MomentSubCommentPresenter {
        return MomentSubCommentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "评论详情"
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        // On recreation the intent is not read again, so both fields must already hold their
        // restored values or the lateinit reads below throw.
        if (savedInstanceState == null) {
            parent = intent.getSerializableExtra(parentKey) as MomentComment
            // Falls back to the parent's own id when no separate id extra was passed.
            parentId = intent.getStringExtra(parentIdKey) ?: parent.id
        }

        // The parent sits at index 0, which is why replies are inserted from index 1 and row 0 is
        // drawn white.
        commentAdapter = SubCommentAdapter(parent)
        commentAdapter.setOnItemClickListener(MomentSubCommentClickListener(this, rcvComments))
        rcvComments.adapter = commentAdapter
        // Built here but only added to the list in updateCommentListView.
        loadListener = MomentSubCommentLoadMoreTask(this)

        btnComment.setOnClickListener(this)

        presenter.fetchSubComments(parentId, true)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnComment -> {
                // Posting stops here when the checker reports true; a null checker lets it
                // continue.
                if (UserInfoManager.get().checker?.isAlbumUnlocked(supportFragmentManager) == true)
                    return

                val comment = edtComment.text.toString()

                if (comment.isEmpty()) {
                    ToastUtil2.show("请输入评论内容")
                    return
                }

                // The parent comment's id is sent as the moment id to comment on.
                presenter.comment(parentId, comment)
            }
            else -> super.onClick(v)
        }
    }

    override fun getLayout() = R.layout.activity_sub_comment

    override fun hideSoftKeyboard() {
        // 收起输入法键盘
        val view = window?.currentFocus
        val token = view?.windowToken
        if (token != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun clearCommentView() {
        edtComment.text.clear()
    }

    override fun updateCommentListView(list: List<MomentComment>?, pullDown: Boolean) {
        if (pullDown) {
            // Clearing first keeps a repeated first-page load from stacking several load-more
            // listeners on the list.
            rcvComments.clearOnScrollListeners()
            rcvComments.addOnScrollListener(loadListener)
        }

        // Items are appended after those already held; a null list only triggers the refresh.
        list?.let { commentAdapter.addAll(it) }
        commentAdapter.notifyDataSetChanged()
    }

    override fun appendComment(momentComment: MomentComment) {
        // Index 1 puts the new reply directly under the parent, ahead of older replies.
        commentAdapter.dataSet.add(1, momentComment)
        commentAdapter.notifyItemInserted(1)
    }

    class SubCommentAdapter(comment: MomentComment?): BaseRecyclerAdapter<MomentComment>() {
        init { if (comment != null) dataSet.add(comment) }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_moment_comment
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): CommentHolder {
            return CommentHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CommentHolder

            val item = getItem(position)
            ImageLoader.loadUserAvatarCropped(holder.avatar, item.user)
            holder.nameView.text = item.user.nickName
            holder.commentView.text = item.content
            holder.timeView.text = item.createTime

            holder.nameView.setOnClickListener(onItemClickListener)
            holder.avatar.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)

            holder.replyView.visibility = View.GONE

            // 第一项是父评论，使用白色背景
            if (position == 0)
                // Both branches are needed because recycled views keep the colour of the row they
                // last showed.
                holder.itemView.setBackgroundColor(Color.WHITE)
            else
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        /**
         * parentKey carries the Serializable parent comment and is required; parentIdKey is
         * optional.
         */
        const val parentKey = "parent"
        const val parentIdKey = "parent_id"
    }
}
