/*
 * Shows invitation search results for a keyword passed in the intent. onCreate wires the list to
 * listData, fills the search field and runs the first search. search wraps a keyword in a
 * SerchInviteBean and passes it to the presenter. The view callbacks showReceptions and
 * showEmptyView rewrite listData in place and then notify the adapter, so the activity and the
 * adapter share that one list.
 */
package com.rentedex.app.invite.activity.serch

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.fragment.LoadingView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.invite.reception.ReceptionAdapter
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.bean.SerchInviteBean
import com.rentedex.app.invite.mvp.GameListPresenter
import app.invite.contract.GameListContract
import app.invite.search.ui.SearchResultEditorListener

/**
 * 邀约搜索结果(extra keyword):列出标题或描述含关键字的邀约,没有结果时显示空页
 */
class SearchInviteResultActivity : MvpTitleBarActivity<GameListContract.View, GameListContract.Presenter>(), GameListContract.View {

    /**
     * A val handed to the adapter in onCreate, so results must be written into this list rather
     * than into a new one.
     */
    private val listData = ArrayList<CommonReception>()

    override fun getLayout(): Int = R.layout.activity_search_invite_result

    override fun createPresenter(): GameListContract.Presenter = GameListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "搜索"
        val list = findViewById<RecyclerView>(R.id.recyClerData)
        list.layoutManager = LinearLayoutManager(this)
        // Set before search runs, so the callbacks below have an adapter to notify.
        list.adapter = ReceptionAdapter(-1, this, R.layout.fragment_offline_eat, listData)
        // A missing extra becomes an empty string, and that empty keyword is still searched at the
        // end of onCreate.
        val keyword = intent.getStringExtra("keyword") ?: ""
        val edit = findViewById<EditText>(R.id.edtTopSearch)
        edit.setText(keyword)
        edit.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH)
        edit.setOnEditorActionListener(SearchResultEditorListener(this))
        // Pull-down is turned off, so the swipe gesture never reloads this page.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false
        search(keyword)
    }

    fun search(keyword: String) {
        val bean = SerchInviteBean()
        bean.keyword = keyword
        presenter.submitSearch(bean, true)
    }

    /**
     * Does nothing if the input method service is unavailable. HIDE_NOT_ALWAYS leaves a keyboard
     * that was shown with SHOW_FORCED in place.
     */
    fun hideKeyboard() {
        val windowToken = findViewById<View>(R.id.edtTopSearch).windowToken
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun showReceptions(list: List<CommonReception>) {
        listData.clear()
        listData.addAll(list)
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.rel_empty).visibility = View.GONE
    }

    override fun showEmptyView() {
        // Clears old rows so earlier results don't stay visible behind the empty page.
        listData.clear()
        findViewById<RecyclerView>(R.id.recyClerData).adapter?.notifyDataSetChanged()
        findViewById<View>(R.id.rel_empty).visibility = View.VISIBLE
    }

    override fun showGameList(list: GameList) {
    }

    override fun showGameOrders(list: List<GameOrderBean>) {
    }

    override fun onError() {
    }
}
