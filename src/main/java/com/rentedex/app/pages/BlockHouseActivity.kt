/*
 * Shows a screen of blocked accounts: onCreate styles the status bar, wires the back button and
 * sets up an endlessly repeating user list, then asks the presenter to load entries. The loaded
 * list arrives through showBlockItems, which updates the count label and refills the adapter. The
 * adapter wraps positions around its real items, so the list has no end.
 */
package com.rentedex.app.pages

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.BlockHouseContract
import app.launch.Navigator
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.BlockItem
import kotlinx.android.synthetic.main.activity_block_house.*

class BlockHouseActivity : MvpActivity<BlockHouseContract.View, BlockHouseContract.Presenter>(), BlockHouseContract.View {

    // Assigned in initViews. It must be set before showBlockItems runs, or the lateinit access
    // throws.
    lateinit var adapter: BlockUserAdapter

    override fun createPresenter(): BlockHousePresenter {
        return BlockHousePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_block_house
    }

    private fun initViews() {
        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        adapter = BlockUserAdapter()
        rcvUsers.adapter = adapter
        //禁用recycler，不能滑动
        rcvUsers.isEnabled = false
        run {
            rcvUsers.startScroll()
        }
    }

    // Back closes the screen through super.onBackPressed, and the guide button opens a web page.
    // Any other id goes to the base class handler.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                super.onBackPressed()
            }
            R.id.btnGuide -> {
                Navigator.startWebPage(this, "https://www.appsite.example/static/cheatguide.html")
            }
            else -> {
                super.onClick(v)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarTransparent(this, true)
        StatusBarUtil.setStatusBarLightMode(this, false)
        super.onCreate(savedInstanceState)
        // initViews runs before loadBlockItems so that the adapter already exists when the data
        // comes back.
        initViews()
        presenter.loadBlockItems()
    }

    override fun showBlockItems(data: List<BlockItem>?) {
        // A null list counts as "0". For example, 12 items give "12", so the span covers index 2
        // to 3 and shrinks only the trailing unit character to dp_12.
        val count = "${data?.size ?: "0"}"
        findViewById<TextView>(R.id.tvBlockCount).text =
            SpannableStringBuilder("${count}个").also { sb ->
                sb.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.dp_12)), count.length, count.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        // Clearing first makes each call replace the shown entries instead of appending to them.
        adapter.clear()
        data?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()

    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userView: TextView = itemView.findViewById(R.id.user)
        val resultView: TextView = itemView.findViewById(R.id.result)
    }

    class BlockUserAdapter : BaseRecyclerAdapter<BlockItem>() {

        override fun getItemCount(): Int {
            // The huge count lets the list keep scrolling, and getItem maps each position back
            // into the real data.
            return Int.MAX_VALUE
        }

        override fun getItem(index: Int): BlockItem? {
            // With no data this returns null, which avoids rem by zero. Otherwise, with 3 items,
            // position 7 maps to 7 rem 3 = 1.
            return if (super.getItemCount() == 0) {
                null
            } else super.getItem(index.rem(super.getItemCount()))
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_block_user
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return BlockHouseActivity.UserViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BlockHouseActivity.UserViewHolder
            val item = getItem(position)
            vh.userView.text = item?.userName ?: ""
            // Type 1 shows the banned label and type 2 the handled label. Any other type, or a
            // null item, shows blank.
            vh.resultView.text = when (item?.type) {
                1 -> "已封号"
                2 -> "已处理"
                else -> ""
            }
        }

    }
}
