/*
 * Shows the replies under one date comment and lets the user post a new reply. onCreate reads the
 * parent comment from the intent, builds the list adapter and its click handling, then asks the
 * presenter for the first page of replies. The presenter answers through the View callbacks:
 * updateCommentListView fills or replaces the list, and appendComment adds a posted reply at the
 * end. After a post, clearCommentView and hideSoftKeyboard reset the input. The adapter is the one
 * piece of state that these callbacks and the click listener share.
 */
package com.rentedex.app.pages.date

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.moments.CommentHolder
import com.rentedex.app.util.GlideUtil

class SubCommentActivity : MvpTitleBarActivity<SubCommentContract.View, SubCommentContract.Presenter>(), SubCommentContract.View {
    override fun createPresenter() = SubCommentPresenter()


    /**
     * Assigned in onCreate before the first fetch, so presenter callbacks always find it
     * initialised.
     */
    private lateinit var commentAdapter: SubCommentAdapter
    /**
     * Its id keys both the reply fetch and the reply post.
     */
    private lateinit var parent: DateComment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("评论详情")


        titleBarHelper.leftBarButton.apply {
            text = ""
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }

        // The cast throws if the extra is missing or is not a DateComment, so callers must put one
        // under EXTRA_PARENT.
        parent = intent.getSerializableExtra(EXTRA_PARENT) as DateComment

        // With a null header, each adapter position maps directly to a loaded reply.
        commentAdapter = SubCommentAdapter(null)

        findViewById<RecyclerView>(R.id.rcvComments).apply {
            // One listener serves the avatar, the name and the whole row, all set in
            // onBindViewHolder, so the tapped view's id decides the action.
            commentAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(this) {
                override fun onItemClick(v: View?, position: Int) {
                    // Guards against taps on a row that is being removed or rebound.
                    if(position == RecyclerView.NO_POSITION) return
                    val item = commentAdapter.getItem(position)
                    when (v?.id) {
                        // Tapping the avatar or the name opens the author's profile. A tap
                        // elsewhere on the row does nothing.
                        R.id.avatar,
                        R.id.name -> {
                            PageNavUtils.navToProfile(this@SubCommentActivity, item.user)
                        }
                        else -> {

                        }
                    }
                }
            })
            adapter = commentAdapter
        }

        findViewById<Button>(R.id.btnComment).setOnClickListener(this)

        // pullDown true makes the first result replace whatever the adapter holds.
        presenter.fetchSubComments(parent.id, true)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnComment -> {//提交评论
                // If checker is null the post goes ahead. It is stopped only when isAlbumUnlocked
                // returns true.
                val admission = UserInfoManager.get().checker
                if(admission?.isAlbumUnlocked(supportFragmentManager) == true) return

                val commentEdtText = findViewById<EditText>(R.id.edtComment)
                val content = commentEdtText.text.toString()
                // Only a fully empty field is rejected, so whitespace-only text is still sent.
                if (content.isEmpty()) {
                    ToastUtils.show("请输入评论内容")
                    return
                }
                presenter.comment(parent.id.toString(), content)
            }
            else -> super.onClick(v)
        }
    }


    /**
     * With pullDown the list is cleared first, so a null result on a refresh leaves it empty. A
     * full refresh is signalled because the whole range may change.
     */
    override fun updateCommentListView(list: List<DateComment>?, pullDown: Boolean) {
        if (pullDown) commentAdapter.clear()

        if (list != null) commentAdapter.addCollection(list)

        commentAdapter.notifyDataSetChanged()
    }

    override fun appendComment(comment: DateComment) {
        commentAdapter.add(comment)
        // After add, the last adapter position holds the new reply: for example, 3 items become 4
        // and position 3 is inserted.
        commentAdapter.notifyItemInserted(commentAdapter.itemCount - 1)
    }

    override fun clearCommentView() {
        findViewById<EditText>(R.id.edtComment).text.clear()
    }

    override fun hideSoftKeyboard() {
        // Does nothing when no view has focus, because then there is no window token to hide the
        // keyboard from.
        window?.currentFocus?.windowToken?.run {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(this, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_sub_comment
    }


    companion object {

        const val EXTRA_PARENT = "parent"
    }


    /**
     * An optional header comment takes position 0 and shifts every stored reply down by one.
     */
    class SubCommentAdapter(private val header: DateComment?) : RecyclerAdapter<DateComment>() {
        override fun newViewHolder(itemView: View, viewType: Int): CommentHolder {
            return CommentHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_moment_comment
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as CommentHolder
            val item = getItem(position)
            GlideUtil.loadAvatar(h.avatar.context, h.avatar, item.user.headUrl)
            h.name.text = item.user.nickName
            h.comment.text = item.content
            h.time.text = item.createTime

            h.name.setOnClickListener(onItemClickListener)
            h.avatar.setOnClickListener(onItemClickListener)
            holder.itemView.setOnClickListener(onItemClickListener)

            // Reply buttons are hidden, so replies cannot be nested further.
            h.reply.visibility = View.GONE

            // Both branches set a colour because recycled holders keep the colour from their last
            // bind.
            if (position == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        }

        /**
         * The header adds one row: a non-null header with 3 replies gives 4.
         */
        override fun getItemCount(): Int {
            return if (header == null) {
                super.getItemCount()
            } else {
                super.getItemCount() + 1
            }
        }

        /**
         * With a header, position 2 returns stored reply 1.
         */
        override fun getItem(position: Int): DateComment {
            return if (header == null) {
                super.getItem(position)
            } else {
                if (position == 0) {
                    header
                } else {
                    super.getItem(position - 1)
                }
            }
        }
    }
}
