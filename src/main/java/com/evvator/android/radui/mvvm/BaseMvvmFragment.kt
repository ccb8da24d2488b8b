/*
 * Gives MVVM screens a shared base. After the superclass builds the view, it asks the subclass for
 * its BaseViewModel and binds that model's LiveData to the UI. showProgress toggles a loading
 * dialog, pageState switches the content area or goes back, and toast shows short messages. The
 * observers use viewLifecycleOwner, so they stop when the view is destroyed. The helpers exist
 * only once onCreateView has run.
 */
package com.evvator.android.radui.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.BaseFragment
import com.evvator.android.radui.mvp.ContentLoadStatusViewHelper
import com.evvator.android.radui.mvp.LoadingDialogHelper

abstract class BaseMvvmFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the view returned by the superclass. It stays null until onCreateView runs, and while
     * it is null findViewById returns null.
     */
    internal var contentView: View? = null

    lateinit var contentStatusViewHelper: ContentLoadStatusViewHelper
    lateinit var loadingDialogHelper: LoadingDialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = super.onCreateView(inflater, container, savedInstanceState)
        // This runs on every view creation, so each recreated view gets a fresh view model, new
        // helpers and new observers.
        initBaseView(initViewModel())
        return contentView
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewById(id: Int): T? {
        return contentView?.findViewById(id)
    }

    protected fun initBaseView(viewModel: BaseViewModel) {
        val baseContentContainer = findViewById<ViewGroup>(R.id.base_content_container)
        val realContentView = findViewById<View>(R.id.real_content_view)

        contentStatusViewHelper = ContentLoadStatusViewHelper(this, baseContentContainer, realContentView)
        loadingDialogHelper = LoadingDialogHelper(childFragmentManager)

        viewModel.showProgress.observe(viewLifecycleOwner, Observer { showing ->
            if (showing) loadingDialogHelper.showProgressDialog()
            else loadingDialogHelper.dismissProgressDialog()
        })
        // 0: loading, 1: content, 2: error, 3: leave the page
        viewModel.pageState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                BaseViewModel.PAGE_STATE_LOADING -> contentStatusViewHelper.showLoadingView()
                BaseViewModel.PAGE_STATE_CONTENT -> contentStatusViewHelper.showContentView()
                BaseViewModel.PAGE_STATE_EXCEPTION -> contentStatusViewHelper.showExceptionView("", "")
                // Going back is passed to the host activity, and nothing happens when no activity
                // is attached. Any value other than these four is ignored.
                BaseViewModel.PAGE_STATE_BACK -> activity?.onBackPressed()
            }
        })
        viewModel.toast.observe(viewLifecycleOwner, Observer {
            showToast(it)
        })
    }

    abstract fun initViewModel(): BaseViewModel

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        // Both helpers are assigned together in initBaseView, so this check shows whether
        // loadingDialogHelper can be read without an uninitialized-property exception.
        if (this::contentStatusViewHelper.isInitialized) {
            loadingDialogHelper.dismissProgressDialog()
        }
        super.onDestroy()
    }

    fun showToast(t: String?) {
        Toast.makeText(context, t, Toast.LENGTH_SHORT).show()
    }

}
