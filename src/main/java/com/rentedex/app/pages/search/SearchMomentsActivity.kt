/*
 * Shows the search landing screen: a chip-style list of the user's past keywords, a banner from
 * server extra info, a search box, and clear-history and cancel buttons. onCreate wires up the
 * views, then asks the presenter for records and extra info. The presenter answers through
 * showRecords and showExtraInfo. Taps on clear history, cancel and the banner all arrive at
 * onClick, and showKeywordCleared opens the result screen for a keyword.
 */
package com.rentedex.app.pages.search

import app.search.moments.SearchMomentsContract
import app.search.moments.SearchMomentsEditorActionListener
import app.search.moments.SearchMomentsItemClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.SearchExtraInfo
import com.rentedex.app.db.model.SearchRecord
import kotlinx.android.synthetic.main.activity_search_moments.*

/**
 * 搜索首页
 */

class SearchMomentsActivity : MvpActivity<SearchMomentsContract.View, SearchMomentsContract.Presenter>(), SearchMomentsContract.View {
    // Set in initViews, which onCreate runs before loadRecords, so records delivered after loading
    // find the adapter already set.
    lateinit var recordAdapter: RecordAdapter
    // Stays null until showExtraInfo runs; until then a banner tap does nothing.
    private var extraInfo: SearchExtraInfo? = null
    override fun getLayout() = R.layout.activity_search_moments

    class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keywordView = itemView.findViewById<TextView>(R.id.keyword)
    }


    class RecordAdapter : BaseRecyclerAdapter<SearchRecord>() {
        override fun getItemLayoutId(viewType: Int) = R.layout.item_search_record

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return RecordHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as RecordHolder
            // A null item shows as an empty label, and every keyword view shares the adapter's
            // item click listener.
            h.keywordView.text = getItem(position)?.keyword ?: ""
            h.keywordView.setOnClickListener(onItemClickListener)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setTransparent(this, true)
        StatusBarUtil.setLightMode(this, true)
        super.onCreate(savedInstanceState)
        initViews()
        presenter.loadRecords()
        presenter.loadExtraInfo()
    }

    override fun createPresenter(): SearchMomentsPresenter = SearchMomentsPresenter()

    private fun initViews() {
        btnClearHistory.setOnClickListener(this)

        // Chips flow horizontally, at most 10 to a row and centred, and the list can scroll.
        val layoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .setMaxViewsInRow(10)
                .setChildGravity(Gravity.CENTER)
                .setScrollingEnabled(true)
                .build()
        rcvRecords.layoutManager = layoutManager
        recordAdapter = RecordAdapter()
        recordAdapter.setOnItemClickListener(SearchMomentsItemClickListener(this, rcvRecords))
        rcvRecords.adapter = recordAdapter


        // The keyboard's action key is labelled for search, and pressing it is handled by the
        // editor action listener below.
        edtTopSearch.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH)
        edtTopSearch.setOnEditorActionListener(SearchMomentsEditorActionListener(this))

        btnCancel.setOnClickListener(this)

        ivActivity.setOnClickListener(this)
    }

    override fun showExtraInfo(data: SearchExtraInfo) {
        Glide.with(this).load(data.banner).into(ivActivity)
        extraInfo = data
    }

    override fun showRecords(t: List<SearchRecord>?) {
        // A null list and an empty list are treated alike. INVISIBLE rather than GONE keeps the
        // space that the title and button take up in the layout.
        if (t.orEmpty().size == 0) {
            tvHistoryTitle.visibility = View.INVISIBLE
            btnClearHistory.visibility = View.INVISIBLE
        } else {
            tvHistoryTitle.visibility = View.VISIBLE
            btnClearHistory.visibility = View.VISIBLE
        }
        // The list is replaced, not appended to: it is cleared, refilled from t when t is
        // non-null, then fully redrawn.
        recordAdapter.clear()
        t?.let { recordAdapter.addAll(it) }
        recordAdapter.notifyDataSetChanged()
    }

    override fun showKeywordCleared(keyword: String) {
        // The keyword is passed to SearchResultActivity under the extra key "keyword".
        val intent = Intent(this, SearchResultActivity::class.java).apply { putExtra("keyword", keyword) }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClearHistory -> {
                // Clear history goes through the presenter's loadSearchMoments, which submits
                // SearchRecordClearSingle for the logged-in user and does nothing when no user is
                // logged in.
                presenter.loadSearchMoments()
            }

            // The cancel button's id comes from the radui library's R, not the app's.
            com.evvator.android.radui.R.id.btnCancel -> {
                onBackPressed()
            }

            R.id.ivActivity -> {
                // Opens the banner's url as a web page only when extra info has arrived and
                // carries a url.
                extraInfo?.let { url ->
                    url.url?.let { Navigator.startWebPage(this, it) }
                }
            }
        }
    }

    fun hideSoftKeyboard() {
        // Nothing happens unless some view in the window has focus and a window token.
        window?.currentFocus?.windowToken?.let {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }
}
