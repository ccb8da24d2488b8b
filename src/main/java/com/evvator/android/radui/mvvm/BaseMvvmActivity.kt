/*
 * Screens driven by a BaseViewModel build on this activity. onCreate asks the subclass for its
 * model, then initBaseView creates the content-state and loading helpers and observes the model's
 * progress, page-state and toast values with this activity as the lifecycle owner.
 */
package com.evvator.android.radui.mvvm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.BaseActivity
import app.ui.base.fragment.StateViewController
import app.ui.base.fragment.LoadingController
import app.ui.base2.ActivityEventObserver
import app.ui.base2.ActivityLoadingObserver
import app.ui.base2.ActivityMessageObserver

abstract class BaseMvvmActivity : BaseActivity(), View.OnClickListener {

    lateinit var contentStatusViewHelper: StateViewController
    lateinit var loadingDialogHelper: LoadingController

    abstract fun initViewModel(): BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBaseView(initViewModel())
    }

    override fun onDestroy() {
        // both helpers are created together in initBaseView
        if (::contentStatusViewHelper.isInitialized) {
            loadingDialogHelper.cancelPending()
        }

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun showToast(t: String?) {
        Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both ids are looked up in the activity's current content view, so a layout holding them must
     * already be set when onCreate reaches this call.
     */
    protected fun initBaseView(viewModel: BaseViewModel) {
        val contentContainer =
            findViewById<ViewGroup>(R.id.base_content_container)
        val contentView =
            findViewById<View>(R.id.real_content_view)

        this.contentStatusViewHelper =
            StateViewController(this, contentContainer, contentView)

        this.loadingDialogHelper =
            LoadingController(supportFragmentManager)

        // Each observer receives this activity to render changes; the page-state observer also
        // gets the model itself.
        viewModel.showProgress.observe(this, ActivityLoadingObserver(this))
        viewModel.pageState.observe(this, ActivityEventObserver(this, viewModel))
        viewModel.toast.observe(this, ActivityMessageObserver(this))
    }

    /**
     * This is a no-op by default so that subclasses can override it.
     */
    override fun onClick(v: View?) {

    }
}
