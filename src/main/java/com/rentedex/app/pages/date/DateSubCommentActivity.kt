/*
 * Shows one date comment with its replies and lets the user post a reply to it. onCreate reads the
 * parent comment and its id from the intent, seeds SubCommentAdapter with the parent as the first
 * row, and asks the presenter for replies with pullDown true. The View callbacks then update the
 * screen: showComments appends fetched replies, addComment inserts a new one, onCommentPosted
 * clears the input, onCommentRefreshed hides the keyboard and finishLoading ends a scroll load.
 * The adapter's list is the shared state: the parent stays at index 0 and replies follow it.
 */
package com.rentedex.app.pages.date

import app.date.comment.DateSubCommentClickListener
import app.date.comment.DateSubCommentContract
import app.date.comment.DateSubCommentRefresher
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import app.util.ToastUtil2
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.UserInfoManager
import app.moments.ui.CommentHolder
import app.common.util.ImageLoader
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_sub_comment.*

class DateSubCommentActivity : MvpTitleBarActivity<DateSubCommentContract.View, DateSubCommentContract.Presenter>(),
        DateSubCommentContract.View {

    // Both fields are set in onCreate before any presenter call uses parentId.
    @State
    lateinit var parent: DateComment
    @State
    lateinit var parentId: String

    lateinit var commentAdapter: SubCommentAdapter

    // Only attached to rcvComments once showComments gets a pull-down result, so scroll loading
    // cannot start before the first load returns.
    private lateinit var loadListener: OnScrollLoadListener

    override fun getLayout(): Int {
        return R.layout.activity_sub_comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("评论详情")
        // Clears the back button's text and shows the back arrow icon on its left instead.
        titleBarHelper.leftBarButton.setText("")
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        // Extras are read on every creation: the intent survives recreation, and there is no
        // DateSubCommentActivity$$StateSaver to restore the @State fields. Without an id extra,
        // the parent's own id is used.
        parent = intent.getSerializableExtra(PARENT_EXTRA) as DateComment
        parentId = intent.getStringExtra(PARENT_ID_EXTRA) ?: parent.id

        // The parent goes in through the constructor so it becomes row 0.
        commentAdapter = SubCommentAdapter(parent)
        commentAdapter.setOnItemClickListener(DateSubCommentClickListener(this, rcvComments))
        loadListener = DateSubCommentRefresher(this)

        rcvComments.adapter = commentAdapter

        btnComment.setOnClickListener(this)

        // start loading
        presenter.loadComments(parentId, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnComment -> {
                // A true result consumes the click and nothing is posted; a null checker makes the
                // comparison false and the reply goes ahead.
                if (UserInfoManager.get().checker?.isAlbumUnlocked(supportFragmentManager) == true) {
                    // checker intercept
                    return
                }
                val content = edtComment.text.toString()
                // Empty text only shows a toast; text of spaces alone still passes this check.
                if (content.isEmpty()) {
                    ToastUtil2.show("请输入评论内容")
                } else {
                    // Replies always target parentId, never the row that was tapped.
                    presenter.replyComment(parentId, content)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun createPresenter(): DateSubCommentPresenter {
        return DateSubCommentPresenter()
    }

    companion object {
        const val PARENT_ID_EXTRA = "parent_id"
        const val PARENT_EXTRA = "parent"
    }

    class SubCommentAdapter(comment: DateComment?) : BaseRecyclerAdapter<DateComment>() {

        /**
         * A null comment leaves the list empty, so row 0 is then a reply, not the parent.
         */
        init {
            if (comment != null) {
                dataSet.add(comment)
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_moment_comment
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): CommentHolder {
            return CommentHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val commentHolder = holder as CommentHolder
            val comment = getItem(position) as DateComment
            ImageLoader.loadUserAvatarCropped(commentHolder.avatar, comment.user)
            commentHolder.nameView.text = comment.user.nickName

            commentHolder.commentView.text = comment.content
            commentHolder.timeView.text = comment.createTime

            // The name, avatar and whole row share one listener, which tells them apart by the
            // view it receives.
            commentHolder.nameView.setOnClickListener(onItemClickListener)
            commentHolder.avatar.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)
            // Hidden on every row.
            commentHolder.replyView.visibility = View.GONE

            // the parent comment (first item) gets a white background
            if (position == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }


    }

    override fun onCommentRefreshed() {
        // hide keyboard
        val windowToken = window?.currentFocus?.windowToken ?: return
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onCommentPosted() {
        edtComment.text.clear()
    }

    override fun showComments(list: List<DateComment>?, pullDown: Boolean) {
        if (pullDown) {
            // Clearing first keeps exactly one copy of loadListener attached after every
            // pull-down, instead of adding another each time.
            rcvComments.clearOnScrollListeners()
            rcvComments.addOnScrollListener(loadListener)
        }

        if (list != null) {
            // Rows are appended after what is already there, parent included; a pull-down does not
            // clear earlier rows here.
            commentAdapter.addAll(list)
        }
        // Runs even when list is null, so the view redraws after every load.
        commentAdapter.notifyDataSetChanged()
    }

    override fun addComment(comment: DateComment) {
        // Index 1 puts the new reply directly under the parent; with only the parent present (size
        // 1) this is an append.
        commentAdapter.dataSet.add(1, comment)
        commentAdapter.notifyItemInserted(1)
    }

    override fun finishLoading() {
        // Lets the scroll listener accept the next load request.
        loadListener.completeScrollLoad()
    }
}
