/*
 * Runs an invite search screen with a search box, past keywords shown as wrapping chips, and a
 * banner image. onCreate builds the views, then asks the presenter for saved records and banner
 * info, which come back through showRecords and showExtraInfo. Editor actions and chip taps are
 * handled by listener objects that are given this activity. showKeywordCleared opens the result
 * screen for a keyword, and the stored banner info decides whether a banner tap opens a web page.
 */
package com.rentedex.app.invite.activity.serch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpActivity
import com.evvator.android.radwidget.util.StatusBarUtil
import com.rentedex.app.R
import com.rentedex.app.bean.SearchExtraInfo
import com.rentedex.app.db.model.SearchRecord
import app.launch.Navigator
import app.search.moments.SearchMomentsContract
import com.rentedex.app.pages.search.SearchMomentsPresenter
import kotlinx.android.synthetic.main.activity_search_moments.*
import app.invite.search.ui.SearchInviteEditorListener
import app.invite.search.ui.SearchRecordClickListener

class SearchInviteActivity : MvpActivity<SearchMomentsContract.View,
        SearchMomentsContract.Presenter>(), SearchMomentsContract.View {
    override fun getLayout(): Int = R.layout.activity_search_moments
    private var extraInfo: SearchExtraInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        // Views must be set up before the presenter loads, because showRecords uses recordAdapter,
        // a lateinit field that is assigned only in initViews.
        initViews()
        presenter.loadRecords()
        presenter.loadExtraInfo()
    }

    override fun createPresenter(): SearchMomentsPresenter {
        return SearchMomentsPresenter()
    }

    private fun initViews() {
        btnClearHistory.setOnClickListener(this)
        // Keyword chips wrap into centered rows of at most 10 views each.
        rcvRecords.layoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .setMaxViewsInRow(10)
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(true)
                .build()
        recordAdapter = RecordAdapter()

        // The click listener is attached before the adapter is set, so every bound keyword view
        // gets it.
        recordAdapter.setOnItemClickListener(SearchRecordClickListener(this, rcvRecords))
        rcvRecords.adapter = recordAdapter
        edtTopSearch.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH)
        edtTopSearch.setOnEditorActionListener(SearchInviteEditorListener(this))
        btnCancel.setOnClickListener(this)
        ivActivity.setOnClickListener(this)
    }

    override fun showKeywordCleared(keyword: String) {
        // The result screen reads the keyword from the "keyword" extra.
        val intent = Intent(this, SearchInviteResultActivity::class.java)
        intent.putExtra("keyword", keyword)
        startActivity(intent)
    }

    override fun showRecords(records: List<SearchRecord>?) {
        // Elvis binds tighter than ==, so a null list counts as size 0. For example, null or 0
        // records hides the title and clear button, and 3 records shows them. INVISIBLE keeps the
        // space they take up in the layout.
        if (records?.size ?: 0 == 0) {
            tvHistoryTitle.visibility = View.INVISIBLE;btnClearHistory.visibility = View.INVISIBLE
        } else {
            tvHistoryTitle.visibility = View.VISIBLE;btnClearHistory.visibility = View.VISIBLE
        }
        // The old list is cleared first, so each call replaces the chips instead of adding to
        // them.
        recordAdapter.clear()
        records?.let {
            recordAdapter.addAll(records)
        }
        recordAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClearHistory -> presenter.loadSearchMoments()
            com.evvator.android.radui.R.id.btnCancel -> onBackPressed()
            // A banner tap does nothing until showExtraInfo has stored info that has a non-null
            // url.
            R.id.ivActivity -> extraInfo?.let { it.url?.let { url -> Navigator.startWebPage(this, url) } }
        }
    }

    fun hideSoftKeyboard() {
        val view = window?.currentFocus
        // Returns early when no view has focus, since there is no window token to pass to the
        // input manager.
        val windowToken = view?.windowToken ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Reading this before initViews runs throws UninitializedPropertyAccessException.
     */
    lateinit var recordAdapter: RecordAdapter

    class RecordAdapter : BaseRecyclerAdapter<SearchRecord>() {

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return RecordHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RecordHolder).keywordView.text = getItem(position)?.keyword ?: ""
            holder.keywordView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_search_record
        }
    }

    class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The keyword TextView is looked up once per holder, not on every bind.
         */
        val keywordView: TextView = itemView.findViewById(R.id.keyword)

    }

    override fun showExtraInfo(data: SearchExtraInfo) {
        Glide.with(this).load(data.banner).into(ivActivity)
        // The info is stored so that later banner taps can read its url.
        this.extraInfo = data
    }

}
