/*
 * Hosts the search result screen: a pager with three tabs for moments, topic moments and users,
 * under a search box whose search action is handled by SearchEditorActionListener. The keyword
 * arrives as an intent extra and is held in a MutableLiveData. Only the first creation copies it
 * into the box and the LiveData.
 */
package com.rentedex.app.pages.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import app.search.moments.SearchEditorActionListener
import app.search.moments.SearchMomentsResultFragment
import app.search.moments.SearchResultContract
import app.search.moments.SearchTopicMomentsResultFragment
import app.search.moments.SearchUsersResultFragment
import com.rentedex.app.view.pager.FragmentPagerItemAdapter
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radui.mvp.MvpActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.rentedex.app.R
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : MvpActivity<SearchResultContract.View, SearchResultContract.Presenter>(),
        SearchResultContract.View {

    companion object {
        const val EXTRA_KEYWORD = "keyword"
    }

    /**
     * 搜索关键词
     */
    val keyword: MutableLiveData<String> = MutableLiveData()

    override fun getLayout(): Int = R.layout.activity_search_result

    override fun createPresenter(): SearchResultPresenter = SearchResultPresenter()


    // Does nothing when no view in the window has focus, since there is then no window token to
    // hide the keyboard from.
    fun hideSoftKeyboard() {
        window?.currentFocus?.windowToken?.let {
            val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun initViews() {
        btnNavBack.setOnClickListener(this)

        // 结果列表
        val pages = FragmentPagerItems.with(this)
                .add("动态", SearchMomentsResultFragment::class.java)
                .add("话题", SearchTopicMomentsResultFragment::class.java)
                .add("用户", SearchUsersResultFragment::class.java)
                .create()
        // Only the visible tab's fragment is moved to the resumed state, while the others stay
        // started.
        vpgResults.adapter = FragmentPagerItemAdapter(supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages)
        // With three pages, a limit of two keeps every tab's fragment attached whichever tab is
        // shown.
        vpgResults.offscreenPageLimit = 2
        stlTabs.setViewPager(vpgResults)

        // 输入框
        edtTopSearch.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH)
        edtTopSearch.setOnEditorActionListener(SearchEditorActionListener(this));
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button closes the screen like the system back key, and other clicks go to
            // the base class.
            R.id.btnNavBack -> onBackPressed()
            else -> super.onClick(v)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setTranslucent(this, true)
        StatusBarUtil.setLightMode(this, true)

        super.onCreate(savedInstanceState)

        // On recreation the extra is not applied again, so the box is not overwritten with it.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_KEYWORD)?.let {
                edtTopSearch.setText(it)
                keyword.value = it
            }
        }

        initViews()
    }

}
